/*
 * Runs one hand-off from a host app into a classroom under Robolectric and prints what the
 * classroom screen shows. run registers a LiveRoom with LiveSDK first, because
 * HostActivity.onCreate calls LiveEESDKWithUI.enterRoom with the same join code as soon as setup()
 * runs it. The Intent from that call is read from the host's shadow and used to build
 * LiveEERoomActivity. After the main looper idles, the title, the time label and the ids of the
 * clickable tool bar views are printed, and the decor view is drawn into a PNG when native
 * graphics allow it.
 */
package com.baijiayun.liveuiee.example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPUserModel
import com.baijiayun.liveuiee.LiveEERoomActivity
import com.baijiayun.liveuiee.LiveEESDKWithUI
import com.baijiayun.liveuiee.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start: a host app's screen enters a room through LiveEESDKWithUI, Robolectric starts the room
 * screen it asked for, and what the screen shows is printed (and drawn to target/room-screen.png).
 * Run with: mvn -q test -Dtest=HostAppExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostAppExample {

    /** The host app's own screen, which opens the classroom. */
    class HostActivity : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Runs inside the host's setup(). The join code must match the room registered in run,
            // or the room screen opens on its error panel and not the room.
            LiveEESDKWithUI.enterRoom(this, LPJoinCodeEnterRoomModel("demo-2024", "Alice"))
        }
    }

    @Test
    fun run() {
        LiveSDK.addRoom(LiveRoom().apply {
            joinCode = "demo-2024"
            roomInfo.roomId = 2024
            roomInfo.title = "Demo classroom"
            currentUser = LPUserModel("t1", "Alice", LPConstants.LPUserType.Teacher)
        })
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Robolectric records the Intent that enterRoom started but does not launch it, so the
        // room screen is built by hand from that same Intent.
        val room = Robolectric.buildActivity(LiveEERoomActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().visible().get()
        ShadowLooper.idleMainLooper()

        println("Room title: " + room.findViewById<TextView>(R.id.room_title_tv)!!.text)
        println("Time label: " + room.findViewById<TextView>(R.id.room_time_tv)!!.text)
        val toolBar = room.findViewById<ViewGroup>(R.id.tools_fragment_container)!!
        println("Tool bar buttons shown: " + shownIds(toolBar).joinToString(", "))

        // Drawing needs the NATIVE graphics mode. Any Throwable only prints a note, so the text
        // above is still printed. Examples are a zero-sized decor view making createBitmap throw,
        // or a missing target directory making the write fail.
        try {
            val screen = room.window.decorView
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            val file = File("target/room-screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen drawn to " + file.absolutePath)
        } catch (e: Throwable) {
            println("No screen picture on this machine: $e")
        }
    }

    /**
     * Walks the tree depth first, parent before children. A view that is not VISIBLE cuts off its
     * whole subtree, so a VISIBLE button inside a hidden group is not listed. A view is named only
     * when it has an id and is clickable.
     */
    private fun shownIds(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view.id != View.NO_ID && view.isClickable) listOf(view.resources.getResourceEntryName(view.id)) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { shownIds(view.getChildAt(it)) } else emptyList()
    }
}
