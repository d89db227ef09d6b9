/* Stand-in for the maker's live-room activity. It reads the entry model from the intent ("code" or
 * "sign"), enters the room through LiveSDK and then runs the subclass's steps in order:
 * navigateToMain, observeActions, observeSuccess, afterNavigateToMain, and tells the fragments
 * through routerViewModel.actionNavigateToMain. A failure, and leaving, run release(error); an error
 * is shown in the room's error container. It also keeps the room's windows and the showy timer,
 * opens a student's answer card when the server starts a question, takes screenshots (the screen
 * drawn into a PNG in the app's files folder) and opens the chat input. */
package com.baijiayun.liveuibase.base

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livebase.models.LPSignEnterRoomModel
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.listener.LPLaunchListener
import com.baijiayun.livecore.models.LPBJTimerModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.chat.MessageSendFragment
import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.toolbox.answerer.AdminAnswererWindow
import com.baijiayun.liveuibase.toolbox.answerer.AnswererWindow
import com.baijiayun.liveuibase.toolbox.livetimer.TimerPresenter
import com.baijiayun.liveuibase.toolbox.livetimer.TimerShowyFragment
import com.baijiayun.liveuibase.toolbox.livetimer.TimerWindow
import com.baijiayun.liveuibase.toolbox.redpacket.RedPacketPublishWindow
import com.baijiayun.liveuibase.toolbox.responder.ResponderRobButton
import com.baijiayun.liveuibase.toolbox.responder.ResponderWindow
import com.baijiayun.liveuibase.viewmodel.LiveRoomViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.AwardView
import com.baijiayun.liveuibase.widgets.dialog.ReportDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.File

abstract class LiveRoomActivity : LiveRoomBaseActivity() {
    /** Keeps the room's theme for the views it inflates. */
    class SkinInflateFactory {
        var themeConfig: ThemeDataUtil.ThemeConfig? = null
            private set

        fun updateTheme(config: ThemeDataUtil.ThemeConfig?) {
            themeConfig = config
        }
    }

    /** Picture-in-picture; this module never starts it, so it has no results to take. */
    class PipHelper {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    }

