/*
 * Exercises the tool bar's menu dialog: which rows appear for each role and room, and what tapping
 * a row changes in the router, the room or the toolbox layer. The helpers chain together. menu
 * taps the button and finds the dialog by tag, rows lists its RecyclerView children, row picks the
 * one titled with a string resource, and tap clicks that row and idles. windows reads the
 * BaseWindow tag of every toolbox layer child, so a test can count open windows. Rx plugins are
 * reset after each test so the next one starts from the default schedulers.
 */
package com.baijiayun.liveuiee

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livebase.context.LPConstants.LPRoomType
import com.baijiayun.livebase.context.LPConstants.LPUserType
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPBroadcastModel
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.speaklist.item.LocalItem
import com.baijiayun.liveuibase.toolbox.bonuspoints.BonusPointsWindow
import com.baijiayun.liveuibase.widgets.dialog.CDNSwitchDialog
import com.baijiayun.liveuiee.common.LiveEECommonDialog
import com.baijiayun.liveuiee.menu.announcement.LiveEEAnnouncementWindow
import com.baijiayun.liveuiee.menu.pptmanage.PPTManagerWindow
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
import org.robolectric.Shadows.shadowOf

/** The tool bar's menu button, the menu dialog navigateToMenu shows and its entries (JOBS.md B). */
@RunWith(RobolectricTestRunner::class)
class MenuDialogTest {
    /**
     * Created fresh before every test and advanced by menu before each tap.
     */
    private lateinit var clock: TestScheduler

