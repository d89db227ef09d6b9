/*
 * Tests the toolbox layer of the room activity. It covers the tool-bar button that opens the
 * toolbox, entries that open tool windows or act directly, refusals before class and during a
 * broadcast, reuse of the admin answerer, windows stacking over the shadow, the timer's showy
 * view, placement by orientation and width, and student answer cards in their own layer. `windows`
 * reads the class of each child's tag in the layer, so every window's root view must carry its
 * window object as tag. `shadowShown` reports the dimming container behind the windows. Most tests
 * start through `teacherInClass`, because tools are refused before class.
 */
package com.baijiayun.liveuiee

import android.content.pm.ActivityInfo
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPBroadcastModel
import com.baijiayun.liveuibase.base.BaseLayer
import com.baijiayun.liveuibase.toolbox.answerer.AdminAnswererWindow
import com.baijiayun.liveuibase.toolbox.answerer.AnswererWindow
import com.baijiayun.liveuibase.toolbox.livetimer.TimerWindow
import com.baijiayun.liveuibase.toolbox.questionanswer.QAInteractiveWindow
import com.baijiayun.liveuibase.toolbox.redpacket.RedPacketPublishWindow
import com.baijiayun.liveuibase.toolbox.responder.ResponderWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ToolboxWindowTest {
    /**
     * These are the entries a teacher or assistant sees, as the label text each one is tapped by.
     */
    private val tools = listOf("Timer", "Answerer", "Responder", "Red packet", "Roll call", "Screen share")

    private fun LiveEERoomActivity.layer() = findViewById<BaseLayer>(R.id.live_toolbox_layer)!!
    /**
     * tag!! fails on an untagged child, so every view in the layer must be tagged with its window.
     */
    private fun LiveEERoomActivity.windows() = (0 until layer().childCount).map { layer().getChildAt(it).tag!!.javaClass }
    private fun LiveEERoomActivity.shadowShown() = findViewById<View>(R.id.live_toolbox_shadow_container)!!.visibility == View.VISIBLE
    /**
     * Tapping the shadow closes the topmost window.
     */
    private fun LiveEERoomActivity.tapShadow() = findViewById<View>(R.id.live_toolbox_shadow_container)!!.performClick().also { idle() }

    /** Taps the tool bar's toolbox button, then the entry, when given. */
    private fun LiveEERoomActivity.toolbox(entry: String? = null) {
        // The looper is drained before the entry is looked up, because the toolbox window is added
        // through posted work.
        findViewById<View>(R.id.menu_toolbox_iv)!!.performClick()
        idle()
        entry?.let { tapText(layer(), it) }
    }

    private fun teacherInClass(): Pair<LiveRoom, LiveEERoomActivity> {
        val room = room(role = LPConstants.LPUserType.Teacher)
        val activity = enter(room).get()
        // Class starts at the current time. The idle lets the activity react before tools are
        // tapped.
        room.startClass(System.currentTimeMillis())
        idle()
        return room to activity
    }

    @Test
    fun toolboxEntriesCloseTheToolboxAndOpenTheirTools() {
        val (room, activity) = teacherInClass()
        activity.toolbox()
        // Opening the toolbox adds exactly one window and shows the shadow behind it.
        assertEquals(listOf(LiveEEToolboxWindow::class.java), activity.windows())
        assertTrue(activity.shadowShown())
        assertTrue(tools.all { findText(activity.layer(), it).size == 1 })
        // Browser, Blackboard and Turntable have no entry here.
        assertTrue(listOf("Browser", "Blackboard", "Turntable").all { findText(activity.layer(), it).isEmpty() })

        // Picking an entry replaces the toolbox window instead of stacking on top of it.
        tapText(activity.layer(), "Timer")
        assertEquals(listOf(TimerWindow::class.java), activity.windows())
        // The timer opens in its setting state.
        assertTrue(activity.timerWindow!!.presenter!!.isSetting)
        // Closing the last window also hides the shadow.
        tapText(activity.layer(), "Close")
        assertEquals(emptyList<Any>(), activity.windows())
        assertFalse(activity.shadowShown())

        activity.toolbox("Responder")
        assertEquals(listOf(ResponderWindow::class.java), activity.windows())
        tapText(activity.layer(), "Close")
        activity.toolbox("Red packet")
        assertEquals(listOf(RedPacketPublishWindow::class.java), activity.windows())
        tapText(activity.layer(), "Close")
        assertEquals(emptyList<Any>(), activity.windows())

        activity.toolbox("Roll call")
        // Roll call opens no window. It only sets showRollCall to Pair(-1, null) on the router.
        assertEquals(Pair(-1, null), activity.routerViewModel.showRollCall.value)
        activity.toolbox("Screen share")
        // Screen share starts directly on the recorder and leaves no window open.
        assertTrue(room.recorder.isScreenSharing)
        assertEquals(emptyList<Any>(), activity.windows())

        // The toolbox has its own "Close" entry, which also hides the shadow.
        activity.toolbox("Close")
        assertEquals(emptyList<Any>(), activity.windows())
        assertFalse(activity.shadowShown())
    }

    @Test
    fun toolsAreRefusedBeforeClassAndScreenShareWhileBroadcasting() {
        // An assistant whose class has not started.
        val room = room(role = LPConstants.LPUserType.Assistant)
        val activity = enter(room).get()
        activity.toolbox()
        for (tool in tools) {
            tapText(activity.layer(), tool)
            // Every tool is refused with the same toast, and the toolbox stays open.
            assertEquals(activity.getString(R.string.base_class_not_start_tips), latestToast())
        }
        assertEquals(listOf(LiveEEToolboxWindow::class.java), activity.windows())
        // The refused roll call never reaches the router.
        assertEquals(null, activity.routerViewModel.showRollCall.value)

        activity.findViewById<View>(R.id.bt_start_class)!!.performClick()
        // Class is started from its button, then a broadcast begins.
        room.observableOfBroadcastBegin.onNext(LPBroadcastModel(true))
        idle()
        tapText(activity.layer(), "Screen share")
        // Screen share is refused while broadcasting, and the refusal also closes the toolbox.
        assertEquals(activity.getString(com.baijiayun.liveuibase.R.string.bjy_live_broadcast_operate_tip), latestToast())
        assertFalse(room.recorder.isScreenSharing)
        assertEquals(emptyList<Any>(), activity.windows())
    }

    @Test
    fun adminAnswererIsReusedAndNeverAddedTwice() {
        val (_, activity) = teacherInClass()
        activity.toolbox("Answerer")
        val answerer = activity.adminAnswererWindow!!
        // A second open of the answerer adds no second window.
        activity.toolbox("Answerer")
        assertEquals(listOf(AdminAnswererWindow::class.java), activity.windows())

        // The shadow tap removes the window but does not destroy it, so the next open reuses the
        // same instance.
        activity.tapShadow()
        assertEquals(emptyList<Any>(), activity.windows())
        assertFalse(activity.shadowShown())
        assertFalse(answerer.isDestroy)
        activity.toolbox("Answerer")
        assertSame(answerer, activity.adminAnswererWindow)
        assertEquals(listOf(AdminAnswererWindow::class.java), activity.windows())
        tapText(activity.layer(), "Close")
        assertEquals(emptyList<Any>(), activity.windows())
        assertFalse(activity.shadowShown())
    }

    @Test
    fun windowsStackOverTheShadowAndCloseFromTheTop() {
        val (_, activity) = teacherInClass()
        activity.routerViewModel.actionShowQAInteractiveFragment.value = Unit
        // Setting the action twice still adds only one Q&A window.
        activity.routerViewModel.actionShowQAInteractiveFragment.value = Unit
        idle()
        assertEquals(listOf(QAInteractiveWindow::class.java), activity.windows())
        assertTrue(activity.routerViewModel.isQaOpen)
        activity.toolbox()
        // The toolbox stacks above the Q&A window instead of replacing it.
        assertEquals(listOf(QAInteractiveWindow::class.java, LiveEEToolboxWindow::class.java), activity.windows())

        // Only the top window closes. The shadow stays because Q&A is still open.
        activity.tapShadow()
        assertEquals(listOf(QAInteractiveWindow::class.java), activity.windows())
        assertTrue(activity.shadowShown())
        tapText(activity.layer(), "Close")
        assertEquals(emptyList<Any>(), activity.windows())
        assertFalse(activity.shadowShown())
        // Closing the Q&A window clears isQaOpen.
        assertFalse(activity.routerViewModel.isQaOpen)
    }

    @Test
    fun showyTimerClosesTheSettingWindowAndSeedsTheNextOne() {
        val (_, activity) = teacherInClass()
        val container = activity.findViewById<ViewGroup>(R.id.timer_showy_container)!!
        activity.toolbox("Timer")
        // total is in seconds and is set on the model the window's presenter uses.
        val model = activity.timerWindow!!.presenter!!.lpbjTimerModel.apply { total = 90 }
        tapText(activity.layer(), "Start timer")
        // Starting the timer closes the setting window and shows the showy timer instead.
        assertEquals(emptyList<Any>(), activity.windows())
        assertFalse(activity.shadowShown())
        assertEquals(View.VISIBLE, container.visibility)
        // 90 s shows as hours, minutes and seconds: 00:01:30.
        assertEquals(1, findText(container, "Timer 00:01:30").size)

        activity.toolbox("Timer")
        // The next setting window is seeded with the same model, so the last settings carry over.
        assertSame(model, activity.timerWindow!!.presenter!!.lpbjTimerModel)
        // Pair(false, null) hides the showy container and empties it.
        activity.routerViewModel.showTimerShowy.value = Pair(false, null)
        idle()
        assertEquals(View.GONE, container.visibility)
        assertEquals(0, container.childCount)
    }

    @Test
    fun toolboxIsPlacedAndSizedByOrientationAndScreenWidth() {
        val (_, activity) = teacherInClass()
        val cases = listOf(Triple(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT),
                Triple(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, Gravity.END, getDp(264)),
                Triple(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, Gravity.END, getDp(350)))
        for ((orientation, gravity, width) in cases) {
            // Only the third case sets a w800dp screen, so 350 dp is checked after the 264 dp
            // case. The qualifiers stay set for the rest of the test.
            if (width == getDp(350)) RuntimeEnvironment.setQualifiers("w800dp-h400dp")
            activity.requestedOrientation = orientation
            activity.toolbox()
            // With any earlier window closed, child 0 is the toolbox just opened.
            val toolbox = activity.layer().getChildAt(0) as ViewGroup
            assertEquals(gravity, (toolbox.layoutParams as FrameLayout.LayoutParams).gravity)
            // The width is read from the content view inside the toolbox's second child: wrap in
            // portrait, 264 dp in landscape, 350 dp on the wide screen.
            assertEquals(width, (toolbox.getChildAt(1) as ViewGroup).getChildAt(0).layoutParams.width)
            // Closing before the next case keeps child 0 the new toolbox.
            tapText(activity.layer(), "Close")
        }
    }

    @Test
    fun studentAnswerCardGoesIntoTheAnswerLayerWithoutTheShadow() {
        val room = room()
        val activity = enter(room).get()
        // Student answer cards go into this layer, not into the toolbox layer.
        val answerLayer = activity.findViewById<BaseLayer>(R.id.live_answer_layer)!!
        val placements = mapOf(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT to Gravity.BOTTOM,
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE to (Gravity.END or Gravity.TOP))
        for ((orientation, gravity) in placements) {
            activity.requestedOrientation = orientation
            // A server push starts the answer card.
            room.toolBoxVM.observableOfAnswerStart.onNext(Unit)
            idle()
            // The last child is the card just added.
            val card = answerLayer.getChildAt(answerLayer.childCount - 1)
            assertTrue(card.tag is AnswererWindow)
            // Portrait docks the card at the bottom, and landscape docks it at the top end.
            assertEquals(gravity, (card.layoutParams as FrameLayout.LayoutParams).gravity)
            // No shadow is shown under the student card.
            assertFalse(activity.shadowShown())
            tapText(answerLayer, "Close")
            // Closing empties the layer before the next orientation runs.
            assertEquals(0, answerLayer.childCount)
        }
    }
}
