/*
 * Shows the hands-up list as a dialog window with the close button turned on after the base setup.
 * In landscape it fills the right half of the screen; otherwise it docks at the bottom as a
 * full-width strip sized from the slide height.
 */
package com.baijiayun.liveuiee.handuplist

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.liveuibase.handsuplist.HandsUpListFragment

class LiveEEHandsUpListFragment():HandsUpListFragment() {

    // The height is kept in the arguments, so a fragment that the system re-creates keeps it.
    constructor(pptHeight: Int) : this() {
        arguments = Bundle().apply { putInt("pptHeight", pptHeight) }
    }

    /**
     * Read on each use; requireArguments throws if no arguments were ever set.
     */
    private val pptHeight get() = requireArguments().getInt("pptHeight")

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.init(savedInstanceState, arguments)
        showCloseImageView(true)
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams?) {
        windowParams?.apply {
            // Only this exact constant picks the side layout; other landscape modes fall to the
            // bottom strip, e.g. a pptHeight of 600 px plus 35 dp at density 2 gives 670 px.
            if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                width = DisplayUtils.getScreenWidthPixels(requireActivity()) / 2
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.RIGHT
            }else{
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = pptHeight + 35.dp
                gravity = Gravity.BOTTOM
            }
        }

    }


}
