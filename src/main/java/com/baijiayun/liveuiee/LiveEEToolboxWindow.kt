/*
 * Titled window that hosts a ToolboxWindow's content, sized and shaped by the screen orientation.
 * onCreateContentView builds the inner ToolboxWindow, adds its content view to the container and
 * sets a rounded background. setClickListener then forwards to that inner window, and closing this
 * window is passed on to the registered WindowCloseListener, if one is set.
 */
package com.baijiayun.liveuiee

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.widget.RelativeLayout
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.base.BaseTitleWindow
import com.baijiayun.liveuibase.toolbox.ToolboxWindow

class LiveEEToolboxWindow(context: Context) : BaseTitleWindow(context) {

    /**
     * This is set only in onCreateContentView, so calling setClickListener before then throws, as
     * any read of an unset lateinit does.
     */
    private lateinit var toolboxWindow: ToolboxWindow

    init {
        setTitle(context.getString(R.string.bjy_ee_toolbox))
    }

    override fun onCreateContentView(context: Context?) {
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.bottomMargin = getDp(20)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)

        // In landscape the panel fills the height and takes its width from the screen. For
        // example, a screen narrower than 700dp gets 264dp and 3, and a wider one gets 350dp and
        // 4, with the same width number passed to ToolboxWindow.
        if (context is Activity && context.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT
            toolboxWindow = if (DisplayUtils.getScreenWidthPixels(context) < getDp(700)) {
                params.width = getDp(264)
                ToolboxWindow(context, 264, 3, true)
            } else {
                params.width = getDp(350)
                ToolboxWindow(context, 350, 4, true)
            }
        } else {
            // Portrait passes zeros and keeps the wrap_content params, and context!! throws here
            // if context is null.
            toolboxWindow = ToolboxWindow(context!!, 0, 0, true)
        }
        toolboxWindow.isTouchable = false
        allowTouch = false
        clContentContainer.addView(toolboxWindow.contentView, params)

        val builder = DrawableBuilder().rectangle().solidColor(
            ThemeDataUtil.getColorFromThemeConfigByAttrId(
                context,
                R.attr.base_theme_window_bg_color
            )
        )
        // Landscape rounds the first and last radii, while portrait rounds the first two.
        if (context is Activity && context.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            builder.cornerRadii(getDp(12f).toInt(), 0, 0, getDp(12f).toInt())
        } else {
            builder.cornerRadii(getDp(12f).toInt(), getDp(12f).toInt(), 0, 0)
        }
        view.background = builder.build()
    }

    override fun onCloseWindow() {
        windowCloseListener?.onCloseWindow()
    }

    fun setClickListener(clickListener: ToolboxWindow.OnClickListener) {
        toolboxWindow.setClickListener(clickListener)
    }

    private var windowCloseListener: WindowCloseListener? = null

    fun setWindowCloseListener(listener: WindowCloseListener) {
        windowCloseListener = listener
    }

    interface WindowCloseListener {
        fun onCloseWindow()
    }
}
