/*
 * Builds and drives the live room's toolbar overlay: camera, mic, hand-raise, Q&A, toolbox,
 * screenshot, full-screen and floating-chat controls. Click handlers check room state first (class
 * started, broadcasting, permissions). They then call ToolsViewModel or post one-shot values on
 * routerViewModel. The ToolsViewModel is created only when actionNavigateToMain emits true, and
 * only then are its LiveData and the router's LiveData observed. Full-screen, max-screen and
 * navigation observers are added with observeForever in observeActions and removed in
 * onDestroyView. Several paths write the visibility of leftContainer and rightContainer, so
 * checkWarmingUpVideoPlaying runs after them and has the final say.
 */
package com.baijiayun.liveuiee

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.baijia.bjydialog.MaterialDialog
import com.baijiayun.bjyutils.keyboard.KeyboardUtils
import com.baijiayun.bjyutils.kt.canShowDialog
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.chat.floating.FloatingChatFullScreenAdapter
import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.toolbox.ToolboxWindow
import com.baijiayun.liveuibase.toolbox.bonuspoints.BonusPointsPopupWindow
import com.baijiayun.liveuibase.utils.closeAllSpeakers
import com.baijiayun.liveuibase.utils.enableRollCall
import com.baijiayun.liveuibase.utils.enableStartClass
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.utils.isLiveEETemplate2
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import com.baijiayun.liveuiee.databinding.BjyEeFragmentToolsBinding
import com.baijiayun.liveuiee.handuplist.LiveEEHandsUpListFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LiveEEToolsFragment : BasePadFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so reading `binding` outside that window
     * throws a NullPointerException through the `!!`.
     */
    private var _binding: BjyEeFragmentToolsBinding? = null
    private val binding get() = _binding!!

    /**
     * Read once on first access and cached for the fragment's lifetime, so a later template change
     * would not be seen.
     */
    private val isLiveWall by lazy { routerViewModel.liveRoom.templateType == LPConstants.TemplateType.LIVE_WALL }

    private lateinit var toolsViewModel: ToolsViewModel
    /**
     * Turns true the first time the chat tab is selected in showBottomContainerVisibility; until
     * then full-screen changes leave the container margins alone.
     */
    private var isFirstChatMargin = false

    /**
     * Brings the toolbar in line with full-screen state. With isFirstChatMargin true, entering
     * full screen sets both containers' bottom margin to 0 and leaving puts back 60 dp. The
     * full-screen button is only toggled here for live-wall or template-2 rooms, where init hides
     * it in normal view.
     */
    private fun updateWhenFullScreenChange(isFullScreen: Boolean) {
        if (isLiveWall || isLiveEETemplate2(routerViewModel)) {
            binding.fullScreenIv.visibility = if (isFullScreen) View.VISIBLE else View.GONE
        }
        if (isFirstChatMargin) {
            val marginBottom = 60.dp
            // The params object is changed and then assigned back, because setting layoutParams is
            // what makes the view request a new layout.
            val leftParams = binding.leftContainer.layoutParams as ConstraintLayout.LayoutParams
            leftParams.bottomMargin = if (isFullScreen) 0 else marginBottom
            binding.leftContainer.layoutParams = leftParams
            val rightParams = binding.rightContainer.layoutParams as ConstraintLayout.LayoutParams
            rightParams.bottomMargin = if (isFullScreen) 0 else marginBottom
            binding.rightContainer.layoutParams = rightParams
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BjyEeFragmentToolsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The forever-observers must be removed here because they are not lifecycle-bound and would
     * otherwise keep calling into a view whose binding is null; open dialogs are dismissed so they
     * do not outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let { KeyboardUtils.unregisterSoftInputChangedListener(it.window) }
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        routerViewModel.switch2FullScreen.removeObserver(switch2FullScreenObserver)
        routerViewModel.switch2MaxScreen.removeObserver(switch2MaxScreenObserver)
        _binding = null
        speakInviteDlg?.run { if (isShowing) dismiss() }
        forceSpeakDlg?.run { if (isShowing) dismiss() }
    }

    /**
     * Lazy, so requireView() runs on the first tap, after layout. The list receives half the tools
     * view's height at that moment, e.g. 800 for a 1600 px view, and that value is kept
     * afterwards.
     */
    private val handsUpListFragment: LiveEEHandsUpListFragment by lazy { LiveEEHandsUpListFragment(requireView().height / 2) }
    var bonusPointPopupWindow: BonusPointsPopupWindow? = null
    var disposableOfBonusPointsTimer: Disposable? = null

    /**
     * Sets the first visibility of each control from role and room type. No ToolsViewModel exists
     * yet, so only routerViewModel is consulted here.
     */
    override fun init(view: View) {
        super.init(view)
        // 判断是否为老师或者ta，老师或者ta显示工具箱
        binding.menuToolboxIv.visibility = if (routerViewModel.liveRoom.isTeacherOrAssistant()) View.VISIBLE else View.GONE
        // 直播墙隐藏全屏按钮
        if (isLiveWall || isLiveEETemplate2(routerViewModel)) binding.fullScreenIv.visibility = View.GONE
        binding.menuQaIv.visibility = if (enableQaBtn()) View.VISIBLE else View.GONE
        if (liveHideStudentCamera()) binding.tvVideo.visibility = View.GONE
        // Teachers and assistants never apply to speak. Students never see the hands-up counter,
        // and keep the speak wrapper only if the room allows raising hands.
        when (routerViewModel.liveRoom.currentUser.type) {
            //老师不显示发言申请
            LPConstants.LPUserType.Teacher -> {
                binding.rlSpeakWrapper.visibility = View.GONE
            }
            LPConstants.LPUserType.Assistant -> {
                binding.rlSpeakWrapper.visibility = View.GONE
            }
            else -> {
                binding.tvHandsUpCount.visibility = View.GONE
                binding.ivHandsUpImg.visibility = View.GONE
                if (!routerViewModel.liveRoom.hasStudentRaise()) binding.rlSpeakWrapper.visibility = View.GONE
            }
        }
        // Mock and push-streamed lives hide the speak control whatever the role, overriding the
        // role branch above.
        if (routerViewModel.liveRoom.roomInfo.isMockLive || routerViewModel.liveRoom.roomInfo.isPushLive) {
            binding.rlSpeakWrapper.visibility = View.GONE
        }
        observeClicks()
        // The handler is given the binding, so events are moved to the main thread before it runs;
        // the subscription lives in compositeDisposable.
        compositeDisposable.add(routerViewModel.liveRoom.toolBoxVM.observableOfBonusPointsAdd
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ToolsBonusPointsHandler(this, binding)))
    }

    /**
     * Sets a constrained view's bottom margin to 44 dp for the light theme, otherwise 12 dp; the
     * cast throws if the view's parent is not a ConstraintLayout.
     */
    private fun View.marginBottom(isLightTheme: Boolean) {
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = if (isLightTheme) 44.dp else 12.dp
        layoutParams = params
    }

    /**
     * Wires every toolbar click. Media and speak toggles go through RxUtils.clicks with
     * throttleFirst, so a double tap within one second sends a single request; menu and screenshot
     * use 400 ms.
     */
    private fun observeClicks() {
        binding.downSeatIv.setOnClickListener {
            // With no active speakers there is nothing to close, so no confirmation is shown.
            if (routerViewModel.liveRoom.speakQueueVM.activeUserList.isNullOrEmpty()) return@setOnClickListener
            // A non-cancelable dialog forces an explicit choice; only the positive button calls
            // closeAllSpeakers on the speak queue.
            ThemeMaterialDialogBuilder(it.context)
                    .content(getString(com.baijiayun.liveuibase.R.string.bjy_base_turn_off_users))
                    .positiveText(getString(com.baijiayun.liveuibase.R.string.base_confirm))
                    .positiveColorRes(com.baijiayun.liveuibase.R.color.base_theme_live_product)
                    .onPositive { _, _ -> routerViewModel.liveRoom.speakQueueVM.closeAllSpeakers() }
                    .negativeText(getString(com.baijiayun.liveuibase.R.string.base_cancel))
                    .onNegative { dialog, _ -> dialog.dismiss() }
                    .cancelable(false)
                    .show()
        }

        // The cast requires the host activity to be LiveEERoomActivity; any other host throws
        // ClassCastException on tap.
        binding.menuToolboxIv.setOnClickListener {
            (activity as LiveEERoomActivity).showToolboxWindow()
        }

        binding.btStartClass.setOnClickListener { routerViewModel.liveRoom.requestClassStart() }

        binding.ivHandsUpImg.setOnClickListener {
            showDialogFragment(handsUpListFragment)
            // Marking hands-up as read makes the hasRead observer hide the count badge while the
            // icon stays.
            toolsViewModel.hasRead.value = true
        }

        // If already full screen, the Switchable held as second of switch2FullScreen leaves it and
        // orientation goes portrait. Otherwise the target is switch2MaxScreen's item when set,
        // else mainVideoItem, and orientation goes landscape. The button's selected state is
        // updated by switch2FullScreenObserver, not here.
        binding.fullScreenIv.setOnClickListener {
            // 退出全屏
            if (isFullScreen()) {
                routerViewModel.switch2FullScreen.value?.second?.apply {
                    switchToFullScreen(false)
                    // 退出全屏时，竖屏
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            } else {
                if (routerViewModel.switch2MaxScreen.value == null) {
                    routerViewModel.mainVideoItem?.switchToFullScreen(true)
                } else routerViewModel.switch2MaxScreen.value?.switchToFullScreen(true)
                // 全屏时，横屏
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }

        binding.menuQaIv.setOnClickListener {
            routerViewModel.actionShowQAInteractiveFragment.value = Unit
            // Clearing hasNewQa hides qaTip through its observer, which exists only when the Q&A
            // button was enabled in observeRouterViewModel.
            routerViewModel.hasNewQa.value = false
        }


        // Checks run in order: camera permission for non-admins, class started, not broadcasting,
        // then screen sharing. While screen sharing, a tap only asks to close the share and does
        // not toggle the camera, so a second tap is needed. The last gate is clickableCheck.
        compositeDisposable.add(RxUtils.clicks(binding.tvVideo).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            //后台未开放权限
            if (!isAdmin(routerViewModel.liveRoom) && !routerViewModel.liveRoom.partnerConfig.enableStudentCamera) {
                showToastMessage(getString(R.string.bjy_base_camera_permission_deny_tips))
                return@subscribe
            }
            if (routerViewModel.isClassStarted().value != true) {
                showToastMessage(getString(R.string.pad_class_start_tip))
                return@subscribe
            }
            if (routerViewModel.broadcastStatus.value == true) {
                showToastMessage(getString(com.baijiayun.liveuibase.R.string.bjy_live_broadcast_operate_tip))
                return@subscribe
            }
            if (routerViewModel.liveRoom.recorder.isScreenSharing) {
                routerViewModel.actionCloseScreenShare.value = Unit
                return@subscribe
            }
            if (!clickableCheck()) showToastMessage(getString(R.string.live_frequent_error))
            else {
                toolsViewModel.changeVideo()
            }
        })
        // Same class-start and broadcast gates as the camera, without the permission or
        // screen-share checks.
        compositeDisposable.add(RxUtils.clicks(binding.tvAudio).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (routerViewModel.isClassStarted().value != true) {
                showToastMessage(getString(R.string.pad_class_start_tip))
                return@subscribe
            }
            if (routerViewModel.broadcastStatus.value == true) {
                showToastMessage(getString(com.baijiayun.liveuibase.R.string.bjy_live_broadcast_operate_tip))
                return@subscribe
            }
            if (!clickableCheck()) showToastMessage(getString(R.string.live_frequent_error))
            else {
                // An added student in a room with enableTipOnOffStageMic and no audio attached
                // does not toggle locally. A mic request is sent and a wait tip shown; every other
                // case falls through to changeAudio.
                if (routerViewModel.isActiveUserAdd() && routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student && routerViewModel.liveRoom.partnerConfig.enableTipOnOffStageMic) {
                    if (!routerViewModel.liveRoom.recorder.isAudioAttached) {
                        showToastMessage(getString(R.string.bjy_base_request_open_mic_please_wait))
                        routerViewModel.liveRoom.speakQueueVM.requestMicApply()
                        return@subscribe
                    }
                }
                toolsViewModel.changeAudio()
            }
        })

        // Gated on class start and on liveRoom.isBroadcasting, which is not the broadcastStatus
        // LiveData the camera and mic handlers read.
        compositeDisposable.add(RxUtils.clicks(binding.tvSpeakApply).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            //上课前不允许 举手
            if (routerViewModel.isClassStarted().value != true) {
                showToastMessage(getString(R.string.live_hand_up_error))
                return@subscribe
            }
            if (routerViewModel.liveRoom.isBroadcasting) {
                showToastMessage(getString(com.baijiayun.liveuibase.R.string.bjy_live_broadcast_operate_tip))
                return@subscribe
            }
            if (!clickableCheck()) showToastMessage(getString(R.string.live_frequent_error))
            else {
                toolsViewModel.speakApply()
            }
        })

        // Only posts an action for another component to handle; this fragment does not open the
        // menu itself.
        compositeDisposable.add(RxUtils.clicks(binding.menuExpandIv).throttleFirst(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            routerViewModel.action2MenuDialog.value = true
        })

        //活动限制截屏，隐藏截图按钮
        binding.screenShotIv.visibility = if (routerViewModel.disableScreenshot()) View.GONE else View.VISIBLE
        compositeDisposable.add(RxUtils.clicks(binding.screenShotIv).throttleFirst(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            routerViewModel.actionScreenShot.value = Unit
        })

        binding.floatingTv.setOnClickListener { routerViewModel.actionShowSendMessageFragment.value = "" }
    }

    /**
     * These three observers are not bound to a lifecycle, so onDestroyView must remove them; being
     * lazy, the same instances are added and removed.
     */
    override fun observeActions() {
        super.observeActions()
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
        routerViewModel.switch2FullScreen.observeForever(switch2FullScreenObserver)
        routerViewModel.switch2MaxScreen.observeForever(switch2MaxScreenObserver)
    }

    private val navigateToMainObserver by lazy {
        // Null or false emissions are ignored; only true starts view-model setup.
        Observer<Boolean> {
            if (it == true) {
                observeSuccess()
            }
        }
    }

    /**
     * Created on first full-screen entry with contextReference and the room, and reused after
     * that.
     */
    private val floatingChatFullScreenAdapter by lazy { FloatingChatFullScreenAdapter(contextReference, routerViewModel.liveRoom) }
    private val switch2FullScreenObserver by lazy {
        object : Observer<Pair<Boolean, Switchable?>> {
            /**
             * first is true when entering full screen and second is the view that switched. Shared
             * state is refreshed first: Q&A button, A/V buttons, full-screen button selection and
             * margins.
             */
            override fun onChanged(t: Pair<Boolean, Switchable?>?) {
                if (t != null) {
                    binding.menuQaIv.visibility = if (enableQaBtn()) View.VISIBLE else View.GONE
                    updateAVButtonVisibility()
                    binding.fullScreenIv.isSelected = isFullScreen()
                    updateWhenFullScreenChange(isFullScreen())
                    if (t.first) { // 进入全屏
                        // A non-PPT view going full screen hides the toolbox; a PPT view keeps it.
                        t.second?.let { if (it !is PadPPTView) binding.menuToolboxIv.visibility = View.GONE }
                        val layoutManager = LinearLayoutManager(context)
                        // stackFromEnd fills the list from the bottom, so the newest message sits
                        // nearest the input.
                        layoutManager.stackFromEnd = true
                        binding.floatingRecycler.layoutManager = layoutManager
                        binding.floatingRecycler.adapter = floatingChatFullScreenAdapter
                        // Seeds the overlay with at most the last three chat messages: with 10
                        // messages it gets the 8th to 10th, with 2 it gets both.
                        if (isShowChatFloat()) floatingChatFullScreenAdapter.subscribe(routerViewModel.liveRoom.chatVM.messageList.takeLast(3))
                    } else { // 退出全屏
                        if (isShowChatFloat()) floatingChatFullScreenAdapter.unSubscribe()
                        // On exit the toolbox comes back only if at least one toolbox entry is
                        // enabled.
                        t.second?.let { if (it !is PadPPTView) binding.menuToolboxIv.visibility = if (checkToolboxCanUse()) View.VISIBLE else View.GONE }
                    }
                    // Run last so floating-chat and warming-up rules override the visibility set
                    // above.
                    updateFloatChatVisible()
                    checkWarmingUpVideoPlaying()
                }
            }
        }
    }

    /**
     * Shown only when auto full-screen is configured and the video is full screen. It is then
     * forced hidden if showFloatChat is false, or if warming-up video is enabled and class has not
     * started. A null showFloatChat does not hide it.
     */
    private fun updateFloatChatVisible() {
        binding.floatingRecycler.visibility = if (isShowChatFloat() && isVideoFullScreen()) View.VISIBLE else View.GONE
        binding.floatingTv.visibility = if (isShowChatFloat() && isVideoFullScreen()) View.VISIBLE else View.GONE
        // 关闭悬浮聊天，或暖场视频阶段未上课时，不显示
        if (routerViewModel.showFloatChat.value == false ||
                (routerViewModel.liveRoom.speakQueueVM.enableWarmingUpVideo() && !routerViewModel.liveRoom.isClassStarted)) {
            binding.floatingRecycler.visibility = View.GONE
            binding.floatingTv.visibility = View.GONE
        }
    }

    private fun isShowChatFloat() = routerViewModel.liveRoom.partnerConfig.isEnableAutoVideoFullscreen

    private val switch2MaxScreenObserver by lazy {
        object : Observer<Switchable?> {
            override fun onChanged(t: Switchable?) {
                if (t != null) {
                    // A main item shown at max size is recorded as mainVideoItem, which the
                    // full-screen button falls back to when switch2MaxScreen is empty.
                    if (t.switchableType == SwitchableType.MainItem) {
                        routerViewModel.setMainVideoItem(t)
                    }
                    // Re-checked on every non-null switch because switching can start or end the
                    // warming-up phase the menu depends on.
                    checkWarmingUpVideoPlaying()
                }
            }
        }
    }

    /**
     * ViewModelProvider on the activity gives one ToolsViewModel shared by fragments of that
     * activity; the factory lambda runs only if none exists yet. subscribe() is called before the
     * observers are attached.
     */
    private fun observeSuccess() {
        activity?.run {
            toolsViewModel = ViewModelProvider(this, BaseViewModelFactory { ToolsViewModel(routerViewModel) })[ToolsViewModel::class.java]
        }
        toolsViewModel.subscribe()
        observeToolsViewModel()
        observeRouterViewModel()

        if (routerViewModel.liveRoom.partnerConfig.industryType == 1) {
            binding.rlSpeakWrapper.visibility = View.GONE
        }
        // Only a teacher in a room with enableTurnOffAllActiveUsers gets the button that closes
        // all speakers.
        if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher && routerViewModel.liveRoom.partnerConfig.enableTurnOffAllActiveUsers) {
            binding.downSeatIv.visibility = View.VISIBLE
        } else {
            binding.downSeatIv.visibility = View.GONE
        }
    }

    private fun observeToolsViewModel() {
        toolsViewModel.showToastMessage.observe(this) { showToastMessage(getString(it)) }
        toolsViewModel.showTeacherMenu.observe(this) { showTeacherMenu() }
        toolsViewModel.showStudentMenu.observe(this) { showStudentMenu() }
        toolsViewModel.showSpeakApplyCanceled.observe(this) { showSpeakApplyCanceled() }
        toolsViewModel.showAutoSpeak.observe(this) { showAutoSpeak() }
        toolsViewModel.showSpeakInviteDlg.observe(this) { showSpeakInviteDlg(it) }
        toolsViewModel.setAudition.observe(this) { setAudition() }
        toolsViewModel.showVideoStatus.observe(this) { showVideoStatus(it) }
        toolsViewModel.showAudioStatus.observe(this) { showAudioStatus(it) }
        // Leaving speaker mode also clears the active-user-added flag, so the mic-request branch
        // in the audio click handler stops applying.
        toolsViewModel.enableSpeakerMode.observe(this) {
            if (it) enableSpeakerMode()
            else {
                toolsViewModel.routerViewModel.setActiveUserAdd(false)
                disableSpeakerMode()
            }
        }
        toolsViewModel.showForceSpeakDenyByServer.observe(this) { showForceSpeakDenyByServer() }
        toolsViewModel.showSpeakClosedByServer.observe(this) { showSpeakClosedByServer() }
        toolsViewModel.showSpeakApplyAgreed.observe(this) { showSpeakApplyAgreed() }
        toolsViewModel.showSpeakApplyDisagreed.observe(this) { showSpeakApplyDisagreed() }
        toolsViewModel.showForceSpeak.observe(this) { showForceSpeak() }
        toolsViewModel.showSpeakClosedByTeacher.observe(this) { showSpeakClosedByTeacher() }
        toolsViewModel.showSpeakApplyCountDown.observe(this, SpeakApplyCountDownHandler(toolsViewModel, this))
        toolsViewModel.showForceSpeakDlg.observe(this) { showForceSpeakDlg(it) }

        // Read state hides only the count. Unread shows icon and count from handsUpList: 5 hands
        // gives "5", 100 gives "···" since anything above 99 is capped.
        toolsViewModel.hasRead.observe(this) {
            if (it) {
                binding.tvHandsUpCount.visibility = View.GONE
                return@observe
            }

            val handsUpList = toolsViewModel.handsUpList.value!!

            //没有举手隐藏
            if (handsUpList.isEmpty()) {
                binding.ivHandsUpImg.visibility = View.GONE
                binding.tvHandsUpCount.visibility = View.GONE
            } else {
                binding.ivHandsUpImg.visibility = View.VISIBLE
                binding.tvHandsUpCount.visibility = View.VISIBLE
                binding.tvHandsUpCount.text = if (handsUpList.size > 99) "···" else ("" + handsUpList.size)
            }
        }
    }

    /**
     * first is the interactive tab's position and second its key. Template 2 decides by key alone,
     * other templates by position 0. For example, (0, "chat") outside template 2 shows the
     * containers and turns on chat margins, while (1, anything) hides them.
     */
    private fun showBottomContainerVisibility(index: Pair<Int, String>) {
        if (isLiveEETemplate2(routerViewModel)) {
            if (index.second == "chat") {
                binding.leftContainer.visibility = View.VISIBLE
                binding.rightContainer.visibility = View.VISIBLE
                isFirstChatMargin = true
                updateWhenFullScreenChange(false)
            } else {
                binding.leftContainer.visibility = View.GONE
                binding.rightContainer.visibility = View.GONE
            }
        } else if (index.first == 0) {
            binding.leftContainer.visibility = View.VISIBLE
            binding.rightContainer.visibility = View.VISIBLE
            if ("chat" == index.second) {
                isFirstChatMargin = true
                updateWhenFullScreenChange(false)
            }
        } else {
            binding.leftContainer.visibility = View.GONE
            binding.rightContainer.visibility = View.GONE
        }
        // Run last so an active warming-up video hides the containers whatever was chosen above.
        checkWarmingUpVideoPlaying()
    }

    private fun observeRouterViewModel() {
        routerViewModel.interactiveIndex.observe(this) { index ->
            if (index != null) {
                showBottomContainerVisibility(index)
            }
        }
        // Once class starts the start button goes away. A non-audition student in single,
        // small-group or one-on-one rooms also loses the speak wrapper.
        routerViewModel.isClassStarted().observe(this, { isClassStarted ->
            if (isClassStarted == true) {
                binding.btStartClass.visibility = View.GONE
                if (isAutoSpeak() && routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student && !routerViewModel.liveRoom.isAudition)
                    showAutoSpeak()
            } else {
                // Before class the start button shows only for users that enableStartClass allows.
                binding.btStartClass.visibility = if (enableStartClass(routerViewModel.liveRoom)) View.VISIBLE else View.GONE
            }
        })
        routerViewModel.classEnd.observe(this) {
            if (it != null) {
                showToastMessage(getString(com.baijiayun.liveuibase.R.string.live_message_le, getString(com.baijiayun.livecore.R.string.lp_override_class_end)))
            }
        }
        // The badge observer is attached only if the Q&A button is enabled at this moment;
        // enabling it later adds no observer.
        if (enableQaBtn())
            routerViewModel.hasNewQa.observe(this, {
                binding.qaTip.visibility = if (it == true && !routerViewModel.isQaOpen()) View.VISIBLE else View.GONE
            })
        routerViewModel.showRollCall.observe(this) {
            // Shows the toolbox dot when a roll-call pair arrives whose first is not -1 and roll
            // call is enabled for this room.
            if (it != null && it.first != -1 && enableRollCall(routerViewModel.liveRoom)) {
                binding.toolboxTip.visibility = View.VISIBLE
            }
        }
        routerViewModel.dismissRollCall.observe(this) {
            // The dot is cleared only for teachers and assistants, and only on a false value.
            if (it == false && routerViewModel.liveRoom.isTeacherOrAssistant()) binding.toolboxTip.visibility = View.GONE
        }
        routerViewModel.showFloatChat.observe(this) {
            // A true value still goes through updateFloatChatVisible, which may hide the chat for
            // other reasons.
            if (it) updateFloatChatVisible()
            else {
                binding.floatingRecycler.visibility = View.GONE
                binding.floatingTv.visibility = View.GONE
            }
        }
        routerViewModel.notifyForbidChat.observe(this) {
            if (it != null) showForbidChatState(it)
        }
    }

    private fun showForbidChatState(forbidChat: Boolean) {
        // With useSecretMsgSendForbid set, the input is left enabled and its text unchanged
        // whatever the forbid state.
        if (routerViewModel.liveRoom.partnerConfig.useSecretMsgSendForbid) return
        binding.floatingTv.isEnabled = !forbidChat
        binding.floatingTv.text = if (forbidChat) getString(com.baijiayun.liveuibase.R.string.live_chat_enter_forbid_tip) else getChatEnterTip()
    }

    /**
     * Uses the plain chat hint when no message tab title is configured, otherwise a hint that
     * includes the title.
     */
    private fun getChatEnterTip() = if (TextUtils.isEmpty(this@LiveEEToolsFragment.routerViewModel.liveRoom.partnerConfig.messageTabTitle)) {
        getString(com.baijiayun.liveuibase.R.string.live_input_chat)
    } else {
        getString(com.baijiayun.liveuibase.R.string.live_input_chat_1, this@LiveEEToolsFragment.routerViewModel.liveRoom.partnerConfig.messageTabTitle)
    }

    private fun enableSpeakerMode() {
        // Video appears unless the config hides student cameras with value 1; audio always
        // appears.
        if (routerViewModel.liveRoom.partnerConfig.liveHideStudentCamera != 1) {
            binding.tvVideo.visibility = View.VISIBLE
        }
        binding.tvAudio.visibility = View.VISIBLE
    }

    private fun disableSpeakerMode() {
        binding.tvVideo.visibility = View.GONE
        binding.tvAudio.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_ee_fragment_tools
    }

    /**
     * Hidden during warming-up video, full screen or mock/push live. Shown only when speaker mode
     * is enabled; otherwise the current visibility is left as is.
     */
    private fun updateAVButtonVisibility() {
        if (enableWarmingUpVideo() || isFullScreen() || isMockOrPushLive()) {
            binding.tvVideo.visibility = View.GONE
            binding.tvAudio.visibility = View.GONE
        } else if (toolsViewModel.enableSpeakerMode.value == true) {
            binding.tvVideo.visibility = View.VISIBLE
            binding.tvAudio.visibility = View.VISIBLE
        }
    }

    private var speakInviteDlg: MaterialDialog? = null
    private var forceSpeakDlg: MaterialDialog? = null

    /**
     * An invite of 0 withdraws it by dismissing the dialog. Any other value shows it unless
     * already showing, so repeated invites do not stack. Agree sends 1 and leaves full screen;
     * disagree sends 0.
     */
    private fun showSpeakInviteDlg(invite: Int) {
        if (invite == 0) {
            speakInviteDlg?.run { if (isShowing) dismiss() }
            return
        }
        if (speakInviteDlg?.isShowing == true) return
        context?.run {
            speakInviteDlg = ThemeMaterialDialogBuilder(this)
                    .content(com.baijiayun.liveuibase.R.string.live_invite_speak_tip)
                    .positiveText(getString(com.baijiayun.liveuibase.R.string.live_agree))
                    .negativeText(getString(com.baijiayun.liveuibase.R.string.live_disagree))
                    .cancelable(false)
                    .onPositive { dialog, _ ->
                        toolsViewModel.onSpeakInvite(1)
                        dialog.dismiss()
                        routerViewModel.exitFullScreen()
                    }
                    .onNegative { dialog, _ ->
                        toolsViewModel.onSpeakInvite(0)
                        dialog.dismiss()
                    }.build()
            // canShowDialog is checked before showing, so a dialog built while the fragment cannot
            // show one is kept without being displayed.
            if (canShowDialog(this@LiveEEToolsFragment)) speakInviteDlg?.show()
        }
    }

    private fun setAudition() {
        binding.tvAudio.visibility = View.GONE
        binding.tvVideo.visibility = View.GONE
    }

    private fun showVideoStatus(isOn: Boolean) {
        binding.tvVideo.isChecked = isOn
        showToastMessage(if (isOn) getString(R.string.live_camera_on) else getString(R.string.live_camera_off))
    }

    private fun showAudioStatus(isOn: Boolean) {
        binding.tvAudio.isChecked = isOn
        showToastMessage(if (isOn) getString(R.string.live_mic_on) else getString(R.string.live_mic_off))
    }

    private fun showForceSpeakDenyByServer() {
        showToastMessage(getString(R.string.live_force_speak_closed_by_server))
        binding.tvSpeakApply.isChecked = false
        binding.tvCountDown.visibility = View.INVISIBLE
    }

    private fun showSpeakClosedByServer() {
        showToastMessage(getString(R.string.live_media_speak_closed_by_server))
        binding.tvSpeakApply.isChecked = false
        binding.tvCountDown.visibility = View.INVISIBLE
    }

    private fun showTeacherMenu() {
        binding.menuToolboxIv.visibility = if (checkToolboxCanUse()) View.VISIBLE else View.GONE
        binding.tvSpeakApply.visibility = View.GONE
    }

    private fun showStudentMenu() {
        binding.tvSpeakApply.visibility = View.VISIBLE
    }

    private fun checkToolboxCanUse() = ToolboxWindow.getEnableArray(routerViewModel.liveRoom, routerViewModel.isLiveEE()).any { it }

    private fun showAutoSpeak() {
        binding.rlSpeakWrapper.visibility = View.GONE
    }

    private fun showSpeakApplyAgreed() {
        showToastMessage(getString(R.string.live_media_speak_apply_agree))
        binding.tvSpeakApply.isChecked = true
        binding.tvCountDown.visibility = View.INVISIBLE
    }

    private fun showSpeakApplyDisagreed() {
        binding.tvSpeakApply.isEnabled = true
        binding.tvSpeakApply.isChecked = false
        showToastMessage(getString(R.string.live_media_speak_apply_disagree))
        binding.tvCountDown.visibility = View.INVISIBLE
    }

    /**
     * Leaves full screen and dismisses any earlier forced-speak dialog before building the new
     * one, so at most one is referenced by forceSpeakDlg.
     */
    private fun showForceSpeakDlg(@StringRes tipRes: Int) {
        if (canShowDialog(this)) {
            routerViewModel.exitFullScreen()
            forceSpeakDlg?.run { if (isShowing) dismiss() }
            context?.run {
                forceSpeakDlg = ThemeMaterialDialogBuilder(this)
                        .content(tipRes)
                        .positiveText(getString(R.string.live_i_got_it))
                        .onPositive { dialog, _ -> dialog.dismiss() }
                        .canceledOnTouchOutside(true)
                        .build()
                if (canShowDialog(this@LiveEEToolsFragment)) forceSpeakDlg?.show()
            }
        }
    }

    private fun showSpeakClosedByTeacher() {
        binding.tvSpeakApply.isChecked = false
        binding.tvCountDown.visibility = View.INVISIBLE
    }

    private fun showSpeakApplyCanceled() {
        binding.tvSpeakApply.isEnabled = true
        binding.tvSpeakApply.isChecked = false
        binding.tvCountDown.visibility = View.INVISIBLE
    }

    private fun showForceSpeak() {
        binding.tvSpeakApply.isChecked = true
        binding.tvCountDown.visibility = View.INVISIBLE
    }

    /**
     * Shows the countdown and sets its ratio from remaining over total, e.g. 12 of 30 gives 0.4.
     */
    internal fun showSpeakApplyCountDown(countDownTime: Int, total: Int) {
        binding.tvCountDown.visibility = View.VISIBLE
        binding.tvCountDown.setRatio(countDownTime.toFloat() / total)
    }

    /**
     * Room types where students are put on stage automatically, so the apply-to-speak control is
     * hidden once class starts.
     */
    private fun isAutoSpeak(): Boolean {
        return (routerViewModel.liveRoom.roomInfo.roomType == LPConstants.LPRoomType.Single
                || routerViewModel.liveRoom.roomInfo.roomType == LPConstants.LPRoomType.SmallGroup
                || routerViewModel.liveRoom.roomInfo.roomType == LPConstants.LPRoomType.OneOnOne)
    }

    /**
     * Remembers that warming-up video hid the containers, so they are shown again once, when it
     * ends.
     */
    private var isWarmingUpVideoPlaying = false

    /**
     * While warming-up video is enabled the menu is hidden and the flag set; on the first check
     * after it ends the flag resets and the menu is shown. Later checks do nothing.
     */
    private fun checkWarmingUpVideoPlaying() {
        if (enableWarmingUpVideo()) {
            isWarmingUpVideoPlaying = true
            hideBottomMenu()
        } else if (isWarmingUpVideoPlaying) {
            isWarmingUpVideoPlaying = false
            showBottomMenu()
        }
    }

    private fun showBottomMenu() {
        // Acts only when the speak queue reports warming-up video enabled, a check separate from
        // the enableWarmingUpVideo call in checkWarmingUpVideoPlaying.
        if (!routerViewModel.liveRoom.speakQueueVM.enableWarmingUpVideo()) return
        binding.leftContainer.visibility = View.VISIBLE
        binding.rightContainer.visibility = View.VISIBLE
    }

    private fun hideBottomMenu() {
        if (!routerViewModel.liveRoom.speakQueueVM.enableWarmingUpVideo()) return
        binding.leftContainer.visibility = View.GONE
        binding.rightContainer.visibility = View.GONE
    }

    companion object {
        /**
         * Plain factory with no arguments, so the fragment needs no Bundle setup.
         */
        fun newInstance(): LiveEEToolsFragment {
            return LiveEEToolsFragment()
        }
    }
}
