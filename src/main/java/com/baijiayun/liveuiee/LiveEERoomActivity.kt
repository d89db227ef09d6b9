/*
 * Builds a portrait-first live classroom screen on top of LiveRoomActivity. After the room is
 * entered, it places fragments for the main video, tools, PPT/interaction area and speaker list
 * according to the room template and discussion mode. It then reacts to router view-model LiveData
 * by opening and closing tool windows (announcement, settings, bonus points, PPT manager, timer,
 * answerer, responder, red packet) inside the toolbox layer, whose shadow container is shown only
 * while that layer has children. Rx subscriptions drive the title auto-hide, the class clock, the
 * lottery countdown and the class-switch menu refresh, and release() disposes them. Orientation
 * changes toggle fullscreen flags and post a runnable that re-lays the timer, toolbox layer,
 * answerer window and lottery bubble.
 */
package com.baijiayun.liveuiee

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livebase.utils.FileUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livebase.widgets.dialog.screenmirror.ScreenMirrorDialog
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.models.LPBJTimerModel
import com.baijiayun.liveuibase.announcement.AnnouncementPresenter
import com.baijiayun.liveuibase.base.BaseUIConstant
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.base.LiveRoomActivity
import com.baijiayun.liveuibase.chat.DiscussionFragment
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.listeners.share.LPShareModel
import com.baijiayun.liveuibase.liveshow.shop.ShopExplainFragment
import com.baijiayun.liveuibase.liveshow.shop.ShopFragment
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.speaklist.item.LocalItem
import com.baijiayun.liveuibase.toolbox.ToolboxWindow
import com.baijiayun.liveuibase.toolbox.answerer.AdminAnswererWindow
import com.baijiayun.liveuibase.toolbox.answerer.AnswererWindow
import com.baijiayun.liveuibase.toolbox.bonuspoints.BonusPointsWindow
import com.baijiayun.liveuibase.toolbox.livetimer.TimerPresenter
import com.baijiayun.liveuibase.toolbox.livetimer.TimerWindow
import com.baijiayun.liveuibase.toolbox.questionanswer.QAInteractiveWindow
import com.baijiayun.liveuibase.toolbox.redpacket.RedPacketPublishWindow
import com.baijiayun.liveuibase.toolbox.responder.ResponderWindow
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.utils.isInDiscussMode
import com.baijiayun.liveuibase.utils.isLiveEETemplate2
import com.baijiayun.liveuibase.utils.isLiveEETemplate2NotLiveWall
import com.baijiayun.liveuibase.utils.showToastMessage
import com.baijiayun.liveuibase.widgets.AwardView
import com.baijiayun.liveuibase.widgets.dialog.CDNSwitchDialog
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import com.baijiayun.liveuibase.widgets.dialog.showClassSwitchDialog
import com.baijiayun.liveuibase.widgets.setting.SettingWindow
import com.baijiayun.liveuiee.common.CommonModel
import com.baijiayun.liveuiee.common.LiveEECommonDialog
import com.baijiayun.liveuiee.databinding.BjyEeActivityLiveRoomBinding
import com.baijiayun.liveuiee.menu.MenuType
import com.baijiayun.liveuiee.menu.announcement.LiveEEAnnouncementWindow
import com.baijiayun.liveuiee.menu.pptmanage.PPTManagerWindow
import com.baijiayun.liveuiee.spealist.LiveEESpeakFragment
import com.baijiayun.liveuiee.widget.ClickFrameLayout
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.TimeUnit

import org.brtc.sdk.BRTCDef
import org.brtc.sdk.BRTCListener

/**
 * Implements ToolboxWindow.OnClickListener so the LiveEEToolboxWindow opened by showToolboxWindow
 * reports its item taps to the onXxxClick methods below. The class is open, and updateAudioData
 * can be overridden by subclasses.
 */
open class LiveEERoomActivity : LiveRoomActivity(), ToolboxWindow.OnClickListener {

    private lateinit var binding: BjyEeActivityLiveRoomBinding
    /**
     * Seconds since the last tap on the main video. The one-second interval in
     * initEnterRoomSuccess increments it, a tap resets it to 0, and the title hides once it
     * reaches AUTO_HIDE_TIME_OUT.
     */
    private var noTouchTime = 0
    /**
     * Mirrors the title's visibility so the interval only calls showTitle(false) once per idle
     * period instead of on every tick.
     */
    private var showTitle = true
    /**
     * Rebuilt from scratch by navigateToMenu each time the menu opens. onSwitchClass later
     * rewrites the class-switch entry in place and pushes the list to the open dialog.
     */
    private val menuList = ArrayList<CommonModel>()
    /**
     * One dialog instance is reused for every CDN switch; its count and index are refreshed from
     * the player right before each show.
     */
    private val cdnSwitchDialog = CDNSwitchDialog()
    /**
     * These window references let each navigateTo* method skip creating a second copy while one is
     * live, and let the matching onDismiss* method destroy the window and clear the field.
     */
    private var liveEEAnnouncementWindow: LiveEEAnnouncementWindow? = null
    private var settingWindow: SettingWindow? = null
    private var bonusPointsWindow: BaseWindow? = null
    private var pptManageWindow: PPTManagerWindow? = null
    private var qaInteractiveWindow: QAInteractiveWindow? = null
    /**
     * Public so the caller can preset it before the room is entered; observeSuccess forwards it to
     * the recorder only when it is true.
     */
    var isMusicModeOn: Boolean = false
    private var disposeOfAutoHide: Disposable? = null
    private var disposableOfClassSwitch: Disposable? = null
    private var disposableOfLotteryTimer: Disposable? = null
    private var disposableOfBranchHall: Disposable? = null
    /**
     * The last menu dialog shown; onSwitchClass needs it to refresh the class-switch label while
     * the dialog is open.
     */
    private var commonDialog: LiveEECommonDialog? = null
    var screenMirrorDialog: ScreenMirrorDialog? = null
    /**
     * Fallback height in pixels for the portrait toolbox layer. initView replaces it with the
     * measured height of the interaction container once layout has run.
     */
    private var defaultWindowHeight = 400
    /**
     * Hosts the interactive fragment. It has a generated id and is moved between the interaction
     * container and the fullscreen container, so the fragment keeps the same host view across
     * fullscreen switches.
     */
    private val pptContainer: FrameLayout by lazy { FrameLayout(this) }
    /**
     * Created on first use; only students or visitors in rooms with distinguishChatIdentity ever
     * show it.
     */
    private val discussionFragment: DiscussionFragment by lazy {
        DiscussionFragment(DiscussionFragmentAction(this))
    }
    private var  toolboxWindow: LiveEEToolboxWindow?=null
    /**
     * Toggled by the ShowChat menu item and pushed to showFloatChat; it also picks the icon for
     * that item.
     */
    private var showChat = true
    /**
     * Holds the class-state subscriptions made in afterNavigateToMain so release() can dispose
     * them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * The running class clock; startTimerCount disposes the previous one before starting a new
     * one, and the class-end event disposes it.
     */
    private var disposableOfCount: Disposable? = null
    /**
     * Resolved lazily because string resources can only be read once the activity has a context.
     */
    private val liveNotStartStr: String by lazy { getString(R.string.bjy_base_live_not_start) }
    private val liveEndStr: String by lazy { getString(R.string.bjy_base_live_end) }

    companion object {

        /**
         * Idle seconds before the room title hides; compared against noTouchTime on every
         * one-second tick.
         */
        const val AUTO_HIDE_TIME_OUT = 5L

        /**
         * Kept in the companion object, so it is shared by every instance of this activity and
         * outlives each one. When nothing has been set, initLiveShow creates a default
         * ShopFragment on the first tap and then keeps reusing it.
         */
        private var shopFragment: Fragment? = null

        @JvmStatic
        fun setLiveShowShopFragment(fragment: Fragment?) {
            shopFragment = fragment
        }
    }

