/*
 * Connects a live room's speak queue, recorder and online-user event streams to LiveData fields
 * that the UI observes, and runs the hand-raise and speaking state machine for the current user.
 * That state is the shared routerViewModel.speakApplyStatus. The init block resets it to 0 and
 * posts the first hands-up list; subscribe() then registers the Rx listeners, most of them in
 * compositeDisposable. Events and the public actions (speakApply, changeVideo, changeAudio,
 * onSpeakInvite) move the status between 0, 1 and 2, toggle enableSpeakerMode, and turn media on
 * or off. They do this either by setting the routerViewModel attach-action LiveData or by calling
 * the recorder directly. Users of type Teacher return partway through subscribe(), so the
 * listeners after that point only exist for other roles.
 */
package com.baijiayun.liveuiee

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener
import com.baijiayun.livecore.models.imodels.IMediaControlModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.uber.autodispose.AutoDispose

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * All cross-screen state is read from and written to routerViewModel: liveRoom, the hands-up list,
 * speakApplyStatus and the actionAttachLocal* LiveData. Any other observer of routerViewModel
 * therefore sees the status changes made here.
 */
class ToolsViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    /**
     * Resolved lazily on first access and then cached, so it must not be read before
     * routerViewModel.liveRoom is available.
     */
    val liveRoom: LiveRoom by lazy { routerViewModel.liveRoom }

    /**
     * Refers to the same MutableLiveData object as routerViewModel.handsupList, so posting to it
     * here updates that shared instance.
     */
    val handsUpList: MutableLiveData<List<IUserModel>> by lazy { routerViewModel.handsupList }
    /**
     * loadHandsUpList resets this to false on every list reload; nothing in this class ever sets
     * it to true.
     */
    val hasRead: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 显示举手时间
     */
    val showSpeakApplyCountDown: MutableLiveData<Pair<Int, Int>> = MutableLiveData()

    /**
     * Emits Unit each time the applying or speaking state is dropped back to 0 through one of the
     * cancel paths.
     */
    val showSpeakApplyCanceled: MutableLiveData<Unit> = MutableLiveData()

    /**
     * Set to true when the user is allowed to speak. disableSpeakerMode only sets it to false for
     * roles that are neither teacher nor assistant, at main or group level.
     */
    val enableSpeakerMode: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 强制上台
     */
    val showForceSpeak: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 请求上台
     */
    val showSpeakInviteDlg: MutableLiveData<Int> = MutableLiveData()

    /**
     * Fired once, in subscribe(), when the room is an audition room.
     */
    val setAudition: MutableLiveData<Unit> = MutableLiveData()

    val showVideoStatus: MutableLiveData<Boolean> = MutableLiveData()

    val showAudioStatus: MutableLiveData<Boolean> = MutableLiveData()

    val showForceSpeakDenyByServer: MutableLiveData<Unit> = MutableLiveData()

    val showSpeakClosedByServer: MutableLiveData<Unit> = MutableLiveData()

    /**
     * The value is isGroupTeacherOrAssistant. True means a group-level teacher or assistant; false
     * means a main teacher or assistant.
     */
    val showTeacherMenu: MutableLiveData<Boolean> = MutableLiveData()

    val showStudentMenu: MutableLiveData<Unit> = MutableLiveData()

    /**
     * Carries the result of isEnableDrawing() at the moment the user is made a speaker.
     */
    val showAutoSpeak: MutableLiveData<Boolean> = MutableLiveData()

    val showSpeakApplyAgreed: MutableLiveData<Boolean> = MutableLiveData()

    val showSpeakApplyDisagreed: MutableLiveData<Unit> = MutableLiveData()

    /**
     * Carries the string resource id chosen by the showForceSpeakDlg method.
     */
    val showForceSpeakDlg: MutableLiveData<Int> = MutableLiveData()

    /**
     * Carries whether the room type is SmallGroup, not simply whether the teacher closed the
     * user's speaking.
     */
    val showSpeakClosedByTeacher: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Written only by the drawing-auth stream and by the class-end handler, which resets it.
     * isEnableDrawing reads it to grant drawing permission ahead of the config and status checks.
     */
    private var isGetDrawingAuth = false

    /**
     * Runs before subscribe(). It resets the shared status to 0 so that a new view model never
     * starts in the applying or speaking state.
     */
    init {
        //学生举手状态：0 未举手，1 举手中，2 发言中
        routerViewModel.speakApplyStatus.value = 0
        // Uses postValue, so the initial list is delivered asynchronously, even when this runs on
        // the main thread.
        loadHandsUpList()
    }

    /**
     * The order matters: role menus and the initial speaker-mode state are set before the event
     * listeners can change them. Speak-response list reloads are bound with AutoDispose to this
     * view model; every other subscription goes into compositeDisposable.
     */
    @SuppressLint("CheckResult")
    override fun subscribe() {

        liveRoom.speakQueueVM.apply {
            // Both apply and apply-deny events reload the list. No observeOn is used here, because
            // loadHandsUpList only uses postValue, which is callable from any thread.
            observableOfSpeakApply.mergeWith(observableOfSpeakApplyDeny)
                    .subscribe { loadHandsUpList() }.let { compositeDisposable.add(it) }

            //举手的名单更新
            observableOfSpeakResponse
                    .`as`(AutoDispose.autoDisposable(this@ToolsViewModel))
                    .subscribe { loadHandsUpList() }
        }
        // Teacher and assistant roles at either level get the teacher menu; every other role gets
        // the student menu.
        if (liveRoom.isTeacherOrAssistant || liveRoom.isGroupTeacherOrAssistant) {
            showTeacherMenu.value = liveRoom.isGroupTeacherOrAssistant
        } else {
            showStudentMenu.value = Unit
        }

        //开启大班的时候如果 已经举手了 就取消掉
        liveRoom.observableOfBroadcastBegin
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Broadcast-begin events with status false are ignored. With status true, an
                    // applying user (1) has the request withdrawn, and a speaking user (2) is
                    // taken off stage.
                    if (it.status) {
                        when (routerViewModel.speakApplyStatus.value) {
                            1 -> {
                                routerViewModel.speakApplyStatus.value = 0
                                liveRoom.speakQueueVM.cancelSpeakApply()
                                showSpeakApplyCanceled.value = Unit
                            }
                            2 -> cancelStudentSpeaking()
                            else -> {
                            }
                        }
                    }
                }.let { compositeDisposable.add(it) }

        //如果已经上台 就取消了上台状态
        liveRoom.observableOfClassEnd
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The first matching branch wins. Example: an assistant whose status is 2
                    // takes the second branch, so disableAssistant is not called for it.
                    when {
                        //需要把 正在举手 字样清除掉 变成可以再次举手
                        routerViewModel.speakApplyStatus.value == 1 -> {
                            routerViewModel.speakApplyStatus.value = 0
                            liveRoom.speakQueueVM.cancelSpeakApply()
                            showSpeakApplyCanceled.value = Unit
                        }
                        routerViewModel.speakApplyStatus.value == 2 -> {

                            // Performs the same three steps as cancelStudentSpeaking, written
                            // inline.
                            routerViewModel.speakApplyStatus.value = 0
                            disableSpeakerMode()
                            showSpeakApplyCanceled.value = Unit
                        }
                        // Reached only when the status is neither 1 nor 2. It stops the
                        // assistant's publishing and requests the local video to turn off.
                        liveRoom.currentUser?.type == LPConstants.LPUserType.Assistant -> disableAssistant()
                    }
                    // Runs whichever branch was taken, so any drawing permission granted during
                    // class is lost when the class ends.
                    isGetDrawingAuth = false
                }.let { compositeDisposable.add(it) }

        // A student in a room whose type is not Multi is treated as speaking from the start.
        // isEnableDrawing is evaluated before the status becomes 2 on the next line.
        if (liveRoom.currentUser.type == LPConstants.LPUserType.Student && liveRoom.roomInfo.roomType != LPConstants.LPRoomType.Multi) {
            showAutoSpeak.value = isEnableDrawing()
            routerViewModel.speakApplyStatus.value = 2
        }

        //直接监听邀请上台
        liveRoom.speakQueueVM.observableOfSpeakInvite
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { speakInviteModel ->
                    if (liveRoom.currentUser.userId == speakInviteModel.to) {
                        // Only invites whose target id equals the current user's id are shown; the
                        // dialog receives the invite field's value.
                        showSpeakInviteDlg.value = speakInviteModel.invite
                    }
                }.let { compositeDisposable.add(it) }

        //是否试听，有可能是直接进来的
        if (liveRoom.isAudition) {
            // Set once, at subscribe time, for users who enter directly into an audition room.
            setAudition.value = Unit
        }

        //监听摄像头并且显示或者隐藏遮罩
        liveRoom.recorder.apply {

            // Camera and microphone on/off states are mirrored on the main thread into
            // showVideoStatus and showAudioStatus.
            observableOfCameraOn
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { showVideoStatus.value = it }
                    .let { compositeDisposable.add(it) }

            // Same mirroring as the camera stream, for the microphone.
            observableOfMicOn
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { showAudioStatus.value = it }
                    .let { compositeDisposable.add(it) }
        }

        // Non-teacher roles start with speaker mode off and publishing stopped. If the class has
        // already started, the next step may turn speaker mode back on, so these two steps must
        // stay in this order.
        if (!liveRoom.isTeacherOrAssistant) {
            disableSpeakerMode()
        }
        // Covers users who join after the class start event has already passed; the listener below
        // covers a start that happens later.
        if (liveRoom.isClassStarted) {
            initSpeakerModeLiveData()
        }

        //监听 课程开始 上课过程中直接退出 重新进入课程的
        liveRoom.observableOfClassStart
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { initSpeakerModeLiveData() }
                .let { compositeDisposable.add(it) }

        //全员禁麦时关闭非老师角色的麦克风
        liveRoom.observableOfForbidAllAudioStatus
                .subscribe {
                    // Only non-teacher roles with attached audio are muted when everyone is muted.
                    // This stream has no observeOn, so detachAudio runs on whatever thread emits
                    // the event.
                    if (it && !liveRoom.isTeacherOrAssistant && liveRoom.recorder.isAudioAttached) {
                        liveRoom.recorder.detachAudio()
                    }
                }.let { compositeDisposable.add(it) }

        //以下监听仅对非老师角色生效
        if (liveRoom.currentUser.type == LPConstants.LPUserType.Teacher) {
            // Only users of type Teacher leave here. Assistants are included in
            // isTeacherOrAssistant but still register the listeners below.
            return
        }
        //发起上下麦操作的时候 服务器没有受理
        liveRoom.speakQueueVM.observableOfMediaDeny
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Calls cancelStudentSpeaking first, which sets the status to 0. In a
                    // non-Multi room, isEnableDrawing then returns true only through the
                    // drawing-auth flag or for an assistant.
                    showForceSpeakDenyByServer.value = Unit
                    cancelStudentSpeaking()
                    if (liveRoom.roomInfo.roomType != LPConstants.LPRoomType.Multi) {
                        showAutoSpeak.value = isEnableDrawing()
                    }
                }.let { compositeDisposable.add(it) }

        //申请上台的时候 服务器没有受理
        liveRoom.speakQueueVM.observableOfSpeakApplyDeny
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A denied application resets the status to 0 and also withdraws the request
                    // locally.
                    routerViewModel.speakApplyStatus.value = 0
                    liveRoom.speakQueueVM.cancelSpeakApply()
                    showSpeakClosedByServer.value = Unit
                }.let { compositeDisposable.add(it) }

        //control 下麦消息 老师直接或者或者auditor直接下麦
        //老师允许 再次上麦 -  自己发消息上麦
        //老师直接上麦
        liveRoom.speakQueueVM.observableOfMediaControl
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Assistants follow the server's media flags directly; every other non-teacher
                    // role goes through the student logic, which also moves the status.
                    if (liveRoom.currentUser.type == LPConstants.LPUserType.Assistant) {
                        showAssistantMediaControl(it)
                    } else {
                        showStudentMediaControl(it)
                    }
                }.let { compositeDisposable.add(it) }

        //自己被设为上台用户时开启本地视频
        liveRoom.onlineUserVM.publishSubjectOfActiveUserAdd
                .filter {
                    // The filter keeps only events for the current user, comparing user ids with
                    // equals.
                    it.user.userId.equals(routerViewModel.liveRoom.currentUser.userId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    //具体判断权限交给外面处理
                    //有些东西交给UI层
                    routerViewModel.isActiveUserAdd = true
                    // Being added as an active user sets the status to speaking, enables speaker
                    // mode and always requests the local video, whatever the current media state
                    // is.
                    routerViewModel.speakApplyStatus.value = 2
                    //理论不存在因为老师开关麦克风 开关摄像等方式让学生上麦的情况
                    //所以这里可以选择立即开启上麦
                    enableSpeakerMode.value = true
                    showForceSpeak.value = isEnableDrawing()
                    routerViewModel.actionAttachLocalVideo.value = true
                }.let { compositeDisposable.add(it) }

        //如果是下麦了 -》 需要更新状态到默认 然后不允许发布视频和音频了
        //学生已经上麦 -》 直接在线更新 不需要等服务器返回断开
        liveRoom.onlineUserVM.publishSubjectOfActiveUserRemove
                .filter {
                    it.user.userId.equals(routerViewModel.liveRoom.currentUser.userId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Removal from the active users takes the current user off stage locally,
                    // without waiting for any further server message.
                    cancelStudentSpeaking()
                }.let { compositeDisposable.add(it) }

        liveRoom.onlineUserVM.publishSubjectOfActiveUserAddDeny
                .filter {
                    it.user.userId.equals(routerViewModel.liveRoom.currentUser.userId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A denied addition as active user only shows the full-seats toast; the status
                    // is not changed.
                    showToastMessage(R.string.bjy_base_seat_full_tip)
                }.let { compositeDisposable.add(it) }

        //这里表明同意上台了 有些设备可能发布的权限不一样 这里专门处理
        liveRoom.speakQueueVM.observableOfSpeakResponse
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    // The filter runs after observeOn, so responses meant for other users are also
                    // switched to the main thread before being dropped.
                    it.user.userId == liveRoom.currentUser.userId
                }.subscribe {

                    // Agreed: the status becomes 2 and speaker mode turns on. Before that, full
                    // screen is exited.
                    if (it.isApplyAgreed) {
                        routerViewModel.exitFullScreen()
                        routerViewModel.speakApplyStatus.value = 2

                        enableSpeakerMode.value = true
                        //提示弹窗打开,在这里显示出提示弹窗
                        showSpeakApplyAgreed.value = isEnableDrawing()
                        //自动上麦
                        if (liveRoom.autoOpenCameraStatus) {
                            //视频关闭的状态
                            val videoDetached = liveRoom.recorder?.isVideoAttached == false
                            //音频关闭的状态
                            val audioDetached = liveRoom.recorder?.isAudioAttached == false

                            // The first match wins. Both audio and video off requests both
                            // together; only video off requests video; only audio off requests
                            // audio; both on does nothing. A null recorder makes both checks
                            // false, so nothing is requested.
                            when {
                                videoDetached && audioDetached -> {
                                    //启动视频
                                    //启动音频
                                    routerViewModel.actionAttachLocalAVideo.value = true
                                }
                                videoDetached -> {
                                    //启动视频
                                    routerViewModel.actionAttachLocalVideo.value = true
                                }
                                audioDetached -> {
                                    //启动音频
                                    routerViewModel.actionAttachLocalAudio.value = true
                                }
                            }

                        } else {
                            //在外面有处理就不会主动上麦
                            if (liveRoom.recorder?.isAudioAttached == false) {
                                //启动音频
                                routerViewModel.actionAttachLocalAudio.value = true
                            }

                        }
                    } else {
                        // Disagreed: the status returns to 0. The tip appears only if another user
                        // sent the response, so cancelling one's own application raises no
                        // disagree tip.
                        routerViewModel.speakApplyStatus.value = 0
                        //这里还需要判断 是servern or teacher
                        //老师下麦服务器会发报一条media control
                        if (it.senderUserId != liveRoom.currentUser.userId) {

                            showSpeakApplyDisagreed.value = Unit
                        }
                    }

                }.let { compositeDisposable.add(it) }

        //画笔权限
        liveRoom.speakQueueVM.publishSubjectOfStudentDrawingAuth
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // After a 200 ms delay the flag simply takes the emitted value. For example,
                    // emitting true then false leaves isGetDrawingAuth false.
                    if (it) {
                        if (!isGetDrawingAuth) {
                            isGetDrawingAuth = true
                        }
                    } else {
                        if (isGetDrawingAuth) {
                            isGetDrawingAuth = false
                        }
                    }
                }.let { compositeDisposable.add(it) }

        //学生申请 上麦麦克风 服务器同意上麦
        liveRoom.speakQueueVM.observableOfMicApply
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Approval shows a toast and requests the microphone; denial shows a different
                    // toast. The status is not changed in either case.
                    if (it) {
                        showToastMessage(R.string.bjy_base_request_open_mic_agree)
                        //开始发布音视频 不需要加频道权限了
                        routerViewModel.actionAttachLocalAudio.value = true
                    } else {
                        showToastMessage(R.string.bjy_base_request_open_mic_deny)
                    }
                }.let { compositeDisposable.add(it) }
    }

    private fun loadHandsUpList() {
        // Posts the speak queue's current apply list, then marks the list as unread.
        handsUpList.postValue(liveRoom.speakQueueVM.applyList)
        hasRead.postValue(false)
    }

    /**
     * Handles server media-control messages for non-assistant, non-teacher users. The ending check
     * runs after both branches.
     */
    private fun showStudentMediaControl(it: IMediaControlModel) {
        if (it.isApplyAgreed) {//老师同意上麦
            // While already speaking, the media is matched to the flags. Audio on requests attach
            // even if audio is already attached; video is only changed when its state differs from
            // the flag.
            if (routerViewModel.speakApplyStatus.value == 2) {
                when {
                    it.isAudioOn -> //启动音频
                        routerViewModel.actionAttachLocalAudio.value = true
                    liveRoom.recorder.isAudioAttached -> liveRoom.recorder.detachAudio()
                }
                when {
                    it.isVideoOn && !liveRoom.recorder.isVideoAttached -> //启动视频
                        routerViewModel.actionAttachLocalVideo.value = true
                    !it.isVideoOn && liveRoom.recorder.isVideoAttached -> //关闭视频
                        routerViewModel.actionAttachLocalVideo.value = false
                }

            } else {
                //才去强制上麦，需要看看实际是摄像，可能是只有声音 (按钮现实可以根据这个状态判断)
                routerViewModel.speakApplyStatus.value = 2

                // Reached when media control arrives while not speaking, so the user is forced
                // onto stage.
                enableSpeakerMode.value = true
                showForceSpeak.value = isEnableDrawing()

                // The string resource id posted here, and the media requested, both depend on
                // autoOpenCameraStatus and the message's audio flag.
                showForceSpeakDlg(it)

            }
        } else {
            //这里将同意上麦状态修改。有可能是自己发送的
            routerViewModel.speakApplyStatus.value = 0

            //如果是一对多的时候，下麦只需要开关摄像头就好
            //小班+大班 需要区分图文，音频，视频
            if (liveRoom.roomInfo.roomType == LPConstants.LPRoomType.Multi) {
                // In a Multi room the whole speaker mode is disabled. In other rooms only the
                // video and publishing are stopped, and enableSpeakerMode keeps its value.
                disableSpeakerMode()
            } else {
                routerViewModel.actionAttachLocalVideo.value = false
                liveRoom.recorder.stopPublishing()
            }
            // The closed-by-teacher notice appears only when another user sent the control, not
            // when the message echoes the user's own action.
            if (it.senderUserId != liveRoom.currentUser.userId) {//有老师提示下麦
                showSpeakClosedByTeacher.value = liveRoom.roomInfo.roomType == LPConstants.LPRoomType.SmallGroup
            }

        }
        // In a Multi room with both audio and video flags off, the user is taken off stage even
        // when the message was agreed. Example: agreed with audio off and video off makes the
        // first branch detach the media, and this step then resets the status to 0.
        if (!it.isAudioOn && !it.isVideoOn && liveRoom.roomInfo.roomType == LPConstants.LPRoomType.Multi) {
            //全部已经关闭了，撤下讲台
            cancelStudentSpeaking()
        }
    }

    /**
     * Assistants only mirror the flags: speaker mode is disabled on disagreement, and otherwise
     * audio and video each change only when they differ from the flags. The status is not touched.
     */
    private fun showAssistantMediaControl(it: IMediaControlModel) {
        if (!it.isApplyAgreed) {
            disableSpeakerMode()
        } else {
            when {
                it.isAudioOn && !liveRoom.recorder.isAudioAttached -> {
                    routerViewModel.actionAttachLocalAudio.value = true
                }
                !it.isAudioOn && liveRoom.recorder.isAudioAttached -> {
                    liveRoom.recorder.detachAudio()
                }
            }
            when {
                it.isVideoOn && !liveRoom.recorder.isVideoAttached -> {
                    routerViewModel.actionAttachLocalVideo.value = true
                }
                !it.isVideoOn && liveRoom.recorder.isVideoAttached -> {
                    routerViewModel.actionAttachLocalVideo.value = false
                }

            }
        }
    }


    /**
     * Teacher and assistant roles keep enableSpeakerMode, but every role has publishing stopped
     * and the combined audio-video attach set to false.
     */
    private fun disableSpeakerMode() {
        if (!liveRoom.isTeacherOrAssistant && !liveRoom.isGroupTeacherOrAssistant) {
            //如果不是老师，默认情况下就是没有speaker模式
            enableSpeakerMode.value = false
        }
        liveRoom.recorder.stopPublishing()
        routerViewModel.actionAttachLocalAVideo.value = false
    }

    /**
     * Stops publishing and turns off only the video action; enableSpeakerMode and the status are
     * left as they are.
     */
    private fun disableAssistant() {
        liveRoom.recorder.stopPublishing()
        routerViewModel.actionAttachLocalVideo.value = false
    }


    /**
     * Uses postValue on the inherited showToastMessage LiveData, so toasts can be requested from
     * any thread.
     */
    private fun showToastMessage(@StringRes id: Int) {
        showToastMessage.postValue(id)
    }

    /**
     * In an audio-only room this only shows an error. Otherwise it toggles the video: turning it
     * off stops publishing only if the audio is also off, and turning it on calls publish() before
     * requesting the attach.
     */
    fun changeVideo() {
        if (liveRoom.roomMediaType == LPConstants.LPMediaType.Audio) {
            showToastMessage(R.string.live_audio_room_error)
        } else {
            if (liveRoom.recorder.isVideoAttached) {
                routerViewModel.actionAttachLocalVideo.value = false
                if (!liveRoom.recorder.isAudioAttached) {
                    liveRoom.recorder.stopPublishing()
                }
            } else {
                liveRoom.recorder.publish()
                routerViewModel.actionAttachLocalVideo.value = true
            }

        }
    }

    /**
     * Toggles the microphone. Turning it off stops publishing only if the video is also off;
     * turning it on only requests the attach, with no publish() call here.
     */
    fun changeAudio() {
        if (liveRoom.recorder.isAudioAttached) {
            liveRoom.recorder.detachAudio()
            if (!liveRoom.recorder.isVideoAttached) {
                liveRoom.recorder.stopPublishing()
            }
        } else {
            routerViewModel.actionAttachLocalAudio.value = true
        }

    }


    /**
     * Does nothing but show a toast before the class starts. After that, status 0 applies, 1
     * withdraws and 2 stops speaking; a null status matches no branch.
     */
    fun speakApply() {
        if (!liveRoom.isClassStarted) {
            showToastMessage(R.string.live_hand_up_error)
            return
        }

        when (routerViewModel.speakApplyStatus.value) {
            0 -> {
                // The forbid-raise-hand flag is checked only when starting a new application;
                // withdrawing or stopping is still allowed.
                if (liveRoom.forbidRaiseHandStatus) {
                    showToastMessage(R.string.live_forbid_raise_hand)
                } else {
                    // The listener property's getter builds a new object, so each application gets
                    // its own timeout and countdown callbacks.
                    liveRoom.speakQueueVM.requestSpeakApply(onSpeakApplyCountDownListener)

                    routerViewModel.speakApplyStatus.value = 1
                    showToastMessage(R.string.live_waiting_speak_apply_agree)

                }
            }
            1 -> {
                //正在申请当中
                routerViewModel.speakApplyStatus.value = 0
                liveRoom.speakQueueVM.cancelSpeakApply()
                showSpeakApplyCanceled.value = Unit
            }
            2 -> {
                //在发言当中
                cancelStudentSpeaking()
            }
        }
    }

    /**
     * A fresh anonymous listener is created on every read. Its callbacks set LiveData with .value,
     * so they must arrive on the main thread.
     */
    val onSpeakApplyCountDownListener: OnSpeakApplyCountDownListener
        get() = object : OnSpeakApplyCountDownListener {
            override fun onTimeOut() {
                // On timeout the application is withdrawn exactly as in a manual cancel, plus a
                // timeout toast.
                routerViewModel.speakApplyStatus.value = 0
                liveRoom.speakQueueVM.cancelSpeakApply()
                showSpeakApplyCanceled.value = Unit
                showToastMessage(R.string.live_media_speak_apply_timeout)
            }

            override fun onTimeCountDown(counter: Int, timeOut: Int) {
                // Posts the remaining count and the total. Example: counter 3 with timeOut 20
                // gives (17, 20).
                showSpeakApplyCountDown.value = (timeOut - counter) to timeOut
            }
        }

    /**
     * Always sends the answer to the server. Only confirm == 1 changes local state; any other
     * value just sends the answer.
     */
    fun onSpeakInvite(confirm: Int) {
        liveRoom.speakQueueVM.sendSpeakInvite(confirm)
        if (confirm == 1) {
            routerViewModel.speakApplyStatus.value = 2
            if (liveRoom.autoOpenCameraStatus) {
                //视频关闭的状态
                val videoDetached = liveRoom.recorder?.isVideoAttached == false
                //音频关闭的状态
                val audioDetached = liveRoom.recorder?.isAudioAttached == false

                // The same first-match rule as in the speak-response handler: both media off
                // requests both together, and otherwise only the missing one is requested.
                when {
                    videoDetached && audioDetached -> {
                        //启动视频
                        //启动音频
                        routerViewModel.actionAttachLocalAVideo.value = true
                    }
                    videoDetached -> {
                        //启动视频
                        routerViewModel.actionAttachLocalVideo.value = true
                    }
                    audioDetached -> {
                        //启动音频
                        routerViewModel.actionAttachLocalAudio.value = true
                    }
                }

            } else {
                //在外面有处理就不会主动上麦
                if (liveRoom.recorder?.isAudioAttached == false) {
                    //启动音频
                    routerViewModel.actionAttachLocalAudio.value = true
                }

            }
            // Evaluated after the status was set to 2, so the final fallback in isEnableDrawing
            // sees the speaking state.
            showForceSpeak.value = isEnableDrawing()
            enableSpeakerMode.value = true
        }
    }

    /*
        true，有可能在课程开始之后加入进来的，
        */
    private fun initSpeakerModeLiveData() {
        // True for students in non-Multi rooms and for teacher or assistant roles at either level.
        // False for everyone else, including students in Multi rooms.
        enableSpeakerMode.value = (liveRoom.currentUser.type == LPConstants.LPUserType.Student &&
                liveRoom.roomInfo.roomType != LPConstants.LPRoomType.Multi) ||
                (liveRoom.isTeacherOrAssistant || liveRoom.isGroupTeacherOrAssistant)
        // The same condition as the first part above. Those students are also marked as speaking,
        // which matches the check done at subscribe time.
        if (liveRoom.currentUser.type == LPConstants.LPUserType.Student && liveRoom.roomInfo.roomType != LPConstants.LPRoomType.Multi) {
            routerViewModel.speakApplyStatus.value = 2
        }

    }

    /**
     * Sets the status to 0 before disabling speaker mode, so observers of the status see the reset
     * before media and speaker mode are turned off.
     */
    private fun cancelStudentSpeaking() {
        routerViewModel.speakApplyStatus.value = 0
        disableSpeakerMode()
        showSpeakApplyCanceled.value = Unit
    }

    /**
     * Teachers can always draw. Assistants follow adminAuth.painter, or true when adminAuth is
     * null. Other roles go through the checks below.
     */
    fun isEnableDrawing(): Boolean {
        return when (liveRoom.currentUser.type) {
            LPConstants.LPUserType.Teacher -> true
            LPConstants.LPUserType.Assistant -> liveRoom.adminAuth?.painter ?: true
            else -> {
                // The first match wins. A broadcast blocks drawing; a granted drawing auth allows
                // it; liveDisableGrantStudentBrush other than 1 blocks it; otherwise the user can
                // draw only while speaking. Example: config 1, no auth and status 2 give true.
                when {
                    routerViewModel.broadcastStatus.value ?: false -> false
                    isGetDrawingAuth -> true
                    liveRoom.partnerConfig.liveDisableGrantStudentBrush != 1 -> false
                    else -> routerViewModel.speakApplyStatus.value == 2
                }
            }
        }
    }

    /**
     * The branch sets both the attach action and the returned tip. With neither auto-open camera nor audio on, nothing is attached and
     * the "all" tip is still used.
     */
    private fun showForceSpeakDlg(it: IMediaControlModel) {
        // The value is assigned after the branch runs, so the attach action is set before
        // showForceSpeakDlg emits.
        showForceSpeakDlg.value = when {
            // autoOpenCameraStatus is checked before isAudioOn, so auto-open with audio off still
            // requests video only and posts the video tip.
            liveRoom.autoOpenCameraStatus && it.isAudioOn -> {
                routerViewModel.actionAttachLocalAVideo.value = true
                R.string.live_force_speak_tip_all
            }
            liveRoom.autoOpenCameraStatus -> {
                routerViewModel.actionAttachLocalVideo.value = true
                R.string.live_force_speak_tip_video
            }
            it.isAudioOn -> {
                routerViewModel.actionAttachLocalAudio.value = true
                R.string.live_force_speak_tip_audio
            }
            else -> {
                R.string.live_force_speak_tip_all
            }
        }
    }
}
