/*
 * Moves the room to a branch hall. It parses the hall's enter URL into both the join-code and the
 * sign entry models on the activity, and then re-enters the room.
 */
package com.baijiayun.liveuiee

import android.net.Uri
import com.baijiayun.livebase.utils.LiveBaseUtils
import com.baijiayun.livecore.models.LPBranchHallInfo

internal class BranchHallInfoHandler(private val activity: LiveEERoomActivity) : (LPBranchHallInfo) -> Unit {
    override fun invoke(it: LPBranchHallInfo) {
        val uri = Uri.parse(it.enterUrl)
        activity.joinCodeEnterRoomModel = LiveBaseUtils.parseJoinCodeEnterRoomModel(uri)
        activity.signEnterRoomModel = LiveBaseUtils.parseSignEnterRoomModel(uri)
        activity.doReEnterRoom(true)
    }
}
