/*
 * Shows a list of CommonModel entries as a four-column grid inside a dialog, either as a bottom
 * sheet in portrait or as a right-side panel otherwise. newInstance stores the list and window
 * title in the fragment arguments, and init reads them back before it builds the recycler. Tapping
 * an entry passes that entry's type to commonClickListener and then closes the dialog. setNewData
 * swaps in a new list and rebinds one position through the same lazily created adapter.
 */
package com.baijiayun.liveuiee.common

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.utils.LPRecyclerItemClickSupport
import com.baijiayun.liveuibase.R.color
import com.baijiayun.liveuiee.R

import java.util.ArrayList

class LiveEECommonDialog : BaseDialogFragment() {

    private lateinit var recyclerView: RecyclerView
    /**
     * Null until init reads it from the arguments. getItemCount and the click handler dereference
     * it with !!, so it must be set before the grid is laid out or tapped.
     */
    private var commonChannels: ArrayList<CommonModel>? = null

    override val layoutId: Int
        get() = R.layout.bjy_ee_dialog_common

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        // The content background is made transparent so that the rounded window background set
        // next is what shows.
        super.hideTitleBar()
                .contentBackgroundColor(ContextCompat.getColor(requireContext(), color.base_transparent))
        // The corner background variant depends on whether the host activity requests landscape
        // orientation.
        contentView.background = ThemeDataUtil.getBiggerHalfCornerWindowBg(context, activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        // requireArguments throws when no arguments were set, so the dialog has to be built
        // through newInstance.
        commonChannels = requireArguments().getSerializable(COMMON_CHANNELS) as ArrayList<CommonModel>?
        contentView.findViewById<TextView>(R.id.tv_window_title).text = arguments?.getString(WINDOW_TITLE) ?: ""
        recyclerView = contentView.findViewById(R.id.common_recycler)
        val gridLayoutManager = GridLayoutManager(activity, 4)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        // Each tap reports the type only when it is non-null, but the dialog is dismissed in both
        // cases.
        LPRecyclerItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener { _: RecyclerView, position: Int, _: View? ->
                    commonChannels!![position].type?.let {
                        commonClickListener?.onCommonClick(it)
                    }
                    // Dismissing with state loss allowed avoids an exception if the tap arrives
                    // after the activity has saved its state.
                    dismissAllowingStateLoss()
                }
        contentView.findViewById<ImageView>(R.id.window_exit).setOnClickListener { dismissAllowingStateLoss() }
    }


    // Portrait: full-width sheet from the bottom; otherwise a right-side panel of half the screen width.
    override fun setWindowParams(params: WindowManager.LayoutParams?) {
        params?.run {
            if ((activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    || (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)) {
                gravity = Gravity.BOTTOM
                height = WindowManager.LayoutParams.WRAP_CONTENT
                width = WindowManager.LayoutParams.MATCH_PARENT
                windowAnimations = R.style.BJYEELiveBaseDialogAnimBottomToTop
                // Returning here skips the side-panel settings below.
                return
            }
            // Landscape and any other requested orientation, including unspecified, end up here.
            gravity = Gravity.RIGHT
            height = WindowManager.LayoutParams.MATCH_PARENT
            // For example, a screen 1920 px wide gives a panel 960 px wide.
            width = DisplayUtils.getScreenWidthPixels(requireContext()) / 2
            windowAnimations = R.style.BJYEELiveBaseDialogAnimRightToLeft
        }
    }

    /**
     * Only the row at index is rebound. The other rows keep their old content until the recycler
     * binds them again, and the item count is not re-announced.
     */
    fun setNewData(menuList: ArrayList<CommonModel>, index: Int) {
        commonChannels = menuList
        adapter.notifyItemChanged(index)
    }

    inner class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCommonIcon: ImageView = itemView.findViewById(R.id.item_common_icon)
        val tvCommonTitle: TextView = itemView.findViewById(R.id.item_common_title)
        val tvCommonCorner: TextView = itemView.findViewById(R.id.item_common_corner)
    }

    /**
     * Created on first access, so init and setNewData share the same instance.
     */
    private val adapter by lazy {
        CommonAdapter()
    }

    inner class CommonAdapter : RecyclerView.Adapter<CommonViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bjy_ee_item_common, parent, false)
            return CommonViewHolder(view)
        }

        override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
            // A null list binds nothing.
            commonChannels?.let {
                val model = it[position]
                // A null iconRes leaves whatever image the reused view already held.
                model.iconRes?.let { iconRes ->
                    holder.ivCommonIcon.setImageResource(iconRes)
                }
                holder.tvCommonTitle.text = model.title
                // The corner text is written only when the badge is shown.
                holder.tvCommonCorner.visibility = if (model.hasCorner) {
                    holder.tvCommonCorner.text = model.cornerText
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        override fun getItemCount(): Int {
            return commonChannels!!.size
        }
    }

    interface CommonClickListener {
        fun onCommonClick(type: Int)
    }

    /**
     * When this is null, a tap only closes the dialog.
     */
    var commonClickListener: CommonClickListener? = null

    companion object {
        private const val COMMON_CHANNELS = "COMMON_CHANNELS"
        private const val WINDOW_TITLE = "WINDOW_TITLE"

        @JvmStatic
        fun newInstance(commonChannels: ArrayList<CommonModel>, windowTitle: String): LiveEECommonDialog {
            val liveEECommonDialog = LiveEECommonDialog()
            val args = Bundle()
            args.putSerializable(COMMON_CHANNELS, commonChannels)
            args.putString(WINDOW_TITLE, windowTitle)
            liveEECommonDialog.arguments = args
            return liveEECommonDialog
        }
    }
}
