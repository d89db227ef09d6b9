/* Stand-in for the live SDK's data models that this module reads or hands on. */
package com.baijiayun.livecore.models

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPDataModel
import com.baijiayun.livebase.models.imodels.IUserModel
import java.io.Serializable

class LPUserModel(
    override val userId: String,
    override var name: String,
    override val type: LPConstants.LPUserType,
    override val group: Int = 0
) : IUserModel, Serializable

/** The room as the server describes it. */
class LPRoomInfo : Serializable {
    var roomId = 0L
    var title = ""
    var roomType = LPConstants.LPRoomType.Multi
    var customColor: String? = null
    var isMockLive = false
    var isPushLive = false
    var isLiveShow = false
    var isDiscussMode = false
    var announcement = ""
}

/** The partner's (customer's) switches for the room. */
class LPPartnerConfig {
    var enableShare = false
    var distinguishChatIdentity = false
    var enableLiveQuestionAnswer = 0
    var enableStudentCamera = true
    var enableTipOnOffStageMic = false
    var enableTurnOffAllActiveUsers = false
    var enableUseHomeWork = 0
    var industryType = 0
    var isEnableAutoVideoFullscreen = false
    var liveDisableGrantStudentBrush = 0
    var liveHideRecordStatus = 0
    var liveHideStudentCamera = 0
    var messageTabTitle: String? = null
    var useSecretCloudRecord = false
    var useSecretMsgSendForbid = false
    var disableLiveRoomBottomMenus = ""
    var disableScreenshot = false
    var enableScreenMirror = false
}

/** What an assistant may do. */
class LPAdminAuthModel(@JvmField var painter: Boolean = true, @JvmField var documentUpload: Boolean = true)

class LPGraphicConfig(var status: Int = 0)

class LPBJTimerModel : LPDataModel() {
    /** The timer's length in seconds. */
    var total = 0L
}

class LPBranchHallInfo(
    val branchRoomId: String,
    val branchTitle: String,
    val enterUrl: String,
    val backgroundImg: String? = null,
    val displayOrder: Int = 1
)

/** One page of a document in the room's doc list; a document fills totalPage entries in a row. */
class LPDocModel(val docId: String, val name: String, val page: Int, val totalPage: Int) : LPDataModel()

class LPUploadDocModel(val fileId: Long, val name: String) : LPDataModel()

class LPUploadHomeworkUserModel(val userId: String, val name: String) : LPDataModel() {
    companion object {
        fun copyData(user: IUserModel) = LPUploadHomeworkUserModel(user.userId, user.name)
    }
}

class LPHomeworkModel(val homeworkId: String, val name: String, val uploader: String) : LPDataModel()

/** A user on stage (an active user) with the state of its media. */
class LPMediaModel(val user: IUserModel, var isAudioOn: Boolean = true, var isVideoOn: Boolean = true)

class LPSpeakInviteModel(val to: String, val invite: Int)

class LPBroadcastModel(val status: Boolean)

class LPCommandLotteryModel(val command: String, val beginTime: Long, val duration: Long, val showCommand: Boolean = true)

class LPLotteryResultModel(val lotteryType: Int)

class LPMessageModel(val from: IUserModel, val content: String)
