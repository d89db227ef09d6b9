/* Stand-in for the maker's main-video area: shows the switchable sent to the main video, and a
 * placeholder container that subclasses show or hide. */
package com.baijiayun.liveuibase.panel

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.liveuibase.base.BasePadFragment

open class BaseMainVideoFragment : BasePadFragment() {
    lateinit var placeholderContainer: View
    private lateinit var videoContainer: FrameLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(requireContext()).apply { setBackgroundColor(0xFF263238.toInt()) }
        videoContainer = FrameLayout(requireContext())
        root.addView(videoContainer)
        placeholderContainer = TextView(requireContext()).apply {
            text = "No one is on stage"
            setTextColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        root.addView(placeholderContainer)
        return root
    }

    override fun observeActions() {
        routerViewModel.actionNavigateToMain.observe(viewLifecycleOwner) { if (it == true) initSuccess() }
    }

    open fun initSuccess() {
        routerViewModel.switch2MainVideo.observe(viewLifecycleOwner) { item ->
            val view = item?.view ?: return@observe
            view.removeViewFromParent()
            videoContainer.removeAllViews()
            videoContainer.addView(view)
            routerViewModel.mainVideoItem = item
        }
        routerViewModel.removeMainVideo.observe(viewLifecycleOwner) { item ->
            item?.view?.let { videoContainer.removeView(it) }
        }
    }
}
