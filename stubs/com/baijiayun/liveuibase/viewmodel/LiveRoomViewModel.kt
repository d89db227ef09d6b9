/* Stand-in for the maker's room view model: the cloud record status and its switch. */
package com.baijiayun.liveuibase.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import io.reactivex.disposables.Disposable

class LiveRoomViewModel : ViewModel() {
    val recordStatus = MutableLiveData<LPConstants.CloudRecordStatus>()
    private var liveRoom: LiveRoom? = null
    private var disposable: Disposable? = null

    fun subscribe(room: LiveRoom) {
        disposable?.dispose()
        liveRoom = room
        disposable = room.observableOfCloudRecordStatus.subscribe { recordStatus.postValue(it) }
    }

    /** Starts recording, or stops it while recording. */
    fun switchCloudRecord() {
        val room = liveRoom ?: return
        room.requestCloudRecord(
            if (room.cloudRecordStatus == LPConstants.CloudRecordStatus.Recording) LPConstants.CloudRecordStatus.Stopped
            else LPConstants.CloudRecordStatus.Recording
        )
    }

    override fun onCleared() {
        disposable?.dispose()
    }
}
