/*
 * Robolectric tests that fix the rules ToolsViewModel applies to a student or staff member in a
 * live room. They cover how the router's speakApplyStatus moves among 0, 1 and 2, how forced media
 * control attaches camera and microphone by role and room type, how a speak invite is answered,
 * and in what order drawing permission is decided. Each test builds a room fixture and enters it
 * as an activity. It then drives the activity by tapping tool views or pushing room events through
 * toolsPush, and asserts the status, the recorder's attached and publishing flags, which views
 * show, and the latest toast or dialog. Timed steps run only when a test advances toolsClock.
 */
package com.baijiayun.liveuiee

import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.context.LPConstants.LPRoomType
import com.baijiayun.livebase.context.LPConstants.LPUserType
import com.baijiayun.livecore.models.LPBroadcastModel
import com.baijiayun.livecore.models.LPSpeakInviteModel
import com.baijiayun.livecore.models.LPAdminAuthModel
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToolsViewModelRulesTest {
    @Before
    fun setUp() {
        // A new clock for each test, so time advanced in one test never carries into the next.
        toolsClock = testScheduler()
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun speakStatusMovesBetweenIdleApplyingAndSpeaking() {
        val room = room { isClassStarted = true }
        val a = enter(room).get()
        val status = a.routerViewModel.speakApplyStatus
        // Every case below starts from a raised hand, so each way back to 0 is measured from
        // status 1.
        val raise = { a.toolsTap(R.id.tvSpeakApply); assertEquals(1, status.value) }
        raise()
        // A negative response to the application returns to 0 and shows the disagree toast.
        room.toolsPush { speakQueueVM.observableOfSpeakResponse.onNext(toolsControl(false)) }
        assertEquals(0, status.value)
        assertEquals(a.getString(R.string.live_media_speak_apply_disagree), latestToast())
        raise()
        // A server deny for the current user also returns to 0, but with its own toast text,
        // distinct from the disagree one.
        room.toolsPush { speakQueueVM.observableOfSpeakApplyDeny.onNext(currentUser) }
        assertEquals(0, status.value)
        assertEquals(a.getString(R.string.live_media_speak_closed_by_server), latestToast())
        raise()
        // A broadcast beginning cancels a pending application. It is ended again before the next
        // raise.
        room.toolsPush { observableOfBroadcastBegin.onNext(LPBroadcastModel(true)) }
        assertEquals(0, status.value)
        room.toolsPush { observableOfBroadcastBegin.onNext(LPBroadcastModel(false)) }
        raise()
        // Agreement moves the status to 2, which the broadcast below then ends.
        room.toolsPush { speakQueueVM.observableOfSpeakResponse.onNext(toolsControl(true)) }
        assertEquals(2, status.value)
        // A broadcast while speaking drops the status to 0 and also stops publishing.
        room.toolsPush { observableOfBroadcastBegin.onNext(LPBroadcastModel(true)) }
        assertEquals(0, status.value)
        assertFalse(room.recorder.isPublishing)
        room.toolsPush { observableOfBroadcastBegin.onNext(LPBroadcastModel(false)) }
        raise()
        // A media deny while applying resets to 0 with the forced-close toast.
        room.toolsPush { speakQueueVM.observableOfMediaDeny.onNext(toolsControl(true)) }
        assertEquals(0, status.value)
        assertEquals(a.getString(R.string.live_force_speak_closed_by_server), latestToast())
        raise()
        // Ending the class clears a pending application, and the class is restarted so the hand
        // can be raised again.
        room.toolsPush { endClass() }
        assertEquals(0, status.value)
        room.toolsPush { startClass(2) }
        raise()
        room.toolsPush { speakQueueVM.observableOfSpeakResponse.onNext(toolsControl(true)) }
        // Ending the class while speaking both resets the status and stops publishing.
        room.toolsPush { endClass() }
        assertEquals(0, status.value)
        assertFalse(room.recorder.isPublishing)
        // Students of the other rooms speak from the start.
        assertEquals(2, enter(room { roomInfo.roomType = LPRoomType.Single }).get().routerViewModel.speakApplyStatus.value)
    }

    @Test
    fun mediaControlDependsOnRoleAndRoom() {
        // autoOpenCameraStatus is on, so a forced control with no media flags ends with both
        // camera and mic attached.
        val room = room { isClassStarted = true; autoOpenCameraStatus = true }
        val a = enter(room).get()
        val rec = room.recorder
        a.toolsTap(R.id.tvSpeakApply)
        // Forced up while the hand is raised: camera and mic, and the ring no longer shows.
        room.toolsPush { speakQueueVM.observableOfMediaControl.onNext(toolsControl(true)) }
        assertEquals(2, a.routerViewModel.speakApplyStatus.value)
        assertTrue(rec.isVideoAttached && rec.isAudioAttached)
        // The forced-up dialog carries the all-media tip text exactly once.
        assertEquals(1, findText(latestDialog()!!.window!!.decorView, a.getString(R.string.live_force_speak_tip_all)).size)
        // Runs the pending timed work, after which the countdown view is hidden.
        toolsClock.advance(2)
        assertEquals(listOf(false), a.toolsShown(R.id.tvCountDown))
        // Each flag drives one device: audio off and video on keeps only the camera, and the next
        // push is the reverse.
        room.toolsPush { speakQueueVM.observableOfMediaControl.onNext(toolsControl(true, audio = false, video = true)) }
        assertTrue(rec.isVideoAttached && !rec.isAudioAttached)
        room.toolsPush { speakQueueVM.observableOfMediaControl.onNext(toolsControl(true, audio = true, video = false)) }
        assertTrue(!rec.isVideoAttached && rec.isAudioAttached)
        // With both flags off, speaking ends: the status goes to 0 and the audio button is hidden.
        room.toolsPush { speakQueueVM.observableOfMediaControl.onNext(toolsControl(true, audio = false, video = false)) }
        assertEquals(0, a.routerViewModel.speakApplyStatus.value)
        assertEquals(listOf(false), a.toolsShown(R.id.tvAudio))
        // Outside Multi rooms the teacher's "off" closes the camera but keeps the speaker buttons.
        val group = room { isClassStarted = true; roomInfo.roomType = LPRoomType.SmallGroup }
        val g = enter(group).get()
        // The student turns the camera on first, so the teacher's off has something to close.
        g.toolsTap(R.id.tvVideo)
        group.toolsPush { speakQueueVM.observableOfMediaControl.onNext(toolsControl(false, video = true)) }
        assertEquals(0, g.routerViewModel.speakApplyStatus.value)
        assertFalse(group.recorder.isVideoAttached || group.recorder.isPublishing)
        assertEquals(listOf(true, true), g.toolsShown(R.id.tvVideo, R.id.tvAudio))
        // An assistant follows forced on and forced off directly, with no raised hand.
        val assistant = room(role = LPUserType.Assistant) { isClassStarted = true }
        enter(assistant)
        assistant.toolsPush { speakQueueVM.observableOfMediaControl.onNext(toolsControl(true, video = true)) }
        assertTrue(assistant.recorder.isVideoAttached && assistant.recorder.isAudioAttached)
        assistant.toolsPush { speakQueueVM.observableOfMediaControl.onNext(toolsControl(false)) }
        assertFalse(assistant.recorder.isAudioAttached || assistant.recorder.isVideoAttached)
        val teacher = room(role = LPUserType.Teacher) { isClassStarted = true }
        enter(teacher)
        // A teacher ignores forced control, and nothing is attached.
        teacher.toolsPush { speakQueueVM.observableOfMediaControl.onNext(toolsControl(true, video = true)) }
        assertFalse(teacher.recorder.isAudioAttached || teacher.recorder.isVideoAttached)
    }

    @Test
    fun inviteIsAnsweredOnlyForMe() {
        val room = room { isClassStarted = true; autoOpenCameraStatus = true }
        val a = enter(room).get()
        // An invite for another user id opens no dialog.
        room.toolsPush { speakQueueVM.observableOfSpeakInvite.onNext(LPSpeakInviteModel("other", 1)) }
        assertNull(latestDialog())
        room.toolsPush { speakQueueVM.observableOfSpeakInvite.onNext(LPSpeakInviteModel(currentUser.userId, 1)) }
        // Disagree sends answer 0 and leaves the status idle.
        tapText(latestDialog()!!.window!!.decorView, a.getString(R.string.live_disagree))
        assertEquals(0, room.speakQueueVM.speakInviteAnswer)
        assertEquals(0, a.routerViewModel.speakApplyStatus.value)
        // A second invite opens a new dialog. Agreeing attaches both devices and shows both media
        // buttons.
        room.toolsPush { speakQueueVM.observableOfSpeakInvite.onNext(LPSpeakInviteModel(currentUser.userId, 1)) }
        tapText(latestDialog()!!.window!!.decorView, a.getString(R.string.live_agree))
        assertTrue(room.recorder.isVideoAttached && room.recorder.isAudioAttached)
        assertEquals(listOf(true, true), a.toolsShown(R.id.tvVideo, R.id.tvAudio))
    }

    @Test
    fun drawingRulesApplyInOrder() {
        val room = room { isClassStarted = true; partnerConfig.liveDisableGrantStudentBrush = 1 }
        val a = enter(room).get()
        // Reads isEnableDrawing afresh on each call, so checks made after a config change see the
        // current rule.
        val drawing = { ViewModelProvider(a)[ToolsViewModel::class.java].isEnableDrawing() }
        // A student who is not speaking cannot draw.
        assertFalse(drawing())
        room.toolsPush { speakQueueVM.observableOfMediaControl.onNext(toolsControl(true)) }
        // With liveDisableGrantStudentBrush at 1, being forced up to speak is enough to draw.
        assertTrue(drawing())
        // At 0, speaking alone no longer grants the brush.
        room.partnerConfig.liveDisableGrantStudentBrush = 0
        assertFalse(drawing())
        // The explicit drawing grant reaches the view model only after toolsClock is advanced,
        // hence the advance(1) before the check.
        room.speakQueueVM.publishSubjectOfStudentDrawingAuth.onNext(true)
        toolsClock.advance(1)
        assertTrue(drawing())
        // A broadcast revokes drawing even with the grant. Ending it restores drawing, so the
        // grant survives the broadcast.
        room.toolsPush { observableOfBroadcastBegin.onNext(LPBroadcastModel(true)) }
        assertFalse(drawing())
        room.toolsPush { observableOfBroadcastBegin.onNext(LPBroadcastModel(false)) }
        assertTrue(drawing())
        // Ending the class revokes drawing.
        room.toolsPush { endClass() }
        assertFalse(drawing())
        // A teacher may draw by default, even in a fresh room whose class has not started.
        val teacher = enter(room(role = LPUserType.Teacher)).get()
        assertTrue(ViewModelProvider(teacher)[ToolsViewModel::class.java].isEnableDrawing())
        // An assistant whose admin auth has painter off cannot draw.
        val assistant = enter(room(role = LPUserType.Assistant) { adminAuth = LPAdminAuthModel(painter = false) }).get()
        assertFalse(ViewModelProvider(assistant)[ToolsViewModel::class.java].isEnableDrawing())
    }
}
