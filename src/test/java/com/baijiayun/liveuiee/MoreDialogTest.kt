/*
 * Exercises the room's more button: which options appear for each role and partner setting, and
 * what each option opens or changes. more clicks the button and returns the texts of the VISIBLE
 * TextView children of the newest MaterialDialog, so hidden options drop out. choose opens the
 * dialog and taps one label. dialog looks a fragment up under its class's simple name, and windows
 * reads BaseWindow tags from the toolbox layer. After each test the Rx plugins are reset and the
 * share listener is cleared, since CallbackManager is a single shared instance that would
 * otherwise carry a Host into the next test.
 */
package com.baijiayun.liveuiee

import android.Manifest
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijia.bjydialog.MaterialDialog
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.context.LPConstants.LPUserType
import com.baijiayun.livebase.widgets.dialog.screenmirror.ScreenMirrorDialog
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPMediaModel
import com.baijiayun.livecore.models.LPUserModel
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.listeners.share.LPShareListener
import com.baijiayun.liveuibase.listeners.share.LPShareModel
import com.baijiayun.liveuibase.widgets.dialog.ReportDialog
import com.baijiayun.liveuibase.widgets.setting.SettingWindow
import com.baijiayun.liveuiee.common.LiveEECommonDialog
import io.reactivex.plugins.RxJavaPlugins
import org.brtc.sdk.BRTCDef
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The room's more button, the options showMoreDialog offers and what each one does (JOBS.md C). */
@RunWith(RobolectricTestRunner::class)
class MoreDialogTest {
    @After
    fun reset() {
        RxJavaPlugins.reset()
        CallbackManager.getInstance().shareListener = null
    }

