/* Stand-in for the live SDK's server responses that this module reads or sends. */
package com.baijiayun.livecore.models.roomresponse

import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.models.imodels.IMediaControlModel

class LPResRoomMediaControlModel(
    override val user: IUserModel,
    override val isApplyAgreed: Boolean,
    override val isAudioOn: Boolean,
    override val isVideoOn: Boolean,
    override val senderUserId: String
) : IMediaControlModel

class LPAllowUploadHomeworkModel(val isAllow: Boolean)