    @Before
    fun clock() {
        clock = testScheduler()
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    /** Taps the tool bar's menu button (past its 400 ms throttle) and returns the dialog shown. */
    private fun LiveEERoomActivity.menu(): LiveEECommonDialog {
        // Moves the clock on before the tap so it falls outside the throttle window of the
        // previous tap. Each menu() call in one test therefore opens the dialog again.
        clock.advance(1)
        findViewById<View>(R.id.menu_expand_iv)!!.performClick()
        idle()
        // The cast throws if the tap did not leave a dialog under this tag.
        return supportFragmentManager.findFragmentByTag("LiveEECommonDialog") as LiveEECommonDialog
    }

    /**
     * Only laid-out rows are RecyclerView children, so this lists every entry only while the whole
     * list fits on screen.
     */
    private fun LiveEECommonDialog.rows(): List<View> =
        requireView().findViewById<RecyclerView>(R.id.common_recycler)!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun View.title() = findViewById<TextView>(R.id.item_common_title)!!.text.toString()

    /**
     * Compares icons by the drawable resource id recorded on the Robolectric shadow, so an icon
     * check is an equality of resource ids.
     */
    private fun View.icon() = shadowOf(findViewById<ImageView>(R.id.item_common_icon)!!.drawable).createdFromResId

    /**
     * Opens a new menu each call. single throws if no row, or more than one row, carries that
     * title.
     */
    private fun LiveEERoomActivity.row(title: Int) = menu().rows().single { it.title() == getString(title) }

    private fun LiveEERoomActivity.tap(title: Int) {
        row(title).performClick()
        idle()
    }

    private fun LiveEERoomActivity.titles() = menu().rows().map { it.title() }

    /**
     * Each layer child's tag must be a BaseWindow, or the cast throws.
     */
    private fun LiveEERoomActivity.windows() =
        findViewById<ViewGroup>(R.id.live_toolbox_layer)!!.let { layer -> (0 until layer.childCount).map { layer.getChildAt(it).tag as BaseWindow } }

    private fun LiveEERoomActivity.s(vararg ids: Int) = ids.map { getString(it) }

    @Test
    fun entriesByRoleAndRoom() {
        // Both roles get the same setup, so the difference in rows comes from the role alone. The
        // teacher gets My courseware, and the student gets the homework entry and the CDN switch.
        // A OneOnOne room with no setup keeps only eye care.
        val setUp: LiveRoom.() -> Unit = {
            partnerConfig.enableUseHomeWork = 1
            player.cdnCountOfMixStream = 2
            speakQueueVM.isSupportMixStreaming = true
            speakQueueVM.isMixModeOn = true
        }
        val teacher = enter(room(role = LPUserType.Teacher, setUp = setUp)).get()
        assertEquals(teacher.s(R.string.live_menu_announcement, R.string.live_menu_eye_care, R.string.live_menu_my_courseware), teacher.titles())
        val student = enter(room(setUp = setUp)).get()
        assertEquals(student.s(R.string.live_menu_announcement, R.string.live_menu_eye_care, R.string.live_menu_student_homework_entry,
            R.string.live_menu_switch_cdn), student.titles())
        val oneOnOne = enter(room { roomInfo.roomType = LPRoomType.OneOnOne }).get()
        assertEquals(oneOnOne.s(R.string.live_menu_eye_care), oneOnOne.titles())
    }

    @Test
    fun announcementOpensOneWindowSizedByItsPage() {
        val activity = enter(room(role = LPUserType.Teacher)).get()
        // The second tap must not add a second window; single() would throw on two.
        activity.tap(R.string.live_menu_announcement)
        activity.tap(R.string.live_menu_announcement)
        val window = activity.windows().single() as LiveEEAnnouncementWindow
        val container = window.view.findViewById<View>(R.id.rl_announcement_container)!!
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.layoutParams.height)
        // The edit button changes the container height from MATCH_PARENT to the fixed announce
        // dialog height.
        window.view.findViewById<View>(R.id.tv_announcement_edit_button)!!.performClick()
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.live_ui_announce_dialog_height), container.layoutParams.height)
        // Exit destroys the window and also removes it from the toolbox layer.
        window.view.findViewById<View>(R.id.announcement_exit)!!.performClick()
        assertTrue(window.isDestroy)
        assertTrue(activity.windows().isEmpty())
    }

    @Test
    fun eyeCareToggles() {
        val activity = enter(room()).get()
        val layer = activity.findViewById<View>(R.id.activity_class_eye_care_layer)!!
        assertEquals(R.drawable.bjy_base_ic_eye_care_normal, activity.row(R.string.live_menu_eye_care).icon())
        // isShowEyeCare drives both the eye-care layer and the row icon: normal when off, checked
        // when on.
        activity.tap(R.string.live_menu_eye_care)
        assertEquals(true, activity.routerViewModel.isShowEyeCare.value)
        assertEquals(View.VISIBLE, layer.visibility)
        // The row comes from a freshly opened menu, so its icon shows the state after the first
        // tap.
        val row = activity.row(R.string.live_menu_eye_care)
        assertEquals(R.drawable.bjy_base_ic_eye_care_checked, row.icon())
        row.performClick()
        idle()
        assertEquals(false, activity.routerViewModel.isShowEyeCare.value)
        assertEquals(View.GONE, layer.visibility)
    }

    @Test
    fun operatePPTRequestsOrGivesUpTheH5Auth() {
        val room = room { h5PPTAuthEnabled = true }
        val activity = enter(room).get()
        // The first tap requests H5 auth and gets it. The second tap only asks for confirmation,
        // and auth is given up through the cancel button in that dialog.
        activity.tap(R.string.live_menu_operate_ppt)
        assertTrue(room.hasH5PPTAuth())
        activity.tap(R.string.live_menu_operate_ppt)
        tapText(latestDialog()!!.window!!.decorView, activity.getString(R.string.live_ppt_auth_cancel))
        assertFalse(room.hasH5PPTAuth())
    }

    @Test
    fun operatePPTIsRefusedWhileStudentsSwitchPPTAndHiddenWhileBroadcasting() {
        val room = room {
            h5PPTAuthEnabled = true
            studentSwitchPPTState = true
        }
        val activity = enter(room).get()
        // While students may switch pages, the request is refused with a toast and no auth is
        // granted. Once a broadcast begins, the row is gone from the menu.
        activity.tap(R.string.live_menu_operate_ppt)
        assertEquals(activity.getString(R.string.bjy_live_operate_ppt_fail_tip), latestToast())
        assertFalse(room.hasH5PPTAuth())
        room.observableOfBroadcastBegin.onNext(LPBroadcastModel(true))
        idle()
        assertFalse(activity.getString(R.string.live_menu_operate_ppt) in activity.titles())
    }

    @Test
    fun asCameraStartsAndEndsTheScannerCameraOfTheLocalMainItem() {
        // attachPhoneCameraEnabled brings the scanner camera row to the teacher's menu. After
        // attachVideo the router's mainVideoItem is a LocalItem, and both taps act on it.
        val room = room(role = LPUserType.Teacher) { speakQueueVM.attachPhoneCameraEnabled = true }
        val activity = enter(room).get()
        room.recorder.attachVideo()
        idle()
        val local = activity.routerViewModel.mainVideoItem as LocalItem
        activity.tap(R.string.live_menu_as_camera_status)
        assertTrue(local.isScannerCameraOn)
        assertEquals(R.drawable.bjy_base_ic_ext_screen_on, activity.row(R.string.live_menu_as_camera_status).icon())
        // The second tap turns the scanner camera off and leaves the user not marked as replaced.
        activity.tap(R.string.live_menu_as_camera_status)
        assertFalse(local.isScannerCameraOn)
        assertFalse(room.speakQueueVM.isReplacedUser)
    }

    @Test
    fun homeworkEntryAndMyCoursewareOpenThePPTManager() {
        // The student's homework entry and the teacher's My courseware both open a
        // PPTManagerWindow in the toolbox layer.
        val student = enter(room { partnerConfig.enableUseHomeWork = 1 }).get()
        student.tap(R.string.live_menu_student_homework_entry)
        assertTrue(student.windows().single() is PPTManagerWindow)
        val teacher = enter(room(role = LPUserType.Teacher)).get()
        teacher.tap(R.string.live_menu_my_courseware)
        assertTrue(teacher.windows().single() is PPTManagerWindow)
    }

    @Test
    fun myCoursewareIsRefusedWhileBroadcasting() {
        val room = room(role = LPUserType.Teacher)
        val activity = enter(room).get()
        // While broadcasting, My courseware is refused with a toast and no window opens.
        room.observableOfBroadcastBegin.onNext(LPBroadcastModel(true))
        idle()
        activity.tap(R.string.live_menu_my_courseware)
        assertEquals(activity.getString(R.string.bjy_live_broadcast_operate_tip), latestToast())
        assertTrue(activity.windows().isEmpty())
    }

    @Test
    fun bonusPointsWindowClosesThroughTheRouter() {
        val activity = enter(room { toolBoxVM.bonusPointsEnabled = true }).get()
        activity.tap(R.string.live_menu_bonus_points)
        val window = activity.windows().single() as BonusPointsWindow
        // Close sets the router's actionShowBonusPointsWindow to false, and the window is
        // destroyed and removed from the layer.
        tapText(window.view, "Close")
        assertEquals(false, activity.routerViewModel.actionShowBonusPointsWindow.value)
        assertTrue(window.isDestroy)
        assertTrue(activity.windows().isEmpty())
    }

    @Test
    fun classSwitchConfirmationRequestsTheSwitchAndClosesTheMenu() {
        val room = room { switchClassEnabled = true }
        val activity = enter(room).get()
        // With switchClassEnabled the menu offers child room 1. Confirming with Switch leaves the
        // parent room and dismisses the menu dialog.
        activity.tap(R.string.live_menu_double_teacher_class_child_room_1)
        tapText(latestDialog()!!.window!!.decorView, "Switch")
        assertFalse(room.isAllInParentRoom)
        assertNull(activity.supportFragmentManager.findFragmentByTag("LiveEECommonDialog"))
    }

    @Test
    fun classSwitchEventRefreshesThatRowInTheOpenMenu() {
        val room = room { switchClassEnabled = true }
        val activity = enter(room).get()
        val dialog = activity.menu()
        // The room flags change first and the class switch event follows. The menu that is already
        // open rebuilds that row as the parent room entry with its icon.
        room.isAllInParentRoom = false
        room.isGroupTeacherSwitchRoom = true
        room.observableOfClassSwitchState.onNext(0)
        idle()
        val row = dialog.rows().single { it.title() == activity.getString(R.string.live_menu_double_teacher_class_parent_room) }
        assertEquals(R.drawable.bjy_base_ic_enter_parent_room, row.icon())
    }

    @Test
    fun switchCdnChoosesTheLineAndToasts() {
        val room = room {
            player.cdnCountOfMixStream = 3
            speakQueueVM.isSupportMixStreaming = true
            speakQueueVM.isMixModeOn = true
        }
        val activity = enter(room).get()
        // Three mix-stream CDNs give a dialog with count 3. Tapping "CDN 3" selects index 2, which
        // is zero-based.
        activity.tap(R.string.live_menu_switch_cdn)
        val dialog = activity.supportFragmentManager.findFragmentByTag("CDNSwitchDialog") as CDNSwitchDialog
        assertEquals(3, dialog.count)
        tapText(dialog.requireView(), "CDN 3")
        assertEquals(2, room.player.cdnIndexOfMixStream)
        assertEquals(activity.getString(R.string.bjy_live_cdn_switch_success), latestToast())
        // The dialog variable from the first tap is reused, and its third entry now reads
        // "(current)". With the count lowered to 2, choosing it toasts the failure.
        activity.tap(R.string.live_menu_switch_cdn)
        room.player.cdnCountOfMixStream = 2
        tapText(dialog.requireView(), "CDN 3 (current)")
        assertEquals(activity.getString(R.string.bjy_live_cdn_switch_fail), latestToast())
    }

    @Test
    fun showChatTogglesTheFloatingChatInFullScreen() {
        // Show chat is offered only in full screen. Hiding the chat sets showFloatChat to false
        // and switches the icon to the hide-chat drawable, and a second tap sets it back to true.
        val activity = enter(room { partnerConfig.isEnableAutoVideoFullscreen = true }).get()
        assertFalse(activity.getString(R.string.live_menu_show_chat) in activity.titles())
        activity.findViewById<View>(R.id.full_screen_iv)!!.performClick()
        idle()
        activity.tap(R.string.live_menu_show_chat)
        assertEquals(false, activity.routerViewModel.showFloatChat.value)
        assertEquals(R.drawable.bjy_ee_ic_hide_chat, activity.row(R.string.live_menu_show_chat).icon())
        activity.tap(R.string.live_menu_show_chat)
        assertEquals(true, activity.routerViewModel.showFloatChat.value)
    }
}