    /** Taps the more button and returns the labels of the options shown. */
    private fun LiveEERoomActivity.more(): List<String> {
        findViewById<View>(R.id.more_item_iv)!!.performClick()
        idle()
        // Every child of the dialog's view must be a TextView, or the cast throws. The list keeps
        // the child order.
        val list = (latestDialog() as MaterialDialog).view as ViewGroup
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    private fun LiveEERoomActivity.choose(label: Int) {
        more()
        // The newest dialog is the options list that more() just showed.
        tapText(latestDialog()!!.window!!.decorView, getString(label))
    }

    private fun LiveEERoomActivity.windows() =
        findViewById<ViewGroup>(R.id.live_toolbox_layer)!!.let { layer -> (0 until layer.childCount).map { layer.getChildAt(it).tag as BaseWindow } }

    /**
     * reified T lets the tag come from the type. A missing fragment gives null, and a fragment of
     * another type makes the cast throw.
     */
    private inline fun <reified T> LiveEERoomActivity.dialog(): T? = supportFragmentManager.findFragmentByTag(T::class.java.simpleName) as T?

    @Test
    fun optionsByRoleAndPartnerConfig() {
        // Share and screen mirror each need their own partner flag. The teacher, without those
        // flags, gets neither option but gets cloud record.
        val student = enter(room {
            partnerConfig.enableShare = true
            partnerConfig.enableScreenMirror = true
        }).get()
        assertEquals(listOf(R.string.bjy_base_chat_report, R.string.live_share_window_title, R.string.bjy_base_projection,
            R.string.bjy_base_setting_title, R.string.bjy_base_window_loading_exit).map { student.getString(it) }, student.more())
        val teacher = enter(room(role = LPUserType.Teacher)).get()
        assertEquals(listOf(R.string.bjy_base_chat_report, R.string.bjy_base_cloud_record, R.string.bjy_base_setting_title,
            R.string.bjy_base_window_loading_exit).map { teacher.getString(it) }, teacher.more())
        val record = teacher.getString(R.string.bjy_base_cloud_record)
        // Each of these four setups alone hides cloud record from a teacher: hidden record status,
        // secret cloud record, cloud_record in the disabled bottom menus, or a Visitor as the
        // current user.
        for (hide in listOf<LiveRoom.() -> Unit>(
            { partnerConfig.liveHideRecordStatus = 1 }, { partnerConfig.useSecretCloudRecord = true },
            { partnerConfig.disableLiveRoomBottomMenus = "share,cloud_record" }, { currentUser = LPUserModel("v", "V", LPUserType.Visitor) })) {
            assertFalse(record in enter(room(role = LPUserType.Teacher, setUp = hide)).get().more())
        }
    }

    @Test
    fun reportOpensTheReportDialog() {
        val activity = enter(room()).get()
        activity.choose(R.string.bjy_base_chat_report)
        assertTrue(activity.dialog<ReportDialog>()!!.isAdded)
    }

    @Test
    fun cloudRecordStartsAndStopsAfterConfirming() {
        val room = room(role = LPUserType.Teacher)
        val activity = enter(room).get()
        // Starting needs no confirmation. Once recording, the label changes to the recording text,
        // and choosing it only asks for confirmation, so the status stays Recording until the stop
        // button is tapped.
        activity.choose(R.string.bjy_base_cloud_record)
        idle()
        assertEquals(LPConstants.CloudRecordStatus.Recording, room.cloudRecordStatus)
        activity.choose(R.string.bjy_base_cloud_recording)
        assertEquals(LPConstants.CloudRecordStatus.Recording, room.cloudRecordStatus)
        tapText(latestDialog()!!.window!!.decorView, activity.getString(R.string.bjy_base_stop_cloud_record))
        idle()
        assertEquals(LPConstants.CloudRecordStatus.Stopped, room.cloudRecordStatus)
        assertTrue(activity.getString(R.string.bjy_base_cloud_record) in activity.more())
    }

    /**
     * Records calls in order: roomInfoCallback appends the room id and group, and onShareClicked
     * appends the share type. The platform list may be null.
     */
    private class Host(val platforms: ArrayList<LPShareModel>?) : LPShareListener {
        val calls = ArrayList<Any>()
        override fun roomInfoCallback(roomId: Long, group: Int) { calls.addAll(listOf(roomId, group)) }
        override fun getSharePlatforms() = platforms
        override fun onShareClicked(context: Context, type: LPConstants.LPShareType) { calls.add(type) }
    }

    @Test
    fun shareReportsTheRoomAndTheChosenPlatform() {
        val activity = enter(room(3003) { partnerConfig.enableShare = true }).get()
        val host = Host(arrayListOf(LPShareModel(R.drawable.bjy_base_ic_homework_entry, "WeChat", LPConstants.LPShareType.WECHAT),
            LPShareModel(R.drawable.bjy_base_ic_homework_entry, "Link", LPConstants.LPShareType.COPY_LINK)))
        CallbackManager.getInstance().shareListener = host
        activity.choose(R.string.live_share_window_title)
        val list = activity.dialog<LiveEECommonDialog>()!!.requireView().findViewById<RecyclerView>(R.id.common_recycler)!!
        // The second row is the second platform. The calls list shows roomInfoCallback ran with
        // 3003 and group 0 before the click added COPY_LINK.
        list.getChildAt(1).performClick()
        assertEquals(listOf(3003L, 0, LPConstants.LPShareType.COPY_LINK), host.calls)
    }

    @Test
    fun shareWithoutListenerOrPlatformsOpensNothing() {
        val activity = enter(room { partnerConfig.enableShare = true }).get()
        // The first choose has no listener set and must open nothing.
        activity.choose(R.string.live_share_window_title)
        val host = Host(null)
        CallbackManager.getInstance().shareListener = host
        // With a Host that returns null platforms, the room info is still reported (room() with no
        // id gives 1001), but no share dialog appears.
        activity.choose(R.string.live_share_window_title)
        assertEquals(listOf<Any>(1001L, 0), host.calls)
        assertNull(activity.dialog<LiveEECommonDialog>())
    }

    @Test
    fun projectionShowsTheMirrorDialogFedWithMixedAudio() {
        // Granting location keeps the toast away. Without it, the next test shows the Wi-Fi name
        // failure toast, yet the dialog still opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val room = room { partnerConfig.enableScreenMirror = true }
        val activity = enter(room).get()
        activity.choose(R.string.bjy_base_projection)
        val dialog = activity.dialog<ScreenMirrorDialog>()!!
        assertNull(latestToast())
        assertFalse(dialog.enableExternalAudio)
        // External audio is turned on only after an active user is added.
        room.onlineUserVM.publishSubjectOfActiveUserAdd.onNext(LPMediaModel(room.currentUser))
        idle()
        assertTrue(dialog.enableExternalAudio)
        tapText(dialog.requireView(), "Start mirroring")
        assertEquals(true, activity.routerViewModel.isScreenMirror.value)
        // A 100-byte frame sent through the recorder's mixed audio listener should be counted as
        // 100 bytes by the dialog.
        room.recorder.mixedAudioFrameListener!!.onMixedPlayAudioFrame(BRTCDef.BRTCAudioFrame(ByteArray(100), 48000, 2))
        // The frame reaches the dialog on the worker thread: wait for it, up to 5 s of real time.
        repeat(500) { if (dialog.audioBytes == 0L) Thread.sleep(10) }
        assertEquals(100L, dialog.audioBytes)
        dialog.dismiss()
        idle()
        // After dismissal, choosing projection again shows the same dialog instance, checked with
        // ===.
        activity.choose(R.string.bjy_base_projection)
        assertTrue(activity.dialog<ScreenMirrorDialog>() === dialog)
    }

    @Test
    fun projectionWithoutLocationPermissionStillOpensAfterAToast() {
        val activity = enter(room { partnerConfig.enableScreenMirror = true }).get()
        activity.choose(R.string.bjy_base_projection)
        assertEquals(activity.getString(R.string.bjy_base_get_wifi_name_fail), latestToast())
        assertTrue(activity.dialog<ScreenMirrorDialog>()!!.isAdded)
    }

    @Test
    fun settingsOpenOneWindowWhoseMusicSwitchReachesTheRoom() {
        val activity = enter(room()).get()
        activity.choose(R.string.bjy_base_setting_title)
        // Choosing twice still leaves exactly one window.
        activity.choose(R.string.bjy_base_setting_title)
        val window = activity.windows().single() as SettingWindow
        val recorder = activity.routerViewModel.liveRoom.recorder
        // The switch sets music mode on both the activity and the room's recorder, and the second
        // click clears both.
        window.musicModeSwitch.performClick()
        assertTrue(activity.isMusicModeOn && recorder.isMusicModeOn)
        window.musicModeSwitch.performClick()
        assertFalse(activity.isMusicModeOn || recorder.isMusicModeOn)
        tapText(window.view, "Close")
        assertTrue(window.isDestroy)
        assertTrue(activity.windows().isEmpty())
    }

    @Test
    fun exitLeavesTheRoom() {
        val activity = enter(room()).get()
        activity.choose(R.string.bjy_base_window_loading_exit)
        // Exit finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
