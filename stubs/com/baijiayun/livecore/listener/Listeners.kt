/* Stand-in for the live SDK's listeners. */
package com.baijiayun.livecore.listener

import com.baijiayun.livebase.context.LPError
import com.baijiayun.livecore.context.LiveRoom

interface OnSpeakApplyCountDownListener {
    fun onTimeOut()

    fun onTimeCountDown(counter: Int, timeOut: Int)
}

interface LPLaunchListener {
    fun onLaunchSuccess(liveRoom: LiveRoom)

    fun onLaunchError(error: LPError)
}
