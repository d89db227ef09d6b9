/*
 * Tests the room's tool bar. It covers which buttons show for each role and room setting, the
 * checks on camera and mic, raising a hand with its countdown, stage changes and invites from the
 * server, the hands-up badge and list, buttons that act through the room or router, screenshots,
 * floating chat in full screen, and bonus-point popups. Each test installs a TestScheduler as Rx's
 * computation scheduler and resets RxJavaPlugins afterwards, so throttles, countdowns and popup
 * timers move only when toolsClock advances. `toolsTap` moves both that clock and the system clock
 * before clicking. `toolsPush` applies server-side events to the room and then drains the looper.
 */
package com.baijiayun.liveuiee

import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.baijiayun.livebase.context.LPConstants.LPRoomType
import com.baijiayun.livebase.context.LPConstants.LPUserType
import com.baijiayun.livebase.context.LPConstants.LPMediaType
import com.baijiayun.livebase.context.LPConstants.TemplateType
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPBroadcastModel
import com.baijiayun.livecore.models.LPMediaModel
import com.baijiayun.livecore.models.LPMessageModel
import com.baijiayun.livecore.models.LPSpeakInviteModel
import com.baijiayun.livecore.models.LPUserModel
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel
import com.baijiayun.liveuibase.chat.MessageSendFragment
import com.baijiayun.liveuibase.speaklist.item.RemoteItem
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * lateinit, so the helpers below throw until setUp has assigned it.
 */
internal lateinit var toolsClock: TestScheduler

/**
 * Returns one visibility flag per id, in argument order. findViewById!! fails when the layout
 * lacks an id.
 */
internal fun LiveEERoomActivity.toolsShown(vararg ids: Int) = ids.map { findViewById<View>(it)!!.visibility == View.VISIBLE }

internal fun LiveEERoomActivity.toolsChecked(id: Int) = findViewById<CheckedTextView>(id)!!.isChecked

/** Taps a tool-bar button after its 1 s throttle and the 500 ms media-click check have passed. */
internal fun LiveEERoomActivity.toolsTap(id: Int) {
    // The Rx clock clears the 1 s throttle. The system clock clears the 500 ms check, which reads
    // system time rather than Rx time.
    toolsClock.advance(1)
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    findViewById<View>(id)!!.performClick()
    idle()
}

/** What the server sends about the current user's speaking: an answer or a media control. */
internal fun LiveRoom.toolsControl(agreed: Boolean, audio: Boolean = true, video: Boolean = false, from: String = "t1") =
    LPResRoomMediaControlModel(currentUser, agreed, audio, video, from)

/**
 * push runs with the room as receiver, then the idle lets the UI react.
 */
internal fun LiveRoom.toolsPush(push: LiveRoom.() -> Unit) = push().also { idle() }

