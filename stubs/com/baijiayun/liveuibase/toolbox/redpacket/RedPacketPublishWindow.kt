/* Stand-in for the maker's red-packet publishing window: a plain window; closing calls the room's
 * onDismissRedPacketPublish. */
package com.baijiayun.liveuibase.toolbox.redpacket

import android.content.Context
import com.baijiayun.liveuibase.base.BaseWindow

class RedPacketPublishWindow(context: Context) : BaseWindow(context) {
    override fun onClose() {
        activity.onDismissRedPacketPublish()
    }
}
