/* Stand-ins for the maker's live-show shop and its explaining panel: plain fragments; the shop's
 * close button asks the room to remove it. */
package com.baijiayun.liveuibase.liveshow.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.baijiayun.liveuibase.base.BasePadFragment

class ShopFragment : BasePadFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(TextView(context).apply { text = "Shop" })
            addView(TextView(context).apply {
                text = "Close"
                setOnClickListener { routerViewModel.actionCloseShopFragment.value = this@ShopFragment }
            })
        }
}

class ShopExplainFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(requireContext())

    companion object {
        fun newInstance() = ShopExplainFragment()
    }
}