@RunWith(RobolectricTestRunner::class)
class ToolsFragmentTest {
    @Before
    fun setUp() {
        // Each test gets a fresh clock starting at zero.
        toolsClock = testScheduler()
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun buttonsFollowRoleAndRoom() {
        val ids = intArrayOf(R.id.menu_toolbox_iv, R.id.menu_qa_iv, R.id.rlSpeakWrapper, R.id.ivHandsUpImg,
                R.id.bt_start_class, R.id.down_seat_iv, R.id.screen_shot_iv, R.id.full_screen_iv)
        // A student sees only the speak wrapper, screenshot and full screen.
        assertEquals(listOf(false, false, true, false, false, false, true, true), enter(room()).get().toolsShown(*ids))
        val teacher = enter(room(role = LPUserType.Teacher) {
            partnerConfig.enableLiveQuestionAnswer = 1
            partnerConfig.enableTurnOffAllActiveUsers = true
            partnerConfig.disableScreenshot = true
        }).get()
        // disableScreenshot hides the teacher's screenshot button. Q&A and down seat show because
        // they are enabled.
        assertEquals(listOf(true, true, false, false, true, true, false, true), teacher.toolsShown(*ids))
        val assistant = enter(room(role = LPUserType.Assistant) { partnerConfig.enableTurnOffAllActiveUsers = true }).get()
        // Unlike the teacher, the assistant gets no down-seat button even with
        // enableTurnOffAllActiveUsers set, and no Q&A or start-class button.
        assertEquals(listOf(true, false, false, false, false, false, true, true), assistant.toolsShown(*ids))
        // A group's teacher has no tool in the toolbox.
        assertEquals(listOf(false), enter(room { currentUser = LPUserModel("g", "G", LPUserType.Teacher, 2) }).get().toolsShown(R.id.menu_toolbox_iv))
        // Any one of these hides a student's speak button: raising disabled, a push-live room, or
        // industryType 1.
        for (setUp in listOf<LiveRoom.() -> Unit>({ studentRaiseEnabled = false }, { roomInfo.isPushLive = true }, { partnerConfig.industryType = 1 })) {
            assertEquals(listOf(false), enter(room(setUp = setUp)).get().toolsShown(R.id.rlSpeakWrapper))
        }
        val hidden = enter(room {
            roomInfo.roomType = LPRoomType.SmallGroup
            isClassStarted = true
            partnerConfig.liveHideStudentCamera = 1
            templateType = TemplateType.TEMPLATE_2
        }).get()
        // A small-group, template 2 room that hides student cameras keeps the mic but hides the
        // camera and full-screen buttons.
        assertEquals(listOf(false, true, false), hidden.toolsShown(R.id.tvVideo, R.id.tvAudio, R.id.full_screen_iv))
    }

    @Test
    fun cameraAndMicPassTheirChecks() {
        val room = room { partnerConfig.enableStudentCamera = false; partnerConfig.enableTipOnOffStageMic = true }
        val a = enter(room).get()
        val recorder = room.recorder
        a.toolsTap(R.id.tvVideo)
        // The camera is refused first for permission, before any check on class state.
        assertEquals(a.getString(R.string.bjy_base_camera_permission_deny_tips), latestToast())
        room.partnerConfig.enableStudentCamera = true
        a.toolsTap(R.id.tvVideo)
        // With the camera allowed, the next refusal is that class has not started.
        assertEquals(a.getString(R.string.pad_class_start_tip), latestToast())
        room.toolsPush { startClass(1); observableOfBroadcastBegin.onNext(LPBroadcastModel(true)) }
        a.toolsTap(R.id.tvAudio)
        // During a broadcast the mic is refused too.
        assertEquals(a.getString(R.string.bjy_live_broadcast_operate_tip), latestToast())
        room.toolsPush { observableOfBroadcastBegin.onNext(LPBroadcastModel(false)); recorder.isScreenSharing = true }
        a.toolsTap(R.id.tvVideo)
        // With the broadcast over, tapping the camera while screen sharing stops the sharing and
        // attaches no video.
        assertFalse(recorder.isScreenSharing || recorder.isVideoAttached)
        // The teacher puts me on stage: my camera opens; the mic is asked for.
        room.toolsPush { onlineUserVM.publishSubjectOfActiveUserAdd.onNext(LPMediaModel(currentUser)) }
        assertTrue(recorder.isVideoAttached && a.toolsChecked(R.id.tvVideo))
        assertEquals(listOf(true, true), a.toolsShown(R.id.tvVideo, R.id.tvAudio))
        a.toolsTap(R.id.tvAudio)
        // A student's mic tap becomes one request to the speak queue, not an attach.
        assertEquals(1, room.speakQueueVM.micApplyRequests)
        assertEquals(a.getString(R.string.bjy_base_request_open_mic_please_wait), latestToast())
        room.toolsPush { speakQueueVM.observableOfMicApply.onNext(true) }
        // Approval attaches the audio and checks the button.
        assertTrue(recorder.isAudioAttached && a.toolsChecked(R.id.tvAudio))
        assertEquals(a.getString(R.string.live_mic_on), latestToast())
        a.toolsTap(R.id.tvVideo)
        assertFalse(recorder.isVideoAttached || a.toolsChecked(R.id.tvVideo))
        // The camera is off but the mic is still on, so publishing continues.
        assertTrue(recorder.isPublishing)
        assertEquals(a.getString(R.string.live_camera_off), latestToast())
        a.toolsTap(R.id.tvAudio)
        // With both off, publishing stops.
        assertFalse(recorder.isAudioAttached || recorder.isPublishing)
        // A second tap within 500 ms is refused.
        toolsClock.advance(1)
        // Only the Rx clock moved, so the system-clock check still sees the previous tap under 500
        // ms ago.
        a.findViewById<View>(R.id.tvAudio)!!.performClick()
        idle()
        assertEquals(a.getString(R.string.live_frequent_error), latestToast())
        room.roomMediaType = LPMediaType.Audio
        // An audio-only room refuses video.
        a.toolsTap(R.id.tvVideo)
        assertEquals(a.getString(R.string.live_audio_room_error), latestToast())
        assertFalse(recorder.isVideoAttached)
    }

    @Test
    fun raisedHandCountsDownUntilCancelTimeOutOrAnswer() {
        val room = room()
        val a = enter(room).get()
        val status = a.routerViewModel.speakApplyStatus
        val ring = a.findViewById<ProgressCircleView>(R.id.tvCountDown)!!
        a.toolsTap(R.id.tvSpeakApply)
        // Raising a hand before class is refused.
        assertEquals(a.getString(R.string.live_hand_up_error), latestToast())
        room.toolsPush { startClass(1); forbidRaiseHandStatus = true }
        a.toolsTap(R.id.tvSpeakApply)
        assertEquals(a.getString(R.string.live_forbid_raise_hand), latestToast())
        room.forbidRaiseHandStatus = false
        room.isBroadcasting = true
        // Broadcasting refuses it as well.
        a.toolsTap(R.id.tvSpeakApply)
        assertEquals(a.getString(R.string.bjy_live_broadcast_operate_tip), latestToast())
        room.isBroadcasting = false
        a.toolsTap(R.id.tvSpeakApply)
        // Status 1 means the application is waiting.
        assertEquals(1, status.value)
        assertEquals(a.getString(R.string.live_waiting_speak_apply_agree), latestToast())
        toolsClock.advance(6)
        assertEquals(listOf(true, false), a.toolsShown(R.id.tvCountDown, R.id.ivHandsUpImg))
        // After 6 of 30 s the ring shows the time left: 24 / 30 = 0.8. The hands-up icon is hidden
        // while the ring shows.
        assertEquals(24f / 30, ring.ratio, 0.001f)
        a.toolsTap(R.id.tvSpeakApply)
        // A second tap cancels the application: status 0 and the ring hidden.
        assertEquals(0, status.value)
        assertEquals(View.INVISIBLE, ring.visibility)
        a.toolsTap(R.id.tvSpeakApply)
        // Without an answer the application times out after 30 s and resets in the same way.
        toolsClock.advance(30)
        assertEquals(a.getString(R.string.live_media_speak_apply_timeout), latestToast())
        assertEquals(0, status.value)
        assertEquals(View.INVISIBLE, ring.visibility)
        a.toolsTap(R.id.tvSpeakApply)
        room.toolsPush { speakQueueVM.observableOfSpeakResponse.onNext(toolsControl(true)) }
        // Status 2 means speaking. Agreement turns the mic on and leaves the camera off.
        assertEquals(2, status.value)
        // showedToast checks every toast shown, so a later toast cannot hide this one.
        assertTrue(ShadowToast.showedToast(a.getString(R.string.live_media_speak_apply_agree)))
        assertTrue(a.toolsChecked(R.id.tvSpeakApply) && room.recorder.isAudioAttached && !room.recorder.isVideoAttached)
        assertEquals(listOf(false, true), a.toolsShown(R.id.tvCountDown, R.id.tvAudio))
        a.toolsTap(R.id.tvSpeakApply)
        // Tapping while speaking steps down: the mic detaches and its button hides.
        assertEquals(0, status.value)
        assertFalse(room.recorder.isAudioAttached || a.toolsChecked(R.id.tvSpeakApply))
        assertEquals(listOf(false), a.toolsShown(R.id.tvAudio))
    }

    @Test
    fun serverPutsMeOnStageAndTakesMeOff() {
        val room = room { isClassStarted = true }
        val a = enter(room).get()
        val status = a.routerViewModel.speakApplyStatus
        room.toolsPush { speakQueueVM.observableOfMediaControl.onNext(toolsControl(true)) }
        // A media control from the server puts the current user on stage with no application, and
        // a dialog explains it.
        assertEquals(2, status.value)
        assertTrue(room.recorder.isAudioAttached && a.toolsChecked(R.id.tvSpeakApply))
        val force = latestDialog()!!
        assertEquals(1, findText(force.window!!.decorView, a.getString(R.string.live_force_speak_tip_audio)).size)
        tapText(force.window!!.decorView, a.getString(R.string.live_i_got_it))
        assertFalse(force.isShowing)
        room.toolsPush { onlineUserVM.publishSubjectOfActiveUserRemove.onNext(LPMediaModel(currentUser)) }
        // Removal from the active list resets the status and stops publishing.
        assertEquals(0, status.value)
        assertFalse(room.recorder.isPublishing || a.toolsChecked(R.id.tvSpeakApply))
        room.toolsPush { onlineUserVM.publishSubjectOfActiveUserAddDeny.onNext(LPMediaModel(currentUser)) }
        // A denied add means the seats are full.
        assertEquals(a.getString(R.string.bjy_base_seat_full_tip), latestToast())
        // An invite: 0 takes it back; agreeing steps up and leaves full screen.
        room.toolsPush { speakQueueVM.observableOfSpeakInvite.onNext(LPSpeakInviteModel(currentUser.userId, 1)) }
        val invite = latestDialog()!!
        assertEquals(1, findText(invite.window!!.decorView, a.getString(R.string.live_invite_speak_tip)).size)
        room.toolsPush { speakQueueVM.observableOfSpeakInvite.onNext(LPSpeakInviteModel(currentUser.userId, 0)) }
        // An invite with 0 withdraws it and closes its dialog.
        assertFalse(invite.isShowing)
        // Full screen is entered first, so the test can check that agreeing leaves it.
        a.toolsTap(R.id.full_screen_iv)
        room.toolsPush { speakQueueVM.observableOfSpeakInvite.onNext(LPSpeakInviteModel(currentUser.userId, 1)) }
        tapText(latestDialog()!!.window!!.decorView, a.getString(R.string.live_agree))
        // Agreeing sends answer 1 and goes on stage with the mic.
        assertEquals(1, room.speakQueueVM.speakInviteAnswer)
        assertEquals(2, status.value)
        assertFalse(a.routerViewModel.isFullScreen)
        assertTrue(room.recorder.isAudioAttached)
        room.toolsPush { speakQueueVM.observableOfMicApply.onNext(false) }
        // A refused mic request shows a deny toast.
        assertEquals(a.getString(R.string.bjy_base_request_open_mic_deny), latestToast())
        room.toolsPush { observableOfForbidAllAudioStatus.onNext(true) }
        // Muting everyone detaches the mic and unchecks its button.
        assertFalse(room.recorder.isAudioAttached || a.toolsChecked(R.id.tvAudio))
    }

    @Test
    fun handsUpBadgeCountsAndOpensTheListDocked() {
        val room = room(role = LPUserType.Teacher)
        val controller = enter(room)
        val a = controller.get()
        val count = a.findViewById<android.widget.TextView>(R.id.tvHandsUpCount)!!
        // One hand raised makes the icon and badge show "1".
        room.toolsPush { speakQueueVM.receiveSpeakApply(LPUserModel("s0", "Ann", LPUserType.Student)) }
        assertEquals(listOf(true, true), a.toolsShown(R.id.ivHandsUpImg, R.id.tvHandsUpCount))
        assertEquals("1", count.text.toString())
        room.toolsPush { repeat(99) { speakQueueVM.receiveSpeakApply(LPUserModel("s${it + 1}", "S", LPUserType.Student)) } }
        // With 100 hands raised the count passes 99, so the badge shows dots instead of a number.
        assertEquals("···", count.text.toString())
        room.toolsPush { speakQueueVM.observableOfSpeakApplyDeny.onNext(speakQueueVM.applyList.removeAt(99)) }
        // Taking one away brings it back to 99, which shows in digits.
        assertEquals("99", count.text.toString())
        a.toolsTap(R.id.ivHandsUpImg)
        val list = a.supportFragmentManager.findFragmentByTag("LiveEEHandsUpListFragment") as DialogFragment
        // Opening the list hides the badge.
        assertEquals(listOf(false), a.toolsShown(R.id.tvHandsUpCount))
        val tools = a.supportFragmentManager.findFragmentById(R.id.tools_fragment_container)!!
        // In portrait the list is half the tool-bar view's height plus 35 dp, rounded half up. For
        // a 100 px tool bar at density 2 that is 50 + 70 = 120 px.
        val bottomHeight = tools.requireView().height / 2 + (35 * a.resources.displayMetrics.density + 0.5f).toInt()
        list.dialog!!.window!!.attributes.run {
            assertEquals(Gravity.BOTTOM, gravity)
            assertEquals(bottomHeight, height)
        }
        list.dismiss()
        idle()
        a.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        a.toolsTap(R.id.ivHandsUpImg)
        list.dialog!!.window!!.attributes.run {
            // In landscape it docks right at half the screen width.
            assertEquals(Gravity.RIGHT, gravity)
            assertEquals(a.resources.displayMetrics.widthPixels / 2, width)
        }
        // The system re-creates the screen (back in portrait) with the list open: it comes back as high.
        controller.recreate()
        idle()
        val restored = controller.get().supportFragmentManager.findFragmentByTag("LiveEEHandsUpListFragment") as DialogFragment
        // The restored list keeps the portrait height worked out above.
        assertEquals(bottomHeight, restored.dialog!!.window!!.attributes.height)
    }

    @Test
    fun otherButtonsActThroughTheRoomAndRouter() {
        val room = room(role = LPUserType.Teacher) { partnerConfig.enableLiveQuestionAnswer = 1; partnerConfig.enableTurnOffAllActiveUsers = true }
        val a = enter(room).get()
        val router = a.routerViewModel
        a.toolsTap(R.id.down_seat_iv)
        // Before class, with nobody on stage, down seat shows no dialog.
        assertNull(latestDialog())
        a.toolsTap(R.id.bt_start_class)
        assertTrue(room.isClassStarted)
        // Starting class hides the start-class button.
        assertEquals(listOf(false), a.toolsShown(R.id.bt_start_class))
        room.toolsPush { onlineUserVM.publishSubjectOfActiveUserAdd.onNext(LPMediaModel(LPUserModel("s1", "Ann", LPUserType.Student))) }
        a.toolsTap(R.id.down_seat_iv)
        tapText(latestDialog()!!.window!!.decorView, a.getString(R.string.base_confirm))
        // After confirming, everyone is taken off stage.
        assertTrue(room.speakQueueVM.activeUserList.isEmpty())
        a.toolsTap(R.id.full_screen_iv)
        assertTrue(router.isFullScreen)
        // Full screen switches to landscape, and leaving it switches back to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.requestedOrientation)
        a.toolsTap(R.id.full_screen_iv)
        assertFalse(router.isFullScreen)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.requestedOrientation)
        room.toolsPush { observableOfQuestion.onNext(1) }
        // A new question shows the Q&A badge, and opening Q&A clears it.
        assertEquals(listOf(true), a.toolsShown(R.id.qaTip))
        a.toolsTap(R.id.menu_qa_iv)
        assertEquals(listOf(false), a.toolsShown(R.id.qaTip))
        assertEquals(Unit, router.actionShowQAInteractiveFragment.value)
        a.toolsTap(R.id.menu_expand_iv)
        // The expand button asks the router for the menu dialog.
        assertEquals(true, router.action2MenuDialog.value)
        router.showRollCall.value = Pair(0, Unit)
        // The toolbox badge follows roll call: showRollCall shows it and dismissRollCall hides it.
        assertEquals(listOf(true), a.toolsShown(R.id.toolboxTip))
        router.dismissRollCall.value = false
        assertEquals(listOf(false), a.toolsShown(R.id.toolboxTip))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun screenshotSavesAPictureOfTheScreen() {
        val a = enter(room()).get()
        a.toolsTap(R.id.screen_shot_iv)
        // single fails unless exactly one PNG was written to filesDir.
        val file = a.filesDir.listFiles()!!.single { it.name.endsWith(".png") }
        val picture = file.inputStream().use { BitmapFactory.decodeStream(it) }!!
        // The picture has the same size as the window's decor view.
        assertEquals(a.window.decorView.width to a.window.decorView.height, picture.width to picture.height)
    }

    @Test
    fun floatingChatShowsInVideoFullScreen() {
        val room = room { isClassStarted = true; partnerConfig.isEnableAutoVideoFullscreen = true }
        // Five messages exist before enter, so the floating list must pick up earlier history.
        repeat(5) { room.chatVM.receiveMessage(LPMessageModel(room.currentUser, "m$it")) }
        val a = enter(room).get()
        val router = a.routerViewModel
        // The teacher's video goes to the max screen, then to full screen.
        RemoteItem(a, router, LPMediaModel(LPUserModel("t1", "T", LPUserType.Teacher))).switchToMaxScreen()
        a.toolsTap(R.id.full_screen_iv)
        assertEquals(listOf(true, true), a.toolsShown(R.id.floating_recycler, R.id.floating_tv))
        val recycler = a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.floating_recycler)!!
        // The floating list holds three items although five messages exist.
        assertEquals(3, recycler.adapter!!.itemCount)
        a.toolsTap(R.id.floating_tv)
        val send = a.supportFragmentManager.fragments.filterIsInstance<MessageSendFragment>().single().requireView()
        tapText(send, "Send") // an empty text sends nothing
        // After the empty send the message count stays at five.
        assertEquals(5, room.chatVM.messageList.size)
        ((send as ViewGroup).getChildAt(0) as EditText).setText("hello")
        tapText(send, "Send")
        // Sending adds one item to the floating list and one message from the current user.
        assertEquals(4, recycler.adapter!!.itemCount)
        assertEquals(room.currentUser to "hello", room.chatVM.messageList.last().let { it.from to it.content })
        // The send fragment closes after a successful send.
        assertTrue(a.supportFragmentManager.fragments.none { it is MessageSendFragment })
        room.toolsPush { observableOfForbidChat.onNext(true) }
        val input = a.findViewById<android.widget.TextView>(R.id.floating_tv)!!
        assertEquals(a.getString(R.string.live_chat_enter_forbid_tip), input.text.toString())
        // When chat is forbidden, the input shows the forbid tip and is disabled.
        assertFalse(input.isEnabled)
        router.showFloatChat.value = false
        // showFloatChat false hides both the list and the input.
        assertEquals(listOf(false, false), a.toolsShown(R.id.floating_recycler, R.id.floating_tv))
    }

    @Test
    fun bonusPointsPopUpOneAtATimeForTwoSeconds() {
        val room = room()
        val a = enter(room).get()
        val tools = a.supportFragmentManager.findFragmentById(R.id.tools_fragment_container) as LiveEEToolsFragment
        room.toolsPush { toolBoxVM.observableOfBonusPointsAdd.onNext(5) }
        // The popup holds the awarded points and shows at once.
        val first = tools.bonusPointPopupWindow!!
        assertTrue(first.isShowing && first.points == 5)
        toolsClock.advance(1)
        room.toolsPush { toolBoxVM.observableOfBonusPointsAdd.onNext(8) }
        val second = tools.bonusPointPopupWindow!!
        // New points within its time replace the shown popup instead of queuing behind it.
        assertFalse(first.isShowing)
        assertTrue(second.isShowing && second.points == 8)
        toolsClock.advance(1)
        // Each popup lasts 2 s from its own start: at 1 s it still shows.
        assertTrue(second.isShowing)
        toolsClock.advance(1)
        // At 2 s the popup has closed.
        assertFalse(second.isShowing)
    }
}
