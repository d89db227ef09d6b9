/* Stand-ins for the maker's bonus-points window and the popup that shows points just added. */
package com.baijiayun.liveuibase.toolbox.bonuspoints

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.baijiayun.liveuibase.base.BaseWindow

class BonusPointsWindow(context: Context) : BaseWindow(context) {
    private var closeListener: (() -> Unit)? = null

    fun setCloseListener(listener: () -> Unit) {
        closeListener = listener
    }

    override fun onClose() {
        closeListener?.invoke()
    }
}

class BonusPointsPopupWindow(context: Context, val points: Int) :
    PopupWindow(TextView(context).apply { text = "+$points" }) {

    fun show(anchor: View) {
        width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        showAsDropDown(anchor)
    }
}
