package com.baijiayun.liveuiee

import android.app.Activity
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPUserModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A room in the stand-in live SDK, entered by the join code "code-<id>". */
fun room(id: Long = 1001, role: LPConstants.LPUserType = LPConstants.LPUserType.Student, setUp: LiveRoom.() -> Unit = {}) =
    LiveRoom().apply {
        roomInfo.roomId = id
        roomInfo.title = "Room $id"
        joinCode = "code-$id"
        sign = "sign-$id"
        currentUser = LPUserModel("u$id", "Me", role)
        setUp()
    }

/** Plays the host app: registers the room, calls LiveEESDKWithUI and starts what it asked for. */
fun enter(room: LiveRoom): ActivityController<LiveEERoomActivity> {
    LiveSDK.clearRooms()
    LiveSDK.addRoom(room)
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    LiveEESDKWithUI.enterRoom(host, LPJoinCodeEnterRoomModel(room.joinCode, "Me"))
    return Robolectric.buildActivity(LiveEERoomActivity::class.java, shadowOf(host).nextStartedActivity).setup()
}
