/*
 * Handles a pick in the CDN switch dialog by switching the mixed stream's CDN to the chosen index
 * and showing a toast with the outcome.
 */
package com.baijiayun.liveuiee

import com.baijiayun.liveuibase.utils.showToastMessage
import com.baijiayun.liveuibase.widgets.dialog.CDNSwitchDialog

internal class CdnSwitchItemClickListener(private val activity: LiveEERoomActivity) :
    CDNSwitchDialog.ItemClickListener {

    override fun onClick(index: Int) {
        // The returned flag alone decides between the success and failure strings for the toast,
        // and nothing is retried after a failure.
        val succ = activity.routerViewModel.liveRoom.player.switchCDNOfMixStream(index)
        showToastMessage(
            activity,
            activity.getString(if (succ) R.string.bjy_live_cdn_switch_success else R.string.bjy_live_cdn_switch_fail)
        )
    }
}
