/* Stand-ins for the maker's dialogs: the themed material dialog builder, the CDN choice, the class
 * switch confirmation and the report dialog. */
package com.baijiayun.liveuibase.widgets.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.baijia.bjydialog.MaterialDialog
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class ThemeMaterialDialogBuilder(context: Context) : MaterialDialog.Builder(context) {
    init {
        positiveColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
    }
}

/** Lists the mix stream's CDNs; a tap hands the chosen index to the listener and closes. */
class CDNSwitchDialog : DialogFragment() {
    interface ItemClickListener {
        fun onClick(index: Int)
    }

    var count = 0
    var index = 0
    private var itemClickListener: ItemClickListener? = null

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        for (i in 0 until count) {
            list.addView(TextView(requireContext()).apply {
                text = if (i == index) "CDN ${i + 1} (current)" else "CDN ${i + 1}"
                setPadding(24, 24, 24, 24)
                setOnClickListener {
                    itemClickListener?.onClick(i)
                    dismissAllowingStateLoss()
                }
            })
        }
        return list
    }
}

/** Asks before moving between the parent room and the group room; onConfirm runs on yes. */
fun showClassSwitchDialog(context: Context, routerViewModel: RouterViewModel, onConfirm: () -> Unit) {
    ThemeMaterialDialogBuilder(context)
        .content(if (routerViewModel.liveRoom.isAllInParentRoom) "Go to your group room?" else "Go back to the parent room?")
        .positiveText("Switch")
        .onPositive { _, _ -> onConfirm() }
        .negativeText("Cancel")
        .show()
}

class ReportDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { text = "Report this room" }
}
