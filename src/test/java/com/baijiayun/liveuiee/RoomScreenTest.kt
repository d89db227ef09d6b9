/*
 * Checks how the room activity lays out and updates its screen under Robolectric: layout per room
 * mode and template, class time text, the auto-hiding title, fullscreen and rotation, branch
 * halls, the command lottery bubble, the discussion panel, the live-show shop, title colours and
 * teardown. Each test builds a room, enters it through an activity controller, pushes events into
 * the room's observables or the router's live data, idles the main looper and then asserts on
 * views and fragments. Timed behaviour runs on a test scheduler that the test advances by seconds.
 * The Rx plugin hooks are reset after every test so that one test's scheduler never drives the
 * next.
 */
package com.baijiayun.liveuiee

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.models.LPBranchHallInfo
import com.baijiayun.livecore.models.LPBranchHallListInfo
import com.baijiayun.livecore.models.LPCommandLotteryModel
import com.baijiayun.livecore.models.LPLotteryResultModel
import com.baijiayun.livecore.models.LPMediaModel
import com.baijiayun.livecore.models.LPUserModel
import com.baijiayun.liveuibase.chat.DiscussionFragment
import com.baijiayun.liveuibase.liveshow.shop.ShopExplainFragment
import com.baijiayun.liveuibase.liveshow.shop.ShopFragment
import com.baijiayun.liveuibase.speaklist.item.RemoteItem
import com.baijiayun.liveuiee.spealist.LiveEESpeakFragment
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoomScreenTest {
    /**
     * Runs after every test so that Rx scheduler hooks installed by one test cannot leak into the
     * next.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    /**
     * findViewById that fails the test at once when the id is missing.
     */
    private fun <T : View> LiveEERoomActivity.view(id: Int): T = findViewById<T>(id)!!

    private fun LiveEERoomActivity.fragmentIn(id: Int) = supportFragmentManager.findFragmentById(id)

    /** The room's own speak container (the speakers' fragment root has the same id). */
    private fun LiveEERoomActivity.speakContainer() =
        view<ViewGroup>(R.id.activity_live_ee_room_root_container).let { root ->
            (0 until root.childCount).map { root.getChildAt(it) }.first { it.id == R.id.speak_container }
        }

    /**
     * Sends a real down and up pair, 50 ms apart at (5, 5), so touch listeners see a tap that
     * performClick would not reach, then idles.
     */
    private fun tap(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle()
    }

    @Test
    fun layoutFollowsTheRoomsMode() {
        // Discuss mode puts the speakers' fragment in the video slot and hides the separate speak
        // container.
        val discuss = enter(room { roomInfo.isDiscussMode = true }).get()
        assertTrue(discuss.fragmentIn(R.id.speak_video_fragment_container) is LiveEESpeakFragment)
        assertEquals(View.GONE, discuss.speakContainer().visibility)

        // Template 2 swaps the slots: PPT in the video slot, speakers in the speak container.
        val template2 = enter(room { templateType = LPConstants.TemplateType.TEMPLATE_2 }).get()
        assertTrue(template2.fragmentIn(R.id.speak_video_fragment_container) is LiveEEPPTFragment)
        assertTrue(template2.fragmentIn(R.id.speak_container) is LiveEESpeakFragment)

        // An audition hides the video and tools containers but still shows the main video and
        // interactive fragments.
        val audition = enter(room { isAudition = true; roomInfo.customColor = "#FF5722" }).get()
        assertTrue(audition.fragmentIn(R.id.speak_container) is LiveEESpeakFragment)
        assertEquals(View.GONE, audition.view<View>(R.id.speak_video_fragment_container).visibility)
        assertEquals(View.GONE, audition.view<View>(R.id.tools_fragment_container).visibility)
        assertTrue(audition.fragmentIn(R.id.main_video_fragment_container) is LiveEEMainVideoFragment)
        assertTrue(audition.supportFragmentManager.fragments.any { it is LiveEEInteractiveFragment })
        // The custom colour "#FF5722" becomes the opaque product colour 0xFFFF5722, both in the
        // theme attribute and in the skin factory's config.
        assertEquals(0xFFFF5722.toInt(), ThemeDataUtil.getColorFromThemeConfigByAttrId(audition, R.attr.base_theme_live_product_color))
        assertEquals(0xFFFF5722.toInt(), audition.skinInflateFactory.themeConfig!!.productColor)
    }

    @Test
    fun classTimeCountsFromTheRealStartAndStopsAtTheEnd() {
        // Created before entering so that the class timer subscribes on this scheduler.
        val clock = testScheduler()
        val room = room(role = LPConstants.LPUserType.Teacher)
        val activity = enter(room).get()
        assertEquals(activity.getString(R.string.bjy_base_live_not_start), activity.menuTimeTv.text.toString())
        room.requestCloudRecord(LPConstants.CloudRecordStatus.Recording)
        // The start time lies 3 725 000 ms in the past, which is 3725 s or 1 h 2 min 5 s, so the
        // label reads "01:02:05" and two seconds later "01:02:07".
        room.startClass(System.currentTimeMillis() - 3_725_000)
        idle()
        // advance(0) runs the tick that fires immediately.
        clock.advance(0)
        assertEquals(activity.getString(R.string.bjy_base_living_risk, "01:02:05"), activity.menuTimeTv.text.toString())
        clock.advance(2)
        assertEquals(activity.getString(R.string.bjy_base_living_risk, "01:02:07"), activity.menuTimeTv.text.toString())

        // Ending the class switches the label to the end text and stops the cloud recording
        // started above.
        room.endClass()
        clock.advance(3)
        assertEquals(activity.getString(R.string.bjy_base_live_end), activity.menuTimeTv.text.toString())
        assertEquals(LPConstants.CloudRecordStatus.Stopped, room.cloudRecordStatus)
    }

    @Test
    fun warmingUpVideoHidesTheTimeLabel() {
        // A class already running shows the plain "living" text, with no elapsed time.
        val room = room { isClassStarted = true }
        val activity = enter(room).get()
        assertEquals(activity.getString(R.string.bjy_base_living), activity.menuTimeTv.text.toString())
        // Enabling the warming-up video hides the time label, and a class-start event shows it
        // again.
        room.speakQueueVM.observableOfEnableWarmingUpVideo.onNext(true)
        idle()
        assertEquals(View.GONE, activity.menuTimeTv.visibility)
        room.observableOfClassStart.onNext(1)
        idle()
        assertEquals(View.VISIBLE, activity.menuTimeTv.visibility)
        // With the warming-up flag still set on the view model, ending the class hides the label
        // again.
        room.speakQueueVM.warmingUpVideoEnabled = true
        room.endClass()
        idle()
        assertEquals(View.GONE, activity.menuTimeTv.visibility)
    }

    @Test
    fun titleHidesAfterFiveQuietSecondsAndATapOnTheVideoBringsItBack() {
        val clock = testScheduler()
        val activity = enter(room()).get()
        val title = activity.view<TextView>(R.id.room_title_tv)
        // The title survives four quiet seconds and is gone at the fifth.
        clock.advance(4)
        assertEquals(View.VISIBLE, title.visibility)
        clock.advance(1)
        assertEquals(View.GONE, title.visibility)
        // A tap on the video restarts the five-second countdown: four seconds later the title is
        // still there.
        tap(activity.view(R.id.main_video_fragment_container))
        assertEquals(View.VISIBLE, title.visibility)
        clock.advance(4)
        assertEquals(View.VISIBLE, title.visibility)
        clock.advance(1)
        assertEquals(View.GONE, title.visibility)
    }

    @Test
    fun fullScreenMovesThePPTAreaAndTurnsTheScreen() {
        val activity = enter(room()).get()
        val interaction = activity.view<FrameLayout>(R.id.interaction_fragment_container)
        val fullscreen = activity.view<FrameLayout>(R.id.fullscreen_container)
        // The PPT area is the interaction container's first child; fullscreen moves that same
        // instance and requests landscape.
        val pptArea = interaction.getChildAt(0)
        activity.view<View>(R.id.full_screen_iv).performClick()
        idle()
        assertSame(pptArea, fullscreen.getChildAt(0))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        // A second tap moves it back, leaves the fullscreen container empty and requests portrait.
        activity.view<View>(R.id.full_screen_iv).performClick()
        idle()
        assertSame(pptArea, interaction.getChildAt(0))
        assertEquals(0, fullscreen.childCount)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun turningTheScreenReLaysTheLayers() {
        val controller = enter(room())
        val activity = controller.get()
        val layer = activity.view<View>(R.id.live_toolbox_layer)
        val bubble = activity.view<View>(R.id.lottery_command_bubble_view)
        // Setting the requested orientation and then sending the matching configuration change
        // stands in for a rotation.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        controller.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        idle()
        (layer.layoutParams as FrameLayout.LayoutParams).run {
            assertEquals(activity.resources.displayMetrics.widthPixels / 2, width)
            assertEquals(Gravity.END, gravity)
        }
        assertEquals(ConstraintSet.PARENT_ID, (bubble.layoutParams as ConstraintLayout.LayoutParams).topToTop)
        assertEquals(ConstraintSet.PARENT_ID, (activity.view<View>(R.id.timer_showy_container).layoutParams as ConstraintLayout.LayoutParams).topToTop)

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        controller.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_PORTRAIT })
        idle()
        // Back in portrait the layer sits at the bottom and the bubble hangs below the more item.
        assertEquals(Gravity.BOTTOM, (layer.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(R.id.more_item_iv, (bubble.layoutParams as ConstraintLayout.LayoutParams).topToBottom)
    }

    /**
     * Both the hall's id string and the code in its entry address come from id.
     */
    private fun hall(id: Long, title: String) = LPBranchHallInfo("$id", title, "https://live.example/enter?code=code-$id")

    @Test
    fun branchHallShowsTheBranchesAndATapEntersAnother() {
        // Two groups, North with halls 1001 and 2002 and South with 3003; only North's cards show
        // at first.
        val halls = listOf(LPBranchHallListInfo("North", listOf(hall(1001, "Here"), hall(2002, "There"))),
            LPBranchHallListInfo("South", listOf(hall(3003, "Far"))))
        val activity = enter(room(1001) { liveEEVM.observableOfBranchHallInfoList.onNext(halls) }).get()
        // Registers room 2002 with LiveSDK so the activity started for it can enter that room.
        LiveSDK.addRoom(room(2002) { roomInfo.title = "There" })
        val container = activity.view<View>(R.id.branch_hall_fragment_container)
        assertEquals(View.VISIBLE, container.visibility)
        assertTrue(activity.fragmentIn(R.id.branch_hall_fragment_container) is BranchHallFragment)
        assertEquals(2, activity.view<LinearLayout>(R.id.radio_group).childCount)
        val cards = activity.view<LinearLayout>(R.id.item_container)
        assertEquals(2, cards.childCount)

        // A tap on the card of the room already entered (1001) keeps the panel open and starts
        // nothing.
        cards.getChildAt(0).performClick()
        assertEquals(View.VISIBLE, container.visibility)
        assertNull(shadowOf(activity).nextStartedActivity)
        // A tap on another hall hides the panel, finishes this activity and starts one that enters
        // room "There".
        cards.getChildAt(1).performClick()
        assertEquals(View.GONE, container.visibility)
        assertTrue(activity.isFinishing)
        val next = Robolectric.buildActivity(LiveEERoomActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("There", next.view<TextView>(R.id.room_title_tv).text.toString())
    }

    @Test
    fun branchHallWithNothingOrOneUnlabeledGroup() {
        // An empty hall list hides the whole panel, and one group with no name hides only the tab
        // strip.
        val none = enter(room { liveEEVM.observableOfBranchHallInfoList.onNext(emptyList()) }).get()
        assertEquals(View.GONE, none.view<View>(R.id.branch_hall_fragment_container).visibility)
        val single = enter(room { liveEEVM.observableOfBranchHallInfoList.onNext(listOf(LPBranchHallListInfo(null, listOf(hall(1001, "Here"))))) }).get()
        assertEquals(View.GONE, single.view<View>(R.id.tab_scroll_view).visibility)
    }

    @Test
    fun commandLotteryShowsTheBubbleCountsDownAndSendsTheCommand() {
        val clock = testScheduler()
        val room = room()
        val activity = enter(room).get()
        val bubble = activity.view<View>(R.id.lottery_command_bubble_view)
        // A lottery starting now with a duration of 3 shows the bubble with its command text and a
        // countdown of "3".
        room.observableOfCommandLottery.onNext(LPCommandLotteryModel("open sesame", System.currentTimeMillis() / 1000, 3))
        idle()
        assertEquals(View.VISIBLE, bubble.visibility)
        assertEquals(1, findText(bubble, "open sesame").size)
        assertEquals(1, findText(bubble, "3").size)
        // Tapping the bubble sends the command text as the last chat message.
        bubble.performClick()
        assertEquals("open sesame", room.chatVM.messageList.last().content)
        // Two seconds on the countdown reads "2", and after four seconds in all the bubble is
        // gone.
        clock.advance(2)
        assertEquals(1, findText(bubble, "2").size)
        clock.advance(2)
        assertEquals(View.GONE, bubble.visibility)
    }

    @Test
    fun lotteryRunOutResultAndEnd() {
        val room = room()
        val activity = enter(room).get()
        val bubble = activity.view<View>(R.id.lottery_command_bubble_view)
        // Started 10 s ago with a duration of 5, this lottery has already run out, so the bubble
        // never shows.
        room.observableOfCommandLottery.onNext(LPCommandLotteryModel("late", System.currentTimeMillis() / 1000 - 10, 5))
        idle()
        assertEquals(View.GONE, bubble.visibility)
        room.observableOfCommandLottery.onNext(LPCommandLotteryModel("go", System.currentTimeMillis() / 1000, 30))
        // An end event leaves the bubble up but hides its command text, and the lottery result
        // then hides the bubble.
        room.observableOfLotteryEnd.onNext(1)
        idle()
        assertEquals(View.VISIBLE, bubble.visibility)
        assertEquals(View.GONE, findText(bubble, "go")[0].visibility)
        room.observableOfLottery.onNext(LPLotteryResultModel(1))
        idle()
        assertEquals(View.GONE, bubble.visibility)
    }

    @Test
    fun studentsDiscussionPanelOpensFromTheChatAndCloses() {
        // With chat identities distinguished, a student opens the discussion panel from the chat
        // and closes it with Close.
        val activity = enter(room { partnerConfig.distinguishChatIdentity = true }).get()
        val container = activity.view<View>(R.id.discussion_fragment_container)
        tapText(activity.view(R.id.interaction_fragment_container), "Discussion")
        assertEquals(View.VISIBLE, container.visibility)
        val panel = activity.fragmentIn(R.id.discussion_fragment_container) as DiscussionFragment
        tapText(container, "Close")
        assertEquals(View.GONE, container.visibility)
        tapText(activity.view(R.id.interaction_fragment_container), "Discussion")
        // Reopening reuses the same fragment instance and only unhides it.
        assertSame(panel, activity.fragmentIn(R.id.discussion_fragment_container))
        assertFalse(panel.isHidden)

        val teacher = enter(room(role = LPConstants.LPUserType.Teacher) { partnerConfig.distinguishChatIdentity = true }).get()
        // The same action for a teacher leaves the panel hidden.
        teacher.routerViewModel.action2Discussion.value = true
        idle()
        assertEquals(View.GONE, teacher.view<View>(R.id.discussion_fragment_container).visibility)
    }

    @Test
    fun liveShowShopOpensFollowsProductsAndCloses() {
        // A live-show room shows the shop button and the explain fragment; the button opens
        // ShopFragment, and Close removes it.
        val room = room { roomInfo.isLiveShow = true }
        val activity = enter(room).get()
        val shopButton = activity.view<View>(R.id.shop_menu_iv)
        assertEquals(View.VISIBLE, shopButton.visibility)
        assertTrue(activity.fragmentIn(R.id.activity_live_room_pad_shop_explain_container) is ShopExplainFragment)
        shopButton.performClick()
        idle()
        val shopContainer = activity.view<View>(R.id.activity_live_room_pad_shop_container)
        assertTrue(activity.fragmentIn(R.id.activity_live_room_pad_shop_container) is ShopFragment)
        tapText(shopContainer, "Close")
        assertNull(activity.fragmentIn(R.id.activity_live_room_pad_shop_container))
        // Turning product visibility off hides the button, and a room entered with it already off
        // starts with the button hidden.
        room.liveShowVM.isProductVisible = false
        idle()
        assertEquals(View.GONE, shopButton.visibility)
        val hidden = enter(room(2002) { roomInfo.isLiveShow = true; liveShowVM.isProductVisible = false }).get()
        assertEquals(View.GONE, hidden.view<View>(R.id.shop_menu_iv).visibility)
    }

    @Test
    fun templateTwoTitleColoursFollowWhatIsInMaxScreen() {
        val activity = enter(room { templateType = LPConstants.TemplateType.TEMPLATE_2 }).get()
        val title = activity.view<TextView>(R.id.room_title_tv)
        // Template 2 starts with the main text colour; switching a remote teacher to max screen
        // turns the title white.
        assertEquals(ContextCompat.getColor(activity, R.color.base_main_text_color), title.currentTextColor)
        val speaker = LPMediaModel(LPUserModel("t9", "Teacher", LPConstants.LPUserType.Teacher))
        RemoteItem(activity, activity.routerViewModel, speaker).switchToMaxScreen()
        idle()
        assertEquals(ContextCompat.getColor(activity, R.color.base_white), title.currentTextColor)
        // The live-wall template shows a white title from the start.
        val wall = enter(room { templateType = LPConstants.TemplateType.LIVE_WALL }).get()
        assertEquals(ContextCompat.getColor(wall, R.color.base_white), wall.view<TextView>(R.id.room_title_tv).currentTextColor)
    }

    @Test
    fun leavingFinishesStopsTheMirrorAndEndsTheSubscriptions() {
        val room = room(role = LPConstants.LPUserType.Teacher)
        val controller = enter(room)
        val activity = controller.get()
        // Selecting mirroring opens its dialog, and "Start mirroring" sets the router's mirror
        // flag.
        ScreenMirrorSelectionHandler(activity).invoke(true)
        idle()
        tapText(activity.screenMirrorDialog!!.requireView(), "Start mirroring")
        assertTrue(activity.routerViewModel.isScreenMirror.value!!)
        // Exit finishes the activity at once, and destroying it stops the mirroring.
        activity.routerViewModel.actionExit.value = Unit
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        assertFalse(activity.screenMirrorDialog!!.isMirroring)
        // After destroy a class start no longer reaches the label, showing that the room
        // subscriptions ended.
        room.startClass(System.currentTimeMillis())
        idle()
        assertEquals(activity.getString(R.string.bjy_base_live_not_start), activity.menuTimeTv.text.toString())
    }

    @Test
    fun reEnteringABranchKeepsTheMirrorPlaying() {
        // Entering a different branch hall (card 1) and then destroying the activity must keep the
        // mirror running, unlike a plain exit.
        val controller = enter(room(1001, LPConstants.LPUserType.Teacher) {
            liveEEVM.observableOfBranchHallInfoList.onNext(listOf(LPBranchHallListInfo("All", listOf(hall(1001, "Here"), hall(2002, "There")))))
        })
        val activity = controller.get()
        ScreenMirrorSelectionHandler(activity).invoke(true)
        idle()
        tapText(activity.screenMirrorDialog!!.requireView(), "Start mirroring")
        activity.view<LinearLayout>(R.id.item_container).getChildAt(1).performClick()
        controller.pause().stop().destroy()
        assertTrue(activity.screenMirrorDialog!!.isMirroring)
    }
}