    lateinit var routerViewModel: RouterViewModel
    lateinit var liveRoomViewModel: LiveRoomViewModel
    lateinit var rootContainer: ViewGroup
    var marqueeContainer: ViewGroup? = null
    var toolboxLayer: BaseLayer? = null
    lateinit var timerShowyFragmentAssignParentView: ViewGroup
    var responderButtonContainer: BaseLayer? = null
    val skinInflateFactory = SkinInflateFactory()
    var isReEnter = false
    var pipHelper: PipHelper? = null
    var timerWindow: TimerWindow? = null
    var adminAnswererWindow: AdminAnswererWindow? = null
    var answererWindow: BaseWindow? = null
    var responderWindow: ResponderWindow? = null
    var redPacketPublishWindow: RedPacketPublishWindow? = null
    var responderRobButton: ResponderRobButton? = null
    var showyTimerPresenter: TimerPresenter? = null
    var timerShowyFragment: Fragment? = null
    var joinCodeEnterRoomModel: LPJoinCodeEnterRoomModel? = null
    var signEnterRoomModel: LPSignEnterRoomModel? = null
    private val roomDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        routerViewModel = ViewModelProvider(this)[RouterViewModel::class.java]
        liveRoomViewModel = ViewModelProvider(this)[LiveRoomViewModel::class.java]
        requestedOrientation = if (enableOrientationListener()) getOrientationEnable() else getOrientationDisable()
        joinCodeEnterRoomModel = intent.getSerializableExtra("code") as? LPJoinCodeEnterRoomModel
        signEnterRoomModel = intent.getSerializableExtra("sign") as? LPSignEnterRoomModel
    }

    override fun getRouterListener(): RouterViewModel = routerViewModel

    abstract fun getMsgWallTextView(): TextView?

    abstract fun getOrientationEnable(): Int

    abstract fun getOrientationDisable(): Int

    abstract fun enableOrientationListener(): Boolean

    abstract fun getAwardView(): AwardView

    fun enterRoom() {
        val listener = object : LPLaunchListener {
            override fun onLaunchSuccess(liveRoom: LiveRoom) = onEnterRoomSuccess(liveRoom)

            override fun onLaunchError(error: LPError) = release(error)
        }
        val code = joinCodeEnterRoomModel
        val sign = signEnterRoomModel
        when {
            code != null -> LiveSDK.enterRoom(this, code, listener)
            sign != null -> LiveSDK.enterRoom(this, sign, listener)
            else -> release(LPError("No room to enter"))
        }
    }

    private fun onEnterRoomSuccess(room: LiveRoom) {
        routerViewModel.liveRoom = room
        routerViewModel.ppt = PadPPTView(this, routerViewModel)
        routerViewModel.broadcastStatus.value = room.isBroadcasting
        liveRoomViewModel.subscribe(room)
        onMain(room.observableOfClassStart) { routerViewModel.isClassStarted.value = true }
        onMain(room.observableOfClassEnd) {
            routerViewModel.isClassStarted.value = false
            routerViewModel.classEnd.value = Unit
        }
        onMain(room.observableOfBroadcastBegin) { routerViewModel.broadcastStatus.value = it.status }
        onMain(room.observableOfCommandLottery) { routerViewModel.actionCommandLotteryStart.value = it }
        onMain(room.observableOfLottery) { routerViewModel.action2Lottery.value = it }
        onMain(room.observableOfLotteryEnd) { routerViewModel.notifyLotteryEnd.value = Unit }
        onMain(room.liveShowVM.observableOfProductVisible) { routerViewModel.actionProductVisible.value = it }
        onMain(room.observableOfForbidChat) { routerViewModel.notifyForbidChat.value = it }
        onMain(room.observableOfQuestion) { routerViewModel.hasNewQa.value = true }
        onMain(room.toolBoxVM.observableOfAnswerStart) {
            if (!room.isAdmin && answererWindow == null) {
                answererWindow = AnswererWindow(this)
                showWindow(answererWindow, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        navigateToMain()
        observeActions()
        observeSuccess()
        afterNavigateToMain()
        routerViewModel.actionNavigateToMain.value = true
    }

    /** Runs action on the main thread for each push of the room, until the room is released. */
    private fun <T : Any> onMain(pushes: Observable<T>, action: (T) -> Unit) {
        roomDisposables.add(pushes.observeOn(AndroidSchedulers.mainThread()).subscribe(action))
    }

    /** Leaves this room and enters the one the entry models now name, in a new room screen. */
    fun doReEnterRoom(reEnter: Boolean) {
        isReEnter = reEnter
        val intent = Intent(this, javaClass)
        joinCodeEnterRoomModel?.let { intent.putExtra("code", it) } ?: intent.putExtra("sign", signEnterRoomModel)
        startActivity(intent)
        finish()
    }

    open fun navigateToMain() {}

    open fun initView() {}

    open fun observeActions() {
        routerViewModel.actionExit.observe(this) { finish() }
        routerViewModel.action2Report.observe(this) { showDialogFragment(ReportDialog()) }
        routerViewModel.getAction2Share().observe(this) { navigateToShare() }
        routerViewModel.actionShowQAInteractiveFragment.observe(this) { navigateToQAInteractive() }
        routerViewModel.isShowEyeCare.observe(this) {
            findViewById<View>(R.id.activity_class_eye_care_layer)?.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        routerViewModel.startScreenShare.observe(this) { routerViewModel.liveRoom.recorder.isScreenSharing = true }
        routerViewModel.actionCloseScreenShare.observe(this) { routerViewModel.liveRoom.recorder.isScreenSharing = false }
        routerViewModel.actionScreenShot.observe(this) { takeScreenShot() }
        routerViewModel.actionShowSendMessageFragment.observe(this) { showDialogFragment(MessageSendFragment.newInstance(it)) }
    }

    /** Draws the room screen into a PNG file in the app's files folder and toasts where it went. */
    private fun takeScreenShot() {
        val screen = window.decorView
        if (screen.width == 0 || screen.height == 0) {
            ToastCompat.showToast(this, "No screenshot taken: the screen has no size yet")
            return
        }
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File(filesDir, "screenshot-${System.currentTimeMillis()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ToastCompat.showToast(this, "Screenshot saved to " + file.absolutePath)
    }

    open fun observeSuccess() {}

    open fun afterNavigateToMain() {}

    open fun removeObservers() {
        routerViewModel.removeObservers(this)
    }

    open fun release(error: LPError?) {
        roomDisposables.clear()
        removeObservers()
        if (error != null) {
            findViewById<FrameLayout>(R.id.activity_live_room_pad_room_error_container)?.run {
                removeAllViews()
                addView(TextView(context).apply { text = error.message })
                visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        release(null)
    }

    open fun navigateToQAInteractive() {}

    open fun navigateToShare() {}

    open fun showResponderWindow() {}

    open fun showRedPacketPublish() {}

    open fun showTimer(timerModel: LPBJTimerModel?) {}

    fun <P : BasePresenter> bindVP(view: BaseView<P>, presenter: P) {
        view.setPresenter(presenter)
        presenter.setRouter(routerViewModel)
        presenter.subscribe()
    }

    open fun showWindow(window: BaseWindow?, windowWidth: Int, windowHeight: Int, center: Boolean = false) {
        toolboxLayer?.addView(window?.view ?: return, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, windowHeight))
    }

    override fun destroyWindow(window: BaseWindow?) {
        window ?: return
        toolboxLayer?.removeWindow(window)
        window.onDestroy()
    }

    /** Shows the running timer in its container. */
    fun showTimerShowy(model: LPBJTimerModel) {
        showyTimerPresenter = TimerPresenter().apply {
            setTimerModel(model)
            setRouter(routerViewModel)
        }
        val fragment = TimerShowyFragment.newInstance(model)
        timerShowyFragment = fragment
        timerShowyFragmentAssignParentView.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction().replace(timerShowyFragmentAssignParentView.id, fragment)
            .commitAllowingStateLoss()
    }

    fun closeTimer() {
        timerShowyFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        timerShowyFragment = null
        showyTimerPresenter = null
        timerShowyFragmentAssignParentView.visibility = View.GONE
    }

    fun replaceFragment(containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }

    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
    }

    fun hideFragment(fragment: Fragment) {
        if (fragment.isAdded) supportFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
    }
}