    /**
     * The base class reads rootContainer, marqueeContainer, toolboxLayer, the showy-timer parent
     * and the responder container. They are all assigned from the binding before enterRoom() so
     * that base code placing marquees, tool windows, timers and the responder button has a parent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BjyEeActivityLiveRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        rootContainer = binding.root
        marqueeContainer = binding.root
        toolboxLayer = binding.liveToolboxLayer
        timerShowyFragmentAssignParentView = binding.timerShowyContainer
        responderButtonContainer = binding.responderButtonContainer
        // A static SDK flag, so the value set here stays in force for the whole process, not just
        // this activity.
        LiveSDK.IS_TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE = false
        enterRoom()
    }

    /**
     * Landscape hides the status bar with FLAG_FULLSCREEN and portrait restores it. The layout
     * refresh is posted, so it runs after the new configuration's layout pass, and only once the
     * room exists, because the runnable reads room windows and presenters.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (routerViewModel.isLiveRoomInitialized) {
            binding.root.post(refreshLayoutRunnable)
        }
    }

    override fun getMsgWallTextView(): TextView? {
        return binding.msgWallTv
    }

    /**
     * Rotation is limited to portrait: sensor portrait when orientation is enabled, fixed portrait
     * when disabled. The base orientation listener is turned off.
     */
    override fun getOrientationEnable(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    override fun getOrientationDisable(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun enableOrientationListener(): Boolean {
        return false
    }

    /**
     * Applies the room's custom theme colour before anything else, because the background colour
     * and skinned views read it from the theme config set up here.
     */
    override fun initView() {
        super.initView()

        ThemeDataUtil.initThemeConfig(routerViewModel.liveRoom.roomInfo.customColor)
        skinInflateFactory.updateTheme(ThemeDataUtil.getThemeConfig())
        rootContainer.setBackgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(this, com.baijiayun.liveuibase.R.attr.base_theme_room_bg_color))

        // A fresh generated id is required because the interactive fragment is placed by container
        // id. The container is detached and the interaction container emptied first, so calling
        // initView again does not add the view twice.
        pptContainer.id = View.generateViewId()
        pptContainer.removeViewFromParent()
        binding.interactionFragmentContainer.removeAllViews()
        binding.interactionFragmentContainer.addView(pptContainer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        // Audition users get no tools bar; the tools fragment is still committed into the hidden
        // container.
        if (routerViewModel.liveRoom.isAudition) {
            binding.toolsFragmentContainer.visibility = View.GONE
        }
        // Transactions use commitAllowingStateLoss because this may run after the activity state
        // was saved; the fragments are then simply not restored.
        supportFragmentManager.beginTransaction()
                .replace(binding.mainVideoFragmentContainer.id, LiveEEMainVideoFragment.newInstance())
                .replace(binding.toolsFragmentContainer.id, LiveEEToolsFragment.newInstance())
                .replace(pptContainer.id, LiveEEInteractiveFragment.newInstance())
                .commitAllowingStateLoss()

        // Three layouts: discussion mode puts the speak list in speakVideoFragmentContainer and
        // hides speakContainer; template 2 without live wall puts a PPT fragment in
        // speakVideoFragmentContainer and the speak list in speakContainer; every other room shows
        // only the speak list in speakContainer.
        if (routerViewModel.isInDiscussMode()) {
            binding.speakContainer.visibility = View.GONE
            binding.speakVideoFragmentContainer.visibility = View.VISIBLE
            supportFragmentManager.beginTransaction()
                    .replace(binding.speakVideoFragmentContainer.id, LiveEESpeakFragment.newInstance())
                    .commitAllowingStateLoss()
        } else {
            if (routerViewModel.isLiveEETemplate2NotLiveWall()) {
                binding.speakContainer.visibility = View.VISIBLE
                binding.speakVideoFragmentContainer.visibility = View.VISIBLE
                supportFragmentManager.beginTransaction()
                        .replace(binding.speakVideoFragmentContainer.id, LiveEEPPTFragment.newInstance())
                        .replace(binding.speakContainer.id, LiveEESpeakFragment.newInstance())
                        .commitAllowingStateLoss()
            } else {
                binding.speakContainer.visibility = View.VISIBLE
                binding.speakVideoFragmentContainer.visibility = View.GONE
                supportFragmentManager.beginTransaction()
                        .replace(binding.speakContainer.id, LiveEESpeakFragment.newInstance())
                        .commitAllowingStateLoss()
            }
        }
        // Posted so the height is read after the first layout; read directly it would still be 0.
        binding.interactionFragmentContainer.post { defaultWindowHeight = binding.interactionFragmentContainer.height }

        // Tapping the shadow closes only the topmost window, which is found by the tag of the
        // layer's last child. An AdminAnswererWindow is just removed, not destroyed, so
        // onAnswererClick can re-add the same instance, and the shadow is hidden here by hand. Any
        // other BaseWindow goes through destroyWindow, which hides the shadow itself.
        binding.liveToolboxShadowContainer.setOnClickListener {
            toolboxLayer?.run {
                if (childCount == 0) return@run
                val topWindow = this.getChildAt(childCount - 1)?.getTag()
                if (topWindow is AdminAnswererWindow) {
                    this.removeWindow(topWindow)
                    if (toolboxLayer?.childCount == 0) {
                        binding.liveToolboxShadowContainer.visibility = View.GONE
                    }
                } else if (topWindow is BaseWindow) {
                    destroyWindow(topWindow)
                }
            }
        }
    }

    /**
     * Maps each router action LiveData to the window that serves it. isLiveEE is set first so
     * shared view-model code knows which UI it is driving.
     */
    override fun observeActions() {
        super.observeActions()
        routerViewModel.isLiveEE = true
        routerViewModel.apply {
            action2MenuDialog.observe(this@LiveEERoomActivity) {
                navigateToMenu()
            }
            actionShowAnnouncementFragment.observe(this@LiveEERoomActivity) {
                navigateToAnnouncement()
            }
            actionShowPPTManager.observe(this@LiveEERoomActivity) {
                // A true value opens the PPT manager and false destroys it; a null value is
                // ignored.
                it?.run { handlePPTManageWindow(this) }
            }
            actionShowBonusPointsWindow.observe(this@LiveEERoomActivity) {
                if (it) {
                    navigateToBonusPoints()
                } else {
                    // A false value closes the window. The window's own close listener also posts
                    // false, so closing from inside and from outside end in the same place.
                    destroyWindow(bonusPointsWindow)
                }
            }
            action2Setting.observe(this@LiveEERoomActivity) {
                navigateToSetting()
            }
            showTimerShowy.observe(this@LiveEERoomActivity) {
                // The pair's first value chooses the mode. When true, the showy timer is shown
                // with the given model and the admin timer window is destroyed and cleared, so the
                // two never show together. When false, the timer is closed.
                if (it.first) {
                    showTimerShowy(it.second)
                    destroyWindow(timerWindow)
                    timerWindow = null
                } else {
                    closeTimer()
                }
            }
        }
    }

    /**
     * Builds the "more" options in display order: report, the optional cloud record item, optional
     * share and projection, then settings and exit. A tap is matched by comparing the item text
     * with the same string resources, so two options with the same text would trigger the first
     * match.
     */
    private fun showMoreDialog() {
        val options = ArrayList<String>()
        options.add(getString(R.string.bjy_base_chat_report))
        // The cloud record label follows the current record status. While recording it shows the
        // "recording" label, whose tap asks for confirmation before stopping. With no status or
        // any other status it shows the plain label, which toggles recording at once.
        if (shouldShowCloudRecordItem()) {
            val recordModel = liveRoomViewModel.recordStatus.value
            recordModel?.run {
                if (recordModel.status == LPConstants.CloudRecordStatus.Recording.status) {
                    options.add(getString(R.string.bjy_base_cloud_recording))
                } else {
                    options.add(getString(R.string.bjy_base_cloud_record))
                }
            } ?: let {
                options.add(getString(R.string.bjy_base_cloud_record))
            }
        }
        if (routerViewModel.liveRoom.partnerConfig.enableShare) {
            options.add(getString(R.string.live_share_window_title))
        }
        if (routerViewModel.enableScreenMirror()) {
            options.add(getString(R.string.bjy_base_projection))
        }
        options.add(getString(R.string.bjy_base_setting_title))
        options.add(getString(R.string.bjy_base_window_loading_exit))
        ThemeMaterialDialogBuilder(this)
                .items(options)
                .itemsCallback { dialog, itemView, position, text ->
                    if (isFinishing || isDestroyed) {
                        return@itemsCallback
                    }
                    if (getString(R.string.live_share_window_title) == text.toString()) {
                        routerViewModel.getAction2Share().value = Unit
                    } else if (getString(R.string.bjy_base_setting_title) == text.toString()) {
                        routerViewModel.action2Setting.value = Unit
                    } else if (getString(R.string.bjy_base_window_loading_exit) == text.toString()) {
                        routerViewModel.actionExit.value = Unit
                    } else if (getString(R.string.bjy_base_cloud_record) == text.toString()) {
                        liveRoomViewModel.switchCloudRecord()
                    } else if (getString(R.string.bjy_base_cloud_recording) == text.toString()) {
                        ThemeMaterialDialogBuilder(this)
                                .title(getString(R.string.bjy_base_cloud_recording_dialog_title))
                                .positiveColorRes(R.color.live_pad_red)
                                .positiveText(getString(R.string.bjy_base_stop_cloud_record))
                                .onPositive { dialog, which -> liveRoomViewModel.switchCloudRecord() }
                                .negativeColorRes(R.color.bjy_live_product_blue)
                                .negativeText(getString(R.string.base_cancel))
                                .onNegative { dialog, which -> dialog.dismiss() }
                                .show()
                    }
                    else if (getString(R.string.bjy_base_chat_report) == text.toString()) {
                        routerViewModel.action2Report.value = null
                    }
                    else if (getString(R.string.bjy_base_projection) == text.toString()) {
                        // Projection needs fine-location permission first. The result goes to
                        // ScreenMirrorSelectionHandler on the main thread, and AutoDispose ends
                        // the request at ON_DESTROY so it cannot reach a destroyed activity.
                        AppPermissions.newPermissions(this)
                                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                                .observeOn(AndroidSchedulers.mainThread())
                                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                                .subscribe(ScreenMirrorSelectionHandler(this))
                    }
                    dialog?.dismiss()
                }.show()
    }


    /**
     * Starts the idle-title logic and the class-switch listener. For example, with no taps the
     * ticks raise noTouchTime to 1, 2, 3, 4, 5, and on the fifth tick the title hides. Later ticks
     * keep counting, but showTitle is already false, so they do nothing until a tap shows the
     * title and resets the count.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initEnterRoomSuccess() {
        binding.mainVideoFragmentContainer.setClickListener(object : ClickFrameLayout.ClickListener {
            override fun onClick(ev: MotionEvent?) {
                showTitle(true)
                noTouchTime = 0
            }

        })
        disposeOfAutoHide = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    noTouchTime++
                    if (showTitle && noTouchTime >= AUTO_HIDE_TIME_OUT) {
                        showTitle(false)
                    }
                }
        //班级切换
        disposableOfClassSwitch = routerViewModel.liveRoom.observableOfClassSwitchState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onSwitchClass() }
    }

    /**
     * True only for the Student and Visitor user types; other roles such as teachers or assistants
     * return false.
     */
    private fun isCurrentStudentOrVisitor() = routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student || routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Visitor

    /**
     * Lazy so observeSuccess and removeObservers use the same instance. Because it is registered
     * with observeForever, it is not tied to the lifecycle and must be removed explicitly. The
     * pair's first value means enter (true) or leave (false) fullscreen, and the second is the
     * item involved.
     */
    private val switch2FullScreenObserver: Observer<Pair<Boolean, Switchable?>> by lazy {
        Observer<Pair<Boolean, Switchable?>> {
            it?.run {
                if (it.first) {
                    // Only a locked portrait request is flipped to landscape; a sensor-portrait
                    // request is left unchanged.
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                    // In rooms that are neither template 2 nor live wall, the whole PPT container
                    // moves to fullscreen. In the other rooms, only the chosen item's view moves
                    // there.
                    if (!isLiveEETemplate2(routerViewModel) && routerViewModel.liveRoom.templateType != LPConstants.TemplateType.LIVE_WALL) {
                        pptContainer.removeViewFromParent()
                        binding.fullscreenContainer.addView(pptContainer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    } else {
                        val switchable = it.second
                        val view = switchable?.getView()
                        view.removeViewFromParent()
                        binding.fullscreenContainer.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    }
                } else {
                    // Leaving fullscreen moves the view back and then re-applies the item's
                    // recorded status so it returns to where it was before.
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    if (!isLiveEETemplate2(routerViewModel) && routerViewModel.liveRoom.templateType != LPConstants.TemplateType.LIVE_WALL) {
                        pptContainer.removeViewFromParent()
                        binding.interactionFragmentContainer.addView(pptContainer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                        it.second?.run {
                            when (this.getSwitchableStatus()) {
                                SwitchableStatus.SpeakList -> this.switchToSpeakList()
                                SwitchableStatus.MainVideo -> this.switchToMainScreen()
                                // A placeholder item that was in max screen goes to the main
                                // screen instead, unless the main video item is itself a
                                // placeholder.
                                SwitchableStatus.MaxScreen -> {
                                    if (this.isPlaceholderItem()
                                            && !(routerViewModel.getMainVideoItem()?.isPlaceholderItem() == true)) {
                                        this.switchToMainScreen()
                                    } else {
                                        this.switchToMaxScreen()
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                    } else {
                        // The fullscreen container is emptied before the item is re-placed, so its
                        // view can be re-attached to its normal parent.
                        binding.fullscreenContainer.removeAllViews()
                        it.second?.run {
                            when (this.getSwitchableStatus()) {
                                SwitchableStatus.SpeakList -> this.switchToSpeakList()
                                SwitchableStatus.MainVideo -> {
                                    this.switchToMainScreen()
                                }
                                // Only template 2 keeps the max-screen position; other rooms on
                                // this path, and any unlisted status, fall back to the main
                                // screen.
                                SwitchableStatus.MaxScreen -> {
                                    if (isLiveEETemplate2(routerViewModel)) {
                                        this.switchToMaxScreen()
                                    } else {
                                        this.switchToMainScreen()
                                    }
                                }
                                else -> {
                                    this.switchToMainScreen()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs once the room has been entered; it wires the views and observers that need live room
     * data.
     */
    override fun observeSuccess() {
        super.observeSuccess()
        routerViewModel.switch2FullScreen.observeForever(switch2FullScreenObserver)
        // The discussion panel exists only for students or visitors when the partner config
        // separates chat identities. The container is made clickable so taps on it do not fall
        // through to the views underneath.
        if (isCurrentStudentOrVisitor() && routerViewModel.liveRoom.partnerConfig.distinguishChatIdentity) {
            binding.discussionFragmentContainer.isClickable = true
            routerViewModel.action2Discussion.observe(this@LiveEERoomActivity) {
                if (it) {
                    binding.discussionFragmentContainer.visibility = View.VISIBLE
                    // Re-showing an attached fragment avoids a second replace, which would rebuild
                    // the fragment and its state.
                    if (discussionFragment.isAdded) {
                        showFragment(discussionFragment)
                    } else {
                        replaceFragment(R.id.discussion_fragment_container, discussionFragment)
                    }
                } else {
                    hideFragment(discussionFragment)
                    binding.discussionFragmentContainer.visibility = View.GONE
                }
            }
        }
        handleLotteryCommand()

        // Each non-empty hall list builds a fresh BranchHallFragment holding a copy of the list,
        // and it replaces whatever the container held. An empty list leaves the container
        // unchanged. Picking a hall hides the container and hands the hall to
        // BranchHallInfoHandler.
        disposableOfBranchHall = routerViewModel.liveRoom.liveEEVM.observableOfBranchHallInfoList.subscribe {
                    if (it.isNotEmpty()) {
                        val branchHallFragment = BranchHallFragment.newInstance(routerViewModel.liveRoom.roomInfo.roomId.toString())
                        branchHallFragment.itemClickListener = {
                            binding.branchHallFragmentContainer.visibility = View.GONE
                            BranchHallInfoHandler(this).invoke(it)
                        }
                        branchHallFragment.branchHallInfoList = ArrayList(it)
                        binding.branchHallFragmentContainer.visibility = View.VISIBLE
                        supportFragmentManager.beginTransaction()
                                .replace(binding.branchHallFragmentContainer.id, branchHallFragment)
                                .commitAllowingStateLoss()
                    }

                }



        // In template 2, title and clock colours depend on what sits behind them: white over the
        // live wall or over video in max screen, and dark when a PPT fills the max screen in other
        // rooms.
        if (isLiveEETemplate2(routerViewModel)) {
            if (routerViewModel.liveRoom.templateType == LPConstants.TemplateType.LIVE_WALL) {
                binding.roomTitleTv.setTextColor(ContextCompat.getColor(this, R.color.base_white))
                menuTimeTv.setTextColor(ContextCompat.getColor(this, R.color.base_white))
            } else {
                binding.roomTitleTv.setTextColor(ContextCompat.getColor(this, R.color.base_main_text_color))
                menuTimeTv.setTextColor(ContextCompat.getColor(this, R.color.base_theme_dialog_negative_text_color_dark))
            }
            routerViewModel.switch2MaxScreen.observe(this) {
                it?.run {
                    if (it.getSwitchableType() == SwitchableType.PPT && routerViewModel.liveRoom.templateType != LPConstants.TemplateType.LIVE_WALL) {
                        binding.roomTitleTv.setTextColor(ContextCompat.getColor(this@LiveEERoomActivity, R.color.base_main_text_color))
                        menuTimeTv.setTextColor(ContextCompat.getColor(this@LiveEERoomActivity, R.color.base_theme_dialog_negative_text_color_dark))
                    } else {
                        binding.roomTitleTv.setTextColor(ContextCompat.getColor(this@LiveEERoomActivity, R.color.base_white))
                        menuTimeTv.setTextColor(ContextCompat.getColor(this@LiveEERoomActivity, R.color.base_white))
                    }
                }
            }
        }
        // Seeds the LiveData from the room so observers start from the current class state, not a
        // default.
        routerViewModel.isClassStarted.value = routerViewModel.liveRoom.isClassStarted
        //显示title
        binding.roomTitleTv.text = routerViewModel.liveRoom.roomInfo.title
        initEnterRoomSuccess()
        binding.moreItemIv.setOnClickListener {
            showMoreDialog()
        }
        // Only an enabled music mode is pushed; false is never sent, so the recorder keeps its own
        // default.
        if (isMusicModeOn) {
            routerViewModel.liveRoom.recorder.changeMusicModeOn(isMusicModeOn)
        }
    }


    /**
     * Pairs with the observeForever call in observeSuccess; without it the observer would keep the
     * activity reachable from the view model.
     */
    override fun removeObservers() {
        super.removeObservers()
        routerViewModel.switch2FullScreen.removeObserver(switch2FullScreenObserver)
    }

    /**
     * Screen mirroring is stopped only when the activity is really leaving. When it is being
     * re-entered (isReEnter), playback is left running.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isReEnter) {
            screenMirrorDialog?.stopPlay()
        }
    }

    override fun release(error: LPError?) {
        super.release(error)
        // The posted layout runnable is removed so it cannot run on a released room. Then every
        // subscription this activity started is disposed, and the audio worker thread is quit.
        binding.root.removeCallbacks(refreshLayoutRunnable)
        disposeOfAutoHide?.dispose()
        disposableOfClassSwitch?.dispose()
        disposableOfLotteryTimer?.dispose()
        disposableOfBranchHall?.dispose()
        RxUtils.dispose(disposables)
        RxUtils.dispose(disposableOfCount)
        workHandler?.looper?.quitSafely()
    }

    /**
     * Wires the command-lottery bubble: a bubble tap sends the value it passes as a chat message;
     * the end notice hides only the command container inside the bubble.
     */
    private fun handleLotteryCommand() {
        binding.lotteryCommandBubbleView.setBubbleClickListener {
            routerViewModel.liveRoom.chatVM.sendMessage(it)
        }
        routerViewModel.notifyLotteryEnd.observe(this@LiveEERoomActivity) {
            it?.run {
                binding.lotteryCommandBubbleView.setBubbleContainerVisible(false)
            }
        }
        //口令抽奖接口返回
        routerViewModel.actionCommandLotteryStart.observe(this@LiveEERoomActivity) {
            it?.run {
                // Remaining seconds are the start time plus the duration minus the current epoch
                // second. For example, a start of 1000 with duration 60, read at 1030, gives 30. A
                // lottery received at or after its end gives 0 or less and is ignored.
                val countDownTime = this.beginTime + this.duration - System.currentTimeMillis() / 1000
                if (countDownTime > 0) {
                    routerViewModel.isLotterying = true
                    changeLotteryLayoutParams()
                    binding.lotteryCommandBubbleView.visibility = View.VISIBLE
                    binding.lotteryCommandBubbleView.setBubbleContainerVisible(this.showCommand)
                    binding.lotteryCommandBubbleView.setCommandText(this.command)
                    binding.lotteryCommandBubbleView.setCountdownText("$countDownTime")
                    startLotteryTimer(countDownTime)
                }
            }
        }
        //收到抽奖结果
        routerViewModel.action2Lottery.observe(this@LiveEERoomActivity) {
            it?.run {
                // Only this lottery type stops the command countdown; other result types leave the
                // bubble as it is.
                if (this.lotteryType == 1) {
                    routerViewModel.isLotterying = false
                    binding.lotteryCommandBubbleView.visibility = View.GONE
                    RxUtils.dispose(disposableOfLotteryTimer)
                }

            }
        }
    }


    /**
     * In landscape the bubble is pinned to the parent's top-end with 12 dp margins. In portrait it
     * sits right below the "more" icon with no margins. Each branch unsets the other branch's top
     * constraint so the two are never both set. The refresh runnable calls this again after
     * rotation.
     */
    private fun changeLotteryLayoutParams() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            (binding.lotteryCommandBubbleView.layoutParams as ConstraintLayout.LayoutParams).run {
                marginEnd = getDp(12)
                topMargin = getDp(12)
                topToBottom = ConstraintSet.UNSET
                topToTop = ConstraintSet.PARENT_ID
                binding.lotteryCommandBubbleView.layoutParams = this
            }
        } else {
            (binding.lotteryCommandBubbleView.layoutParams as ConstraintLayout.LayoutParams).run {
                marginEnd = 0
                topMargin = 0
                topToTop = ConstraintSet.UNSET
                topToBottom = R.id.more_item_iv
                binding.lotteryCommandBubbleView.layoutParams = this
            }
        }
    }


    /**
     * Any earlier countdown is disposed first, so only one runs. The first tick is 0 after one
     * second and the label shows time minus tick. For time 3, the label reads 3 at start, then 3,
     * 2, 1 and 0 at ticks 0 to 3, and the bubble hides on tick 3.
     */
    private fun startLotteryTimer(time: Long) {
        RxUtils.dispose(disposableOfLotteryTimer)
        disposableOfLotteryTimer = Observable.interval(1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding.lotteryCommandBubbleView.setCountdownText("${time - it}")
                    if (it == time) {
                        routerViewModel.isLotterying = false
                        binding.lotteryCommandBubbleView.visibility = View.GONE
                        RxUtils.dispose(disposableOfLotteryTimer)
                    }
                }
    }


    /**
     * After the base navigation, the room views are built here. The live-show shop is added only
     * for non-admins in rooms that support it. The shop explain fragment is committed
     * synchronously, so it is attached before this method returns.
     */
    override fun navigateToMain() {
        super.navigateToMain()
        initView()
        if (routerViewModel.isSupportLiveShow() && !routerViewModel.liveRoom.isAdmin) {
            initLiveShow()
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.activity_live_room_pad_shop_explain_container, ShopExplainFragment.newInstance())
                .commitNowAllowingStateLoss()
    }

    /**
     * Raises the shop icon by a 60 dp bottom margin, starts its animated icon and sets its first
     * visibility. Later product-visibility changes apply only to students.
     */
    @SuppressLint("CommitTransaction")
    private fun initLiveShow() {
        (binding.shopMenuIv.layoutParams as ConstraintLayout.LayoutParams).run {
            bottomMargin = getDp(60)
        }
        initSVGA()

        if (routerViewModel.liveRoom.isAdmin) {
            binding.shopMenuIv.visibility = View.VISIBLE
        } else {
            binding.shopMenuIv.visibility = if (routerViewModel.liveRoom.liveShowVM.isProductVisible) View.VISIBLE else View.GONE
        }
        // Every tap replaces the shop container with the same shared fragment, using the
        // send-message enter and exit animations.
        binding.shopMenuIv.setOnClickListener {
            if (shopFragment == null) {
                shopFragment = ShopFragment()
            }
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.live_dialog_send_msg_enter, R.anim.live_dialog_send_msg_exit)
                    .replace(R.id.activity_live_room_pad_shop_container, shopFragment!!)
                    .commitAllowingStateLoss()
        }
        routerViewModel.actionProductVisible.observe(this) {
            if (routerViewModel.liveRoom.getCurrentUser().type == LPConstants.LPUserType.Student) {
                // Only an explicit false hides the icon; true or null shows it.
                binding.shopMenuIv.visibility = if (it == false) View.GONE else View.VISIBLE
            }
        }
        routerViewModel.actionCloseShopFragment.observe(this) {
            // The router passes which fragment to close, and it is removed with the same
            // animations used to open it.
            it?.let { fragment ->
                supportFragmentManager.beginTransaction().apply {
                    setCustomAnimations(R.anim.live_dialog_send_msg_enter, R.anim.live_dialog_send_msg_exit)
                    remove(fragment)
                    commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * The static shop icon is set first, so something shows while the animation downloads. The
     * parse finishes in a callback that either plays the animation or sets the static icon again.
     * MalformedURLException can only come from building the URL.
     */
    private fun initSVGA() {
        try {
            binding.shopMenuIv.setImageResource(R.drawable.bjy_base_ic_shop)
            SVGAParser.shareParser().decodeFromURL(URL("https://img.example/svga/shopping_cart.svga"), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.shopMenuIv.setVideoItem(videoItem)
                    binding.shopMenuIv.startAnimation()
                }

                override fun onError() {
                    binding.shopMenuIv.setImageResource(R.drawable.bjy_base_ic_shop)
                }

            }, null)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps the showTitle flag and the title's visibility in step; the auto-hide tick relies on
     * the flag.
     */
    private fun showTitle(show: Boolean) {
        showTitle = show
        binding.roomTitleTv.visibility = if (show) View.VISIBLE else View.GONE
    }


    /**
     * Results are always forwarded to the screen-mirror dialog and the picture-in-picture helper
     * first. After that, only a successful result whose request code is an upload type and which
     * carries data is treated as a file pick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        screenMirrorDialog?.onActivityResult(requestCode, resultCode, data)
        pipHelper?.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && BaseUIConstant.UploadType.containsValue(requestCode) && data != null) {
            val uri = data.data
            try {
                // The picked URI must resolve to a local path. Then a single-entry map keyed by
                // the upload type goes to the PPT manager. If no manager window exists, the file
                // is dropped. Any exception here only shows the load-error toast.
                if (uri != null) {
                    val path = FileUtils.getPath(this, uri)
                    if (path == null) {
                        showToastMessage(this, getString(R.string.live_file_not_exist))
                    } else {
                        val fileMap = HashMap<BaseUIConstant.UploadType, String>()
                        BaseUIConstant.UploadType.valueOf(requestCode)?.apply {
                            fileMap.put(this, path)
                        }
                        pptManageWindow?.onUpload(fileMap)
                    }
                }
            } catch (e: Exception) {
                showToastMessage(this, getString(R.string.live_load_file_error))
                e.printStackTrace()
            }
        }
    }

    /**
     * A live announcement window blocks a second one; a destroyed window is replaced. bindVP links
     * the window and its presenter before the window is shown full height.
     */
    private fun navigateToAnnouncement() {
        if (liveEEAnnouncementWindow != null && !liveEEAnnouncementWindow?.isDestroy!!) {
            return
        }
        val announcementWindow = LiveEEAnnouncementWindow(this, supportFragmentManager)
        liveEEAnnouncementWindow = announcementWindow
        val presenter = AnnouncementPresenter(announcementWindow)
        bindVP(announcementWindow, presenter)
        announcementWindow.setAllowTouch(false)
        showWindow(announcementWindow, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * The same single-instance guard applies; the window gets the router view model before it is
     * shown.
     */
    override fun navigateToQAInteractive() {
        if (qaInteractiveWindow != null && !qaInteractiveWindow?.isDestroy!!) {
            return
        }
        qaInteractiveWindow = QAInteractiveWindow(this, supportFragmentManager, this)
        qaInteractiveWindow?.setViewMode(routerViewModel)
        qaInteractiveWindow?.setAllowTouch(false)
        showWindow(qaInteractiveWindow, ViewGroup.LayoutParams.MATCH_PARENT)
    }


    /**
     * Only one settings window is live at a time. Its music-mode switch reports to
     * MusicModeChangeHandler.
     */
    private fun navigateToSetting() {
        if (settingWindow != null && !settingWindow?.isDestroy!!) {
            return
        }
        settingWindow = SettingWindow(this, supportFragmentManager)
        settingWindow?.setMusicModeChangeListener(MusicModeChangeHandler(this))
        settingWindow?.let {
            showWindow(it, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * An open request reuses the current window or creates one if it is missing or destroyed. A
     * close request destroys it and clears the field, so the next open starts a new window.
     */
    private fun handlePPTManageWindow(open: Boolean) {
        if (pptManageWindow == null || pptManageWindow!!.isDestroy) {
            pptManageWindow = PPTManagerWindow(this, supportFragmentManager)
        }
        if (open) {
            pptManageWindow?.setAllowTouch(false)
            showWindow(pptManageWindow, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            destroyWindow(pptManageWindow)
            pptManageWindow = null
        }
    }
    
    /**
     * The close listener posts false to actionShowBonusPointsWindow, and observeActions turns that
     * into destroyWindow. The field is not cleared, so the isDestroy check here is what allows
     * reopening.
     */
    private fun navigateToBonusPoints() {
        if (bonusPointsWindow != null && !bonusPointsWindow?.isDestroy!!) {
            return
        }
        bonusPointsWindow = BonusPointsWindow(this)
        (bonusPointsWindow as BonusPointsWindow).setCloseListener {
            routerViewModel.actionShowBonusPointsWindow.value = false
        }
        bonusPointsWindow?.setAllowTouch(false)
        showWindow(bonusPointsWindow, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun navigateToShare() {
        // Sharing needs a listener registered with CallbackManager. The room id and user group are
        // reported to it before its platform list is read; a null or empty list shows no dialog.
        val shareListener = CallbackManager.getInstance().shareListener ?: return
        shareListener.roomInfoCallback(routerViewModel.liveRoom.roomInfo.roomId, routerViewModel.liveRoom.getCurrentUser().group)
        if (shareListener.sharePlatforms == null || shareListener.sharePlatforms.isEmpty()) {
            return
        }
        val convertList = convertShare2CommonList(shareListener.sharePlatforms)
        val title = getString(R.string.live_share_window_title)
        val shareDialog = LiveEECommonDialog.newInstance(convertList, title)
        shareDialog.commonClickListener = ShareCommonClickListener(shareListener, this)
        showDialogFragment(shareDialog)
    }

    /**
     * Copies each share model into a menu entry in the same order; the title and corner text both
     * come from shareIconText.
     */
    private fun <T : LPShareModel> convertShare2CommonList(shareList: ArrayList<T>): ArrayList<CommonModel> {
        val convertList = ArrayList<CommonModel>(shareList.size)
        for (index in 0 until shareList.size) {
            convertList.add(CommonModel().apply {
                iconRes = shareList[index].shareIconRes
                title = shareList[index].shareIconText
                type = shareList[index].shareType.type
                cornerText = shareList[index].shareIconText
                hasCorner = shareList[index].hasCorner()
            })
        }
        return convertList
    }

    /**
     * Each add* helper appends its entry only when its own condition holds, so the call order here
     * is the order on screen. Taps come back as the entry's type and are dispatched by the when
     * block below.
     */
    private fun navigateToMenu() {
        menuList.clear()
        addNoticeModel()
        addEyeCareModel()
        addOperatePPTModel()
        addBonusPointsModel()
        addStudentHomeworkEntryModel()
        addAsCameraStatusModel()
        addDoubleTeacherClassChangeModel()
        addSwitchCdnModel()
        addMyCoursewareModel()
        addShowChatModel()
        val title = getString(R.string.live_menu_window_title)
        commonDialog = LiveEECommonDialog.newInstance(menuList, title)
        commonDialog?.commonClickListener = (object : LiveEECommonDialog.CommonClickListener {
            override fun onCommonClick(type: Int) {
                when (type) {
                    MenuType.Announcement -> {
                        routerViewModel.actionShowAnnouncementFragment.value = true
                    }
                    MenuType.EyeCare -> {
                        // Toggles eye care; when the value was never set, the first tap turns it
                        // on.
                        routerViewModel.isShowEyeCare.value = routerViewModel.isShowEyeCare.value?.not() ?: true
                    }
                    MenuType.OperatePPT -> {
                        // While the student PPT switch state is set, H5 PPT control cannot be
                        // requested, and only a toast is shown. Otherwise, without authority it is
                        // requested, and with authority a dialog offers to give it up.
                        if (routerViewModel.liveRoom.studentSwitchPPTState) {
                            showToastMessage(this@LiveEERoomActivity, getString(R.string.bjy_live_operate_ppt_fail_tip))
                            return
                        }
                        if (!routerViewModel.liveRoom.hasH5PPTAuth()) {
                            routerViewModel.liveRoom.requestH5PPTAuth(true)
                        } else {
                            showH5PPTAuthDialog(false)
                        }
                    }
                    MenuType.AsCameraStatus -> {
                        // While the user is replaced by an attached phone camera, this ends the
                        // scanner camera; otherwise it starts it. Both need the main video item to
                        // be a LocalItem, and any other item makes the tap do nothing.
                        if (routerViewModel.liveRoom.speakQueueVM.isReplacedUser) {
                            (routerViewModel.getMainVideoItem() as? LocalItem)?.endScannerCamera()
                        } else {
                            (routerViewModel.getMainVideoItem() as? LocalItem)?.startScannerCamera()
                        }
                    }
                    // The homework entry opens the same PPT manager as MyCourseware.
                    MenuType.StudentHomeworkEntry -> {
                        routerViewModel.actionShowPPTManager.value = true
                    }
                    MenuType.BonusPoints -> {
                        routerViewModel.actionShowBonusPointsWindow.value = true
                    }
                    MenuType.DoubleTeacherClassChange -> {
                        // After the switch dialog finishes, the menu action runs and the menu
                        // dialog is dismissed.
                        showClassSwitchDialog(this@LiveEERoomActivity, routerViewModel) {
                            NavigateToMenuCommonClickAction(this@LiveEERoomActivity).invoke()
                            commonDialog?.dismissAllowingStateLoss()
                        }
                    }
                    MenuType.SwitchCdn -> {
                        cdnSwitchDialog.setItemClickListener(CdnSwitchItemClickListener(this@LiveEERoomActivity))
                        // The dialog is re-armed with the player's current CDN count and index
                        // before each show.
                        cdnSwitchDialog.count = routerViewModel.liveRoom.player.cdnCountOfMixStream
                        cdnSwitchDialog.index = routerViewModel.liveRoom.player.cdnIndexOfMixStream
                        showDialogFragment(cdnSwitchDialog)
                    }
                    MenuType.MyCourseware -> {
                        // While the broadcast status is true, courseware cannot be opened and a
                        // toast explains why.
                        if (routerViewModel.getBroadcastStatus().value == true) {
                            showToastMessage(this@LiveEERoomActivity, getString(com.baijiayun.liveuibase.R.string.bjy_live_broadcast_operate_tip))
                            return
                        }
                        routerViewModel.actionShowPPTManager.value = true
                    }
                    MenuType.ShowChat -> {
                        showChat = !showChat
                        routerViewModel.showFloatChat.value = showChat
                    }
                }
            }
        })
        showDialogFragment(commonDialog)
    }

    /**
     * Offered only when auto video fullscreen is enabled and the room is currently fullscreen; the
     * icon reflects the current showChat value.
     */
    private fun addShowChatModel() {
        if (routerViewModel.liveRoom.partnerConfig.isEnableAutoVideoFullscreen && routerViewModel.isFullScreen()) {
            menuList.add(CommonModel().apply {
                type = MenuType.ShowChat
                title = getString(R.string.live_menu_show_chat)
                iconRes = if (showChat) R.drawable.bjy_ee_ic_show_chat else R.drawable.bjy_ee_ic_hide_chat
            })
        }
    }

    private fun addNoticeModel() {
        // One-on-one rooms have no announcement entry.
        if (routerViewModel.liveRoom.roomInfo.roomType != LPConstants.LPRoomType.OneOnOne) {
            menuList.add(CommonModel().apply {
                type = MenuType.Announcement
                title = getString(R.string.live_menu_announcement)
                iconRes = R.drawable.bjy_base_ic_pad_chat_notice
            })
        }
    }

    /**
     * Always offered; the icon shows the current eye-care state, and an unset value counts as off.
     */
    private fun addEyeCareModel() {
        menuList.add(CommonModel().apply {
            type = MenuType.EyeCare
            title = getString(R.string.live_menu_eye_care)
            val isShowEyeCare = routerViewModel.isShowEyeCare.value ?: false
            iconRes = if (isShowEyeCare) R.drawable.bjy_base_ic_eye_care_checked else R.drawable.bjy_base_ic_eye_care_normal
        })
    }

    private fun addOperatePPTModel() {
        // The broadcast status must be exactly false; true or unset leaves the entry out.
        if (routerViewModel.canOperateH5PPT() && routerViewModel.getBroadcastStatus().value == false) {
            menuList.add(CommonModel().apply {
                type = MenuType.OperatePPT
                title = getString(R.string.live_menu_operate_ppt)
                iconRes = if (routerViewModel.liveRoom.hasH5PPTAuth()) R.drawable.bjy_base_ic_ppt_auth_select else R.drawable.bjy_base_ic_ppt_auth
            })
        }
    }

    private fun addAsCameraStatusModel() {
        if (routerViewModel.liveRoom.speakQueueVM.enableAttachPhoneCamera()) {
            menuList.add(CommonModel().apply {
                type = MenuType.AsCameraStatus
                title = getString(R.string.live_menu_as_camera_status)
                // The "on" icon needs both a replaced user and an active publish; either one
                // missing shows "off".
                iconRes = if (routerViewModel.liveRoom.speakQueueVM.isReplacedUser
                        && routerViewModel.liveRoom.recorder.isPublishing!!) {
                    R.drawable.bjy_base_ic_ext_screen_on
                } else {
                    R.drawable.bjy_base_ic_ext_screen_off
                }
            })
        }
    }

    private fun addStudentHomeworkEntryModel() {
        // Offered only to users who are neither teacher/assistant nor group teacher/assistant, and
        // only when enableUseHomeWork equals 1.
        if (!routerViewModel.liveRoom.isTeacherOrAssistant && !routerViewModel.liveRoom.isGroupTeacherOrAssistant
                && routerViewModel.liveRoom.partnerConfig.enableUseHomeWork == 1) {
            menuList.add(CommonModel().apply {
                type = MenuType.StudentHomeworkEntry
                title = getString(R.string.live_menu_student_homework_entry)
                iconRes = R.drawable.bjy_base_ic_homework_entry
            })
        }
    }

    private fun addBonusPointsModel() {
        if (routerViewModel.liveRoom.getToolBoxVM().enableUseBonusPoints()) {
            menuList.add(CommonModel().apply {
                type = MenuType.BonusPoints
                title = getString(R.string.live_menu_bonus_points)
                iconRes = R.drawable.bjy_base_ic_bonus_points
            })
        }
    }

    private fun addDoubleTeacherClassChangeModel() {
        if (routerViewModel.liveRoom.enableSwitchClass()) {
            menuList.add(CommonModel().apply {
                type = MenuType.DoubleTeacherClassChange
                setDoubleTeacherModel(this)
            })
        }
    }

    /**
     * Runs on every class-switch event. Before the first menu is built there is nothing to update.
     * Otherwise the class-switch entry's label and icon are rewritten, and the open dialog gets
     * the new list with that entry's index. Without such an entry the dialog is left alone.
     */
    private fun onSwitchClass() {
        if (menuList.isEmpty()) {
            return
        }
        var index = -1
        menuList.forEachIndexed { i, commonModel ->
            when (commonModel.type) {
                MenuType.DoubleTeacherClassChange -> {
                    setDoubleTeacherModel(commonModel)
                    index = i
                }
            }
        }
        if (index != -1) {
            commonDialog?.setNewData(menuList, index)
        }
    }

    /**
     * Two flags pick one of four labels. isAllInParentRoom selects the child-room pair with the
     * enter-group icon, otherwise the parent-room pair with its icon; isGroupTeacherSwitchRoom
     * picks which label of the pair is used.
     */
    private fun setDoubleTeacherModel(commonModel: CommonModel) {
        if (routerViewModel.liveRoom.isAllInParentRoom) {
            if (!routerViewModel.liveRoom.isGroupTeacherSwitchRoom) {
                commonModel.title = getString(R.string.live_menu_double_teacher_class_child_room_1)
            } else {
                commonModel.title = getString(R.string.live_menu_double_teacher_class_child_room)
            }
            commonModel.iconRes = R.drawable.bjy_base_ic_enter_group_room
        } else {
            if (!routerViewModel.liveRoom.isGroupTeacherSwitchRoom) {
                commonModel.title = getString(R.string.live_menu_double_teacher_class_parent_room_1)
            } else {
                commonModel.title = getString(R.string.live_menu_double_teacher_class_parent_room)
            }
            commonModel.iconRes = R.drawable.bjy_base_ic_enter_parent_room
        }
    }

    private fun addSwitchCdnModel() {
        // CDN switching is offered only when the mixed stream has more than one CDN, mixing is
        // supported and on, and the user is not the teacher.
        if (routerViewModel.liveRoom.player.cdnCountOfMixStream > 1
                && routerViewModel.liveRoom.speakQueueVM.isSupportMixStreaming
                && routerViewModel.liveRoom.speakQueueVM.isMixModeOn
                && !routerViewModel.liveRoom.isTeacher) { //老师端不弹出
            menuList.add(CommonModel().apply {
                type = MenuType.SwitchCdn
                title = getString(R.string.live_menu_switch_cdn)
                iconRes = R.drawable.bjy_base_ic_switch_cdn
            })
        }
    }

    private fun addMyCoursewareModel() {
        // Courseware is offered to everyone except students, group teachers or assistants, and
        // audition users.
        if (routerViewModel.liveRoom.currentUser.type != LPConstants.LPUserType.Student
                && !routerViewModel.liveRoom.isGroupTeacherOrAssistant
                && !routerViewModel.liveRoom.isAudition) {
            menuList.add(CommonModel().apply {
                type = MenuType.MyCourseware
                title = getString(R.string.live_menu_my_courseware)
                iconRes = R.drawable.bjy_base_ic_my_courseware
            })
        }
    }

    /**
     * The positive button sends requestH5PPTAuth with the given flag and closes the dialog; the
     * negative button only closes it. From the menu it is called with false, so confirming gives
     * the authority up.
     */
    fun showH5PPTAuthDialog(auth: Boolean) {
        ThemeMaterialDialogBuilder(this)
                .title(getString(R.string.live_h5_ppt_auth_cancel_title))
                .content(getString(R.string.live_h5_ppt_auth_cancel_content))
                .positiveText(getString(R.string.live_ppt_auth_cancel))
                .positiveColorRes(com.baijiayun.liveuibase.R.color.base_warning_color)
                .onPositive { dialog, which ->
                    routerViewModel.liveRoom.requestH5PPTAuth(auth)
                    dialog.dismiss()
                }
                .negativeText(getString(R.string.live_ppt_auth_confirm))
                .onNegative { dialog, which ->
                    dialog.dismiss()
                }
                .show()
    }

    /**
     * Single instance, shown at the edge with a fixed 232 dp height.
     */
    override fun showResponderWindow() {
        if (responderWindow != null && !responderWindow?.isDestroy!!) {
            return
        }
        responderWindow = ResponderWindow(this)
        responderWindow?.setAllowTouch(false)
        showWindow(responderWindow, getDp(232))
    }

    /**
     * Single instance, shown at the edge with a fixed 350 dp height.
     */
    override fun showRedPacketPublish() {
        if (redPacketPublishWindow != null && !redPacketPublishWindow?.isDestroy!!) {
            return
        }
        redPacketPublishWindow = RedPacketPublishWindow(this)
        redPacketPublishWindow?.setAllowTouch(false)
        showWindow(redPacketPublishWindow, getDp(350))
    }

    /**
     * Toolbox items are usable only after class has started; before that the tap shows a toast and
     * is refused.
     */
    override fun isClickable(): Boolean {
        if (!routerViewModel.liveRoom.isClassStarted) {
            showToastMessage(this@LiveEERoomActivity, getString(R.string.base_class_not_start_tips))
            return false
        }
        return true
    }

    /**
     * This activity has no browser action.
     */
    override fun onBrowserClick() {
    }

    /**
     * This activity has no small-blackboard action.
     */
    override fun onSmallBlackboardClick() {
    }

    /**
     * Each toolbox callback closes the toolbox window first so the chosen tool replaces it. The
     * timer then opens with no model, so showTimer decides which model to use.
     */
    override fun onTimerClick() {
        destroyWindow(toolboxWindow)
        toolboxWindow=null
        showTimer(null)
    }

    override fun onAnswererClick() {
        destroyWindow(toolboxWindow)
        toolboxWindow=null
        // The admin answerer is created once and reused. It is added only when the toolbox layer
        // exists and does not already hold its view, since a second addView of the same view would
        // fail.
        if (adminAnswererWindow == null) {
            adminAnswererWindow = AdminAnswererWindow(this)
        }
        adminAnswererWindow?.setAllowTouch(false)
        if (toolboxLayer != null && toolboxLayer?.indexOfChild(adminAnswererWindow!!.view) == -1) {
            showWindow(adminAnswererWindow, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onResponderClick() {
        destroyWindow(toolboxWindow)
        toolboxWindow=null
        showResponderWindow()
    }

    override fun onRedPacketClick() {
        destroyWindow(toolboxWindow)
        toolboxWindow=null
        showRedPacketPublish()
    }

    override fun onRollCallClick() {
        destroyWindow(toolboxWindow)
        toolboxWindow=null
        // Posts the roll-call request with the values the roll-call observer expects.
        routerViewModel.showRollCall.value = Pair(-1, null)
    }

    override fun onScreenShareClick() {
        destroyWindow(toolboxWindow)
        toolboxWindow=null
        // Screen sharing is refused while the broadcast status is true.
        if (routerViewModel.getBroadcastStatus().value == true) {
            showToastMessage(this@LiveEERoomActivity, getString(com.baijiayun.liveuibase.R.string.bjy_live_broadcast_operate_tip))
            return
        }
        routerViewModel.startScreenShare.value = Unit
    }

    /**
     * This activity has no turntable action.
     */
    override fun onTurntableClick() {
    }

    /**
     * The public entry for the toolbox grid. A live toolbox window blocks a second one. Its close
     * button destroys it and clears the field, so the next call creates a new window.
     */
    fun showToolboxWindow() {
        if (toolboxWindow != null && !toolboxWindow?.isDestroy!!) {
            return
        }
        toolboxWindow = LiveEEToolboxWindow(this)
        toolboxWindow?.setClickListener(this)
        toolboxWindow?.setWindowCloseListener(object : LiveEEToolboxWindow.WindowCloseListener {
            override fun onCloseWindow() {
                destroyWindow(toolboxWindow)
                toolboxWindow=null
            }
        })
        showWindow(toolboxWindow, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun showTimer(timerModel: LPBJTimerModel?) {
        // Model priority: the showy timer presenter's model if it has one, else the given model,
        // else a new default. The single-instance guard comes after, so a live window is kept
        // unchanged.
        var model = timerModel ?: LPBJTimerModel()
        if (showyTimerPresenter?.lpbjTimerModel != null) {
            model = showyTimerPresenter!!.lpbjTimerModel
        }
        if (timerWindow != null && !timerWindow?.isDestroy!!) {
            return
        }
        // The admin timer is shown without its own shadow and cannot be dragged. Its presenter is
        // in setting mode and bound to the router.
        timerWindow = TimerWindow(this)
        timerWindow?.setNeedShowShadow(false)
        timerWindow?.setPresenter(TimerPresenter().apply {
            setTimerModel(model)
            setRouter(routerViewModel)
            setIsSetting(true)
            setView(timerWindow)
        })
        timerWindow?.setAllowMove(false)
        showWindow(timerWindow, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Passes width 0 to the three-argument overload. Edge placement ignores width, because
     * showWindowEdge always uses MATCH_PARENT.
     */
    private fun showWindow(window: BaseWindow?, windowHeight: Int) {
        showWindow(window, 0, windowHeight)
    }

    override fun showWindow(window: BaseWindow?, windowWidth: Int, windowHeight: Int, center: Boolean) {
        // Answerer windows go to their own layer instead of the toolbox layer, so they never raise
        // the shadow. In portrait they fill the bottom at the given height. In landscape they wrap
        // their content at the top-end with 12 dp margins.
        if (window is AnswererWindow) {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight)
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                params.gravity = Gravity.BOTTOM
                params.topMargin = 0
                params.marginEnd = 0
            } else {
                params.gravity = GravityCompat.END or Gravity.TOP
                params.topMargin = getDp(12)
                params.marginEnd = getDp(12)
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            LPLogger.d("showWindow:${window.javaClass.simpleName}")
            binding.liveAnswerLayer.addView(window.view, params)
        } else {
            // Every other window goes to the toolbox layer, either centred or at the edge, and
            // then the shadow is shown behind it.
            if (center) {
                showWindowCenter(window, windowWidth, windowHeight)
            } else {
                showWindowEdge(window, windowWidth,
                        windowHeight)
            }
            LPLogger.d("showWindow:${window!!.javaClass.simpleName}")
            binding.liveToolboxShadowContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Centred windows keep the requested width and height.
     */
    private fun showWindowCenter(window: BaseWindow?, windowWidth: Int, windowHeight: Int) {
        val params = FrameLayout.LayoutParams(windowWidth, windowHeight)
        params.gravity = Gravity.CENTER
        toolboxLayer?.run {
            this.addView(window?.view, params)
        }
    }

    /**
     * Edge windows span the full width at the given height. In portrait they sit at the bottom; in
     * any other requested orientation they sit at the end edge.
     */
    private fun showWindowEdge(window: BaseWindow?, windowWidth: Int, windowHeight: Int) {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight)
        params.gravity = if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            Gravity.BOTTOM
        } else {
            GravityCompat.END
        }
        toolboxLayer?.run {
            this.addView(window?.view, params)
        }
    }

    /**
     * Removes the window from the toolbox layer and calls its onDestroy. The shadow is hidden once
     * the layer is empty, so a null argument still refreshes the shadow.
     */
    override fun destroyWindow(window: BaseWindow?) {
        if (window != null) {
            toolboxLayer?.removeWindow(window)
            window.onDestroy()
        }
        if (toolboxLayer?.childCount == 0) {
            binding.liveToolboxShadowContainer.visibility = View.GONE
        }
    }

    /**
     * The admin answerer is only removed, so onAnswererClick can show it again. The student
     * answerer is removed from the answer layer and destroyed, and the trailing destroyWindow call
     * also refreshes the shadow.
     */
    override fun onDismissAnswerer() {
        adminAnswererWindow?.run {
            toolboxLayer?.removeWindow(this)
        }
        answererWindow?.run {
            binding.liveAnswerLayer.removeWindow(this)
            this.onDestroy()
        }
        destroyWindow(answererWindow)
        answererWindow = null
    }

    override fun onDismissRedPacketPublish() {
        destroyWindow(redPacketPublishWindow)
        redPacketPublishWindow = null
    }

    override fun onDismissAnnouncement() {
        destroyWindow(liveEEAnnouncementWindow)
        liveEEAnnouncementWindow = null
    }

    override fun onDismissQAInteractive() {
        destroyWindow(qaInteractiveWindow)
        qaInteractiveWindow = null
    }

    override fun onDismissSetting() {
        destroyWindow(settingWindow)
        settingWindow = null
    }

    override fun onDismissAdminTimer() {
        destroyWindow(timerWindow)
        timerWindow = null
    }

    override fun onDismissRollCall(isAdmin: Boolean) {
        routerViewModel.dismissRollCall.value = isAdmin
    }

    /**
     * Hidden for students and visitors, when live record status is hidden, when secret cloud
     * recording is used, or when the disabled bottom-menu list names it. The list is split on
     * commas and matched exactly: "share,cloud_record" hides the item, but " cloud_record" with a
     * leading space does not.
     */
    private fun shouldShowCloudRecordItem(): Boolean {
        if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student
                || routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Visitor) {
            return false
        }
        if (routerViewModel.liveRoom.partnerConfig.liveHideRecordStatus == 1) return false//直播过程不显示录课按钮
        if (routerViewModel.liveRoom.partnerConfig.useSecretCloudRecord) return false//隐藏后台云端录课项目  不显示云端录课按钮
        //隐藏云端录课按钮
        if (routerViewModel.liveRoom.partnerConfig.disableLiveRoomBottomMenus.split(",").contains("cloud_record")) {
            return false
        }
        if (routerViewModel.liveRoom.partnerConfig.useSecretCloudRecord) return false//repeat
        return true
    }

    /**
     * Shows the class-state clock label and keeps it in step with real start time, class start,
     * class end and warm-up video events. It also routes mixed playback audio to screen mirroring.
     */
    override fun afterNavigateToMain() {
        super.afterNavigateToMain()
        menuTimeTv.visibility = View.VISIBLE
        menuTimeTv.text = if (routerViewModel.liveRoom.isClassStarted) getString(R.string.bjy_base_living) else liveNotStartStr
        disposables.add(routerViewModel.liveRoom.observableOfRealStartTime
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { startTimerCount(it) })
        disposables.add(routerViewModel.liveRoom.observableOfClassEnd
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // When class ends, an admin also stops cloud recording. The clock stops and
                    // the label shows the end text, or is hidden when a warm-up video will play.
                    if (routerViewModel.liveRoom.isAdmin) {
                        routerViewModel.liveRoom.requestCloudRecord(LPConstants.CloudRecordStatus.Stopped)
                    }
                    RxUtils.dispose(disposableOfCount)
                    menuTimeTv.text = liveEndStr
                    if (routerViewModel.liveRoom.speakQueueVM.enableWarmingUpVideo()) {
                        menuTimeTv.visibility = View.GONE
                    }
                })
        disposables.add(routerViewModel.liveRoom.speakQueueVM.observableOfEnableWarmingUpVideo
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { menuTimeTv.visibility = View.GONE })
        disposables.add(routerViewModel.liveRoom.observableOfClassStart
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    menuTimeTv.visibility = View.VISIBLE
                    menuTimeTv.text = getString(R.string.bjy_base_living)
                })
        // Captured microphone frames are ignored; only the mixed playback audio is forwarded,
        // through updateAudioData.
        routerViewModel.liveRoom.recorder.setAudioFrameListener(object : BRTCListener.BRTCAudioFrameListener {
            override fun onCapturedRawAudioFrame(p0: BRTCDef.BRTCAudioFrame?) {
            }

            override fun onMixedPlayAudioFrame(audioFrame: BRTCDef.BRTCAudioFrame?) {
                super.onMixedPlayAudioFrame(audioFrame)
                updateAudioData(audioFrame)
            }
        })
        routerViewModel.speakApplyStatus.observe(this) {
            // External audio for screen mirroring is enabled only for one speak-apply status
            // value; every other value disables it.
            screenMirrorDialog?.setEnableExternalAudio(it == 2)
        }
    }

    /**
     * Does nothing without a mirror dialog or a frame. The first frame starts one worker
     * HandlerThread that is reused afterwards, so frames are handled off the calling thread in
     * arrival order. Any rate other than 44100 Hz is flagged in the second argument.
     */
    open fun updateAudioData(audioFrame: BRTCDef.BRTCAudioFrame?) {
        if (screenMirrorDialog != null && audioFrame != null) {
            if (workHandler == null) {
                val workThread = HandlerThread("workThread")
                workThread.start()
                workHandler = Handler(workThread.looper)
            }
            workHandler!!.post {
                screenMirrorDialog?.updateAudioData(audioFrame.data, audioFrame.sampleRate != 44100, audioFrame.channel)
            }
        }
    }

    override fun getAwardView(): AwardView {
        return binding.awardView
    }

    /**
     * Elapsed whole seconds since the start time in epoch milliseconds. For example, a start
     * 90,500 ms ago gives 90. The first tick fires at once, and ticks arriving while class is not
     * started are filtered out before reaching TimerCountHandler.
     */
    private fun startTimerCount(classStartTime: Long) {
        val countTime = (System.currentTimeMillis() - classStartTime) / 1000
        RxUtils.dispose(disposableOfCount)
        disposableOfCount = Observable.interval(0, 1, TimeUnit.SECONDS)
                .filter { routerViewModel.liveRoom.isClassStarted }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TimerCountHandler(countTime, this))
    }

    /**
     * Internal so other classes in this module can update the clock text. It is lazy over binding,
     * so it must not be read before onCreate has inflated the layout.
     */
    internal val menuTimeTv: TextView by lazy { binding.roomTimeTv }

    /**
     * Created on the first forwarded audio frame; release() quits its looper.
     */
    private var workHandler: Handler? = null

    /**
     * Re-lays orientation-dependent views after a configuration change. The branch follows
     * requestedOrientation, not the reported configuration. In landscape, the showy timer goes to
     * the top, and the toolbox layer takes the right half of the screen at full height (1920 px
     * wide gives 960). The answerer wraps at the top-end.
     */
    private val refreshLayoutRunnable = Runnable {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            (timerShowyFragmentAssignParentView.layoutParams as ConstraintLayout.LayoutParams).run {
                topToTop = ConstraintSet.PARENT_ID
                topToBottom = ConstraintSet.UNSET
                topMargin = 0
                timerShowyFragmentAssignParentView.layoutParams = this
            }
            toolboxLayer?.run layer@{
                (this.layoutParams as FrameLayout.LayoutParams).run {
                    topMargin = 0
                    width = DisplayUtils.getScreenWidthPixels(this@LiveEERoomActivity) / 2
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    gravity = GravityCompat.END
                    this@layer.layoutParams = this
                }
            }
            answererWindow?.run answerer@{
                (this.view!!.layoutParams as FrameLayout.LayoutParams).run {
                    topMargin = getDp(12)
                    marginEnd = getDp(12)
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = GravityCompat.END
                    this@answerer.view!!.layoutParams = this
                }
            }
        } else {
            (timerShowyFragmentAssignParentView.layoutParams as ConstraintLayout.LayoutParams).run {
                topToTop = ConstraintSet.UNSET
                topToBottom = R.id.main_video_fragment_container
                topMargin = resources.getDimensionPixelSize(R.dimen.interactive_tab_item_height)
                timerShowyFragmentAssignParentView.layoutParams = this
            }
            toolboxLayer?.run layer@{
                (this.layoutParams as FrameLayout.LayoutParams).run {
                    topMargin = 0
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = defaultWindowHeight
                    gravity = Gravity.BOTTOM
                    this@layer.layoutParams = this
                }
            }
            answererWindow?.run answerer@{
                (this.view!!.layoutParams as FrameLayout.LayoutParams).run {
                    topMargin = 0
                    marginEnd = 0
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.BOTTOM
                    this@answerer.view!!.layoutParams = this
                }
            }
        }
        // The showy timer is shown again with the current model so it is rebuilt in its new parent
        // position.
        timerShowyFragment?.run {
            if (this.isAdded && this@LiveEERoomActivity.showyTimerPresenter?.lpbjTimerModel != null) {
                this@LiveEERoomActivity.showTimerShowy(this@LiveEERoomActivity.showyTimerPresenter?.lpbjTimerModel!!)
            }
        }
        // The responder button is moved only if it is currently attached to its container; it gets
        // a new random spot that fits the new size.
        if (responderRobButton != null && (responderButtonContainer?.indexOfChild(responderRobButton) ?: -1) != -1) {
            responderRobButton?.changePositionRandom(responderButtonContainer)
        }
        changeLotteryLayoutParams()
        if (this@LiveEERoomActivity.answererWindow is AnswererWindow) {
            // changeOrientation is skipped when the answer layer is empty, because the window is
            // then not on screen.
            if (binding.liveAnswerLayer.childCount == 0) {
                return@Runnable
            }
            (this@LiveEERoomActivity.answererWindow as AnswererWindow).changeOrientation()
        }
    }

}
