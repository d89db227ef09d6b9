/* Stand-in for the live SDK's speak answer and media control from the server. */
package com.baijiayun.livecore.models.imodels

import com.baijiayun.livebase.models.imodels.IUserModel

interface IMediaControlModel {
    val user: IUserModel
    val isApplyAgreed: Boolean
    val isAudioOn: Boolean
    val isVideoOn: Boolean
    val senderUserId: String
}
