/* Stand-ins for the live SDK's smaller room parts: online users, the local recorder and the player
 * (no camera, microphone or stream here: they keep their state), the toolbox, chat, documents,
 * cloud disk, the room's template-2 and live-show data. Server pushes go through the subjects. */
package com.baijiayun.livecore.viewmodels

import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.models.LPBranchHallListInfo
import com.baijiayun.livecore.models.LPDocModel
import com.baijiayun.livecore.models.LPGraphicConfig
import com.baijiayun.livecore.models.LPHomeworkModel
import com.baijiayun.livecore.models.LPMediaModel
import com.baijiayun.livecore.models.LPMessageModel
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.brtc.sdk.BRTCListener

class OnlineUserVM {
    val publishSubjectOfActiveUserAdd: PublishSubject<LPMediaModel> = PublishSubject.create()
    val publishSubjectOfActiveUserRemove: PublishSubject<LPMediaModel> = PublishSubject.create()
    val publishSubjectOfActiveUserAddDeny: PublishSubject<LPMediaModel> = PublishSubject.create()
}

class LPRecorder {
    var isAudioAttached = false
        private set
    var isVideoAttached = false
        private set
    var isPublishing = false
        private set
    var isScreenSharing = false
    var isMusicModeOn = false
        private set
    var mixedAudioFrameListener: BRTCListener.BRTCAudioFrameListener? = null
        private set
    val observableOfCameraOn: PublishSubject<Boolean> = PublishSubject.create()
    val observableOfMicOn: PublishSubject<Boolean> = PublishSubject.create()

    fun publish() {
        isPublishing = true
    }

    fun stopPublishing() {
        isPublishing = false
        detachAudio()
        detachVideo()
    }

    fun attachAudio() {
        publish()
        if (!isAudioAttached) {
            isAudioAttached = true
            observableOfMicOn.onNext(true)
        }
    }

    fun detachAudio() {
        if (isAudioAttached) {
            isAudioAttached = false
            observableOfMicOn.onNext(false)
        }
    }

    fun attachVideo() {
        publish()
        if (!isVideoAttached) {
            isVideoAttached = true
            observableOfCameraOn.onNext(true)
        }
    }

    fun detachVideo() {
        if (isVideoAttached) {
            isVideoAttached = false
            observableOfCameraOn.onNext(false)
        }
    }

    fun changeMusicModeOn(on: Boolean) {
        isMusicModeOn = on
    }

    fun setAudioFrameListener(listener: BRTCListener.BRTCAudioFrameListener?) {
        mixedAudioFrameListener = listener
    }
}

class LPPlayer {
    var cdnCountOfMixStream = 1
    var cdnIndexOfMixStream = 0

    fun switchCDNOfMixStream(index: Int): Boolean {
        if (index !in 0 until cdnCountOfMixStream) return false
        cdnIndexOfMixStream = index
        return true
    }
}

class ToolBoxVM {
    var bonusPointsEnabled = false
    val observableOfBonusPointsAdd: PublishSubject<Int> = PublishSubject.create()
    /** The teacher has published a question card to the students. */
    val observableOfAnswerStart: PublishSubject<Unit> = PublishSubject.create()

    fun enableUseBonusPoints() = bonusPointsEnabled
}

class ChatVM(private val currentUser: () -> IUserModel) {
    val messageList = ArrayList<LPMessageModel>()
    val observableOfReceiveMessage: PublishSubject<LPMessageModel> = PublishSubject.create()

    fun sendMessage(content: String) {
        // The message only goes into this client's own list and subject; unlike the SDK, nothing
        // reaches the server, so other users never receive it.
        receiveMessage(LPMessageModel(currentUser(), content))
    }

    fun receiveMessage(message: LPMessageModel) {
        messageList.add(message)
        observableOfReceiveMessage.onNext(message)
    }
}

