/* Stand-in for the maker's dialog fragment: a title bar over the content inflated from layoutId (an empty frame for 0);
 * subclasses set it up in init and place the window in setWindowParams. */
package com.baijiayun.livebase.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {
    abstract val layoutId: Int
    lateinit var contentView: View
    private lateinit var titleView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        titleView = TextView(requireContext())
        root.addView(titleView)
        contentView = if (layoutId != 0) inflater.inflate(layoutId, root, false) else FrameLayout(requireContext())
        root.addView(contentView)
        init(savedInstanceState, arguments)
        return root
    }

    open fun init(savedInstanceState: Bundle?, arguments: Bundle?) {}

    fun hideTitleBar(): BaseDialogFragment {
        titleView.visibility = View.GONE
        return this
    }

    fun contentBackgroundColor(color: Int): BaseDialogFragment {
        contentView.setBackgroundColor(color)
        return this
    }

    open fun setWindowParams(params: WindowManager.LayoutParams?) {}

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val params = window.attributes
            setWindowParams(params)
            window.attributes = params
        }
    }
}
