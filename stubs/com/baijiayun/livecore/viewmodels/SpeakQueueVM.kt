/* Stand-in for the live SDK's speak queue: who raised a hand, who is on stage, and the server's
 * speak events, which the stand-in room's owner (the example, a test) pushes through the subjects. */
package com.baijiayun.livecore.viewmodels

import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener
import com.baijiayun.livecore.models.LPMediaModel
import com.baijiayun.livecore.models.LPSpeakInviteModel
import com.baijiayun.livecore.models.imodels.IMediaControlModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class SpeakQueueVM(private val room: LiveRoom) {
    var isReplacedUser = false
    var attachPhoneCameraEnabled = false
    var isSupportMixStreaming = false
    var isMixModeOn = false
    var warmingUpVideoEnabled = false

    /** Seconds the server waits for an answer to a raised hand. */
    var speakApplyTimeout = 30
    val activeUserList = ArrayList<LPMediaModel>()
    val applyList = ArrayList<IUserModel>()

    /** Requests that reached the server. */
    var micApplyRequests = 0
    var speakInviteAnswer: Int? = null

    val observableOfSpeakApply: PublishSubject<IUserModel> = PublishSubject.create()
    val observableOfSpeakApplyDeny: PublishSubject<IUserModel> = PublishSubject.create()
    val observableOfSpeakResponse: PublishSubject<IMediaControlModel> = PublishSubject.create()
    val observableOfMediaControl: PublishSubject<IMediaControlModel> = PublishSubject.create()
    val observableOfMediaDeny: PublishSubject<IMediaControlModel> = PublishSubject.create()
    val observableOfMicApply: PublishSubject<Boolean> = PublishSubject.create()
    val observableOfSpeakInvite: PublishSubject<LPSpeakInviteModel> = PublishSubject.create()
    val publishSubjectOfStudentDrawingAuth: PublishSubject<Boolean> = PublishSubject.create()
    val observableOfEnableWarmingUpVideo: PublishSubject<Boolean> = PublishSubject.create()

    private var countDown: Disposable? = null

    init {
        // An answer to the current user's raised hand ends its count-down.
        observableOfSpeakResponse.filter { it.user.userId == room.currentUser.userId }
            .subscribe { endApply(room.currentUser) }
        room.onlineUserVM.publishSubjectOfActiveUserAdd.subscribe { model ->
            activeUserList.removeAll { it.user.userId == model.user.userId }
            activeUserList.add(model)
        }
        room.onlineUserVM.publishSubjectOfActiveUserRemove.subscribe { model ->
            activeUserList.removeAll { it.user.userId == model.user.userId }
        }
    }

    fun enableAttachPhoneCamera() = attachPhoneCameraEnabled

    fun enableWarmingUpVideo() = warmingUpVideoEnabled

    /** Raises the current user's hand; the listener hears every second and the time-out. The
     * server puts the hand in the teachers' hands-up list, not in the one who raised it. */
    fun requestSpeakApply(listener: OnSpeakApplyCountDownListener) {
        val timeOut = speakApplyTimeout
        countDown?.dispose()
        countDown = Observable.interval(1, TimeUnit.SECONDS).take(timeOut.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val counter = it.toInt() + 1
                listener.onTimeCountDown(counter, timeOut)
                if (counter == timeOut) listener.onTimeOut()
            }
    }

    fun cancelSpeakApply() {
        endApply(room.currentUser)
    }

    /** Another user raises a hand (a server push). */
    fun receiveSpeakApply(user: IUserModel) {
        applyList.add(user)
        observableOfSpeakApply.onNext(user)
    }

    private fun endApply(user: IUserModel) {
        countDown?.dispose()
        applyList.removeAll { it.userId == user.userId }
    }

    fun requestMicApply() {
        micApplyRequests++
    }

    fun sendSpeakInvite(confirm: Int) {
        speakInviteAnswer = confirm
    }

    /** Takes the user off stage; the server tells every client. */
    fun closeSpeaker(userId: String) {
        activeUserList.firstOrNull { it.user.userId == userId }?.let {
            room.onlineUserVM.publishSubjectOfActiveUserRemove.onNext(it)
        }
    }
}