class DocListVM {
    /** One entry per page, each document's pages in a row. */
    val docList: MutableList<LPDocModel> = ArrayList()
    val mediaCoursewareList = ArrayList<LPMediaCoursewareModel>()
    val homeworkList = ArrayList<LPHomeworkModel>()
    /** The homework the server has sent for the last keyword. */
    var shownHomework: List<LPHomeworkModel> = emptyList()
        private set
    var homeworkPageSize = 10
    val observableOfDocListChanged: PublishSubject<List<LPDocModel>> = PublishSubject.create()
    /** Whether students may upload homework; each new subscriber gets the current setting first. */
    val observableOfAllowUploadHomework: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    val allowUploadHomework get() = observableOfAllowUploadHomework.value == true
    /** The homework shown so far for the last keyword, a page more on each request. */
    val observableOfHomework: PublishSubject<List<LPHomeworkModel>> = PublishSubject.create()
    private var homeworkKeyword: String? = null
    private var homeworkShown = 0

    fun addDocument(docId: String, name: String, pages: Int) {
        val start = docList.size
        repeat(pages) { docList.add(LPDocModel(docId, name, start + it, pages)) }
        observableOfDocListChanged.onNext(docList)
    }

    fun deleteDocument(docId: String) {
        docList.removeAll { it.docId == docId }
        observableOfDocListChanged.onNext(docList)
    }

    fun requestUpdateAllowUploadHomework(model: LPAllowUploadHomeworkModel) {
        observableOfAllowUploadHomework.onNext(model.isAllow)
    }

    fun requestNextPageHomework(keyword: String) {
        if (keyword != homeworkKeyword) {
            homeworkKeyword = keyword
            homeworkShown = 0
        }
        // Matches are filtered from the local homeworkList rather than fetched from the server,
        // yet the result still grows by a page per call: for example, 25 matches with a page size
        // of 10 give 10, 20, then 25.
        val matching = homeworkList.filter { it.name.contains(keyword, ignoreCase = true) }
        homeworkShown = minOf(matching.size, homeworkShown + homeworkPageSize)
        shownHomework = matching.take(homeworkShown)
        observableOfHomework.onNext(shownHomework)
    }

    fun deleteHomework(homeworkId: String) {
        homeworkList.removeAll { it.homeworkId == homeworkId }
        homeworkShown = 0
        requestNextPageHomework(homeworkKeyword ?: "")
    }
}

class CloudFileVM {
    val rootFiles = ArrayList<LPCloudFileModel>()
    /** The folders entered from the root, the open one last. */
    val dirRecord = ArrayList<LPCloudFileModel>()
    val observableOfCloudFiles: PublishSubject<List<LPCloudFileModel>> = PublishSubject.create()
    val observableOfDirRecord: PublishSubject<List<LPCloudFileModel>> = PublishSubject.create()

    /** The files of the open folder. */
    val currentFiles: MutableList<LPCloudFileModel>
        get() = dirRecord.lastOrNull()?.children ?: rootFiles

    fun requestCloudFileAll() {
        dirRecord.clear()
        notifyFiles()
    }

    fun requestEnterDir(dir: LPCloudFileModel) {
        dirRecord.add(dir)
        notifyFiles()
    }

    /** Goes back to the folder at index in the record; -1 is the root. */
    fun requestBackDirRecord(index: Int) {
        while (dirRecord.size > index + 1) dirRecord.removeAt(dirRecord.size - 1)
        notifyFiles()
    }

    fun deleteCloudFile(fileId: String) {
        currentFiles.removeAll { it.fileId == fileId }
        observableOfCloudFiles.onNext(ArrayList(currentFiles))
    }

    private fun notifyFiles() {
        observableOfDirRecord.onNext(ArrayList(dirRecord))
        observableOfCloudFiles.onNext(ArrayList(currentFiles))
    }
}

class LiveEEVM {
    var graphicConfig = LPGraphicConfig()
    val observableOfBranchHallInfoList: BehaviorSubject<List<LPBranchHallListInfo>> = BehaviorSubject.create()
}

class LiveShowVM {
    val observableOfProductVisible: PublishSubject<Boolean> = PublishSubject.create()

    /** Whether students see the products; the server tells every client when it changes. */
    var isProductVisible = true
        set(value) {
            field = value
            observableOfProductVisible.onNext(value)
        }
}
