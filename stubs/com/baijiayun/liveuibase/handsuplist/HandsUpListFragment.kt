/* Stand-in for the maker's hands-up list: the names of those with a raised hand. */
package com.baijiayun.liveuibase.handsuplist

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

open class HandsUpListFragment : BaseDialogFragment() {
    override val layoutId = 0
    private lateinit var closeView: TextView

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        hideTitleBar()
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        closeView = TextView(requireContext()).apply {
            text = "Close"
            visibility = View.GONE
            setOnClickListener { dismissAllowingStateLoss() }
        }
        list.addView(closeView)
        ViewModelProvider(requireActivity())[RouterViewModel::class.java].handsupList.value?.forEach { user ->
            list.addView(TextView(requireContext()).apply { text = user.name })
        }
        (contentView as FrameLayout).addView(list)
    }

    fun showCloseImageView(show: Boolean) {
        closeView.visibility = if (show) View.VISIBLE else View.GONE
    }
}
