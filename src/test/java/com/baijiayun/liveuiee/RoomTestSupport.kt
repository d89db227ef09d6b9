/*
 * Helpers for the Robolectric tests: they build a room, enter it as a host app would, drive the
 * main looper and the Rx clock, and find views by their shown text. `room` fills every id from one
 * number. `enter` registers the room with LiveSDK, builds the room activity from the intent the
 * host started, and drains the looper. Views here change through work posted to the main thread,
 * so each action helper ends with `idle`. `testScheduler` installs a global Rx handler that stays
 * in place until RxJavaPlugins is reset.
 */
package com.baijiayun.liveuiee

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPUserModel
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** A room in the stand-in live SDK, entered by the join code "code-<id>". */
fun room(id: Long = 1001, role: LPConstants.LPUserType = LPConstants.LPUserType.Student, setUp: LiveRoom.() -> Unit = {}) =
    LiveRoom().apply {
        roomInfo.roomId = id
        roomInfo.title = "Room $id"
        joinCode = "code-$id"
        sign = "sign-$id"
        // With the default id 1001 the user id is "u1001", so a test that puts "u1001" on stage
        // puts the current user there.
        currentUser = LPUserModel("u$id", "Me", role)
        // setUp runs last, so it can override any default set above.
        setUp()
    }

/** Plays the host app: registers the room, calls LiveEESDKWithUI and starts what it asked for. */
fun enter(room: LiveRoom): ActivityController<LiveEERoomActivity> {
    // The list is cleared before adding, so only this room is registered when the join code is
    // looked up.
    LiveSDK.clearRooms()
    LiveSDK.addRoom(room)
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    LiveEESDKWithUI.enterRoom(host, LPJoinCodeEnterRoomModel(room.joinCode, "Me"))
    // The activity is built from the intent the host last started, so it carries whatever
    // enterRoom put in that intent.
    val controller = Robolectric.buildActivity(LiveEERoomActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    // Drains the work the activity posted while setting up, so a test can assert on the views
    // right after enter returns.
    idle()
    return controller
}

/**
 * Runs the tasks now due on the main looper.
 */
fun idle() = ShadowLooper.idleMainLooper()

/** Replaces Rx's computation scheduler (intervals, timers, delays) with a clock the test moves. */
fun testScheduler(): TestScheduler = TestScheduler().also { scheduler ->
    RxJavaPlugins.setComputationSchedulerHandler { scheduler }
}

/** Moves the test clock and runs what the main thread was handed. */
fun TestScheduler.advance(seconds: Long) {
    advanceTimeBy(seconds, java.util.concurrent.TimeUnit.SECONDS)
    idle()
}

fun latestToast(): String? = ShadowToast.getTextOfLatestToast()

fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

/** The views under root (itself included) that are TextViews showing exactly text. */
fun findText(root: View, text: String): List<TextView> = when {
    // text is a CharSequence that may be spanned, so it is turned into a String before the exact
    // comparison.
    root is TextView && root.text.toString() == text -> listOf(root)
    // The search is depth-first in child order, so matches come back in layout order.
    root is ViewGroup -> (0 until root.childCount).flatMap { findText(root.getChildAt(it), text) }
    else -> emptyList()
}

/** Taps the one view under root that shows text. */
fun tapText(root: View, text: String) {
    val found = findText(root, text)
    // Fails with the match count when none or several views match, so an ambiguous label can never
    // tap the wrong view.
    check(found.size == 1) { "${found.size} views show \"$text\"" }
    found[0].performClick()
    idle()
}
