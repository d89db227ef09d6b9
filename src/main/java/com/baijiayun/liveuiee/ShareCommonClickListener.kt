/*
 * Forwards a common dialog click to the share listener, converting the raw int type into an
 * LPShareType and passing the activity along with it.
 */
package com.baijiayun.liveuiee

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.listeners.share.LPShareListener
import com.baijiayun.liveuiee.common.LiveEECommonDialog

internal class ShareCommonClickListener(
    private val shareListener: LPShareListener,
    private val activity: LiveEERoomActivity
) :
    LiveEECommonDialog.CommonClickListener {
    override fun onCommonClick(type: Int) {
        shareListener.onShareClicked(activity, LPConstants.LPShareType.from(type))
    }
}
