/*
 * Checks that entering a room from a host Activity, by join code or by signed parameters, starts
 * LiveEERoomActivity. Each test then reads the room title, the time label, the tools fragment, or
 * the error panel shown when no room matches.
 */
package com.baijiayun.liveuiee

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livebase.models.LPSignEnterRoomModel
import com.baijiayun.livecore.LiveSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EnterRoomTest {
    /**
     * Builds a plain host Activity and lets the lambda start the room screen from it. It checks
     * that the started Intent targets LiveEERoomActivity, then builds that activity from the same
     * Intent.
     */
    private fun hostStarts(enter: (Activity) -> Unit): LiveEERoomActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        enter(host)
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(LiveEERoomActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LiveEERoomActivity::class.java, intent).setup().get()
    }

    private fun title(activity: LiveEERoomActivity) = activity.findViewById<TextView>(R.id.room_title_tv)!!.text.toString()

    @Test
    fun joinCodeOpensTheRoomScreen() {
        val activity = enter(room(setUp = { roomInfo.title = "Physics" })).get()
        assertEquals("Physics", title(activity))
        assertEquals(activity.getString(R.string.bjy_base_live_not_start), activity.menuTimeTv.text.toString())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.tools_fragment_container) is LiveEEToolsFragment)
    }

    @Test
    fun signedParametersOpenTheRoomScreen() {
        // Clears all rooms so that only room 2002 is registered and can match the signed model's
        // room id.
        LiveSDK.clearRooms()
        LiveSDK.addRoom(room(2002) { roomInfo.title = "Chemistry" })
        val activity = hostStarts { LiveEESDKWithUI.enterRoom(it, LPSignEnterRoomModel(2002, "u1", "Me", "sign-2002")) }
        assertEquals("Chemistry", title(activity))
    }

    @Test
    fun unknownJoinCodeShowsTheErrorInsteadOfTheRoom() {
        // The only registered room does not use this join code, so no room matches.
        LiveSDK.clearRooms()
        LiveSDK.addRoom(room())
        val activity = hostStarts { LiveEESDKWithUI.enterRoom(it, LPJoinCodeEnterRoomModel("no-such-code", "Me")) }
        // On a failed entry the error container is VISIBLE and its first child names the join
        // code. The title stays empty and no tools fragment is ever added.
        val error = activity.findViewById<FrameLayout>(R.id.activity_live_room_pad_room_error_container)!!
        assertEquals(View.VISIBLE, error.visibility)
        assertTrue((error.getChildAt(0) as TextView).text.contains("no-such-code"))
        assertEquals("", title(activity))
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.tools_fragment_container))
    }
}
