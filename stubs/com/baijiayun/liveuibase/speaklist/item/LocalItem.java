/* Stand-in for the maker's tile of the local user: shows the recorder's camera and mic state, and
 * starts or ends the phone camera used as an external scanner camera. */
package com.baijiayun.liveuibase.speaklist.item;

import android.content.Context;

import com.baijiayun.livecore.viewmodels.LPRecorder;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public class LocalItem extends SpeakSwitchItem {
    public boolean shouldStreamVideo;
    private boolean scannerCameraOn;

    public LocalItem(Context context, RouterViewModel routerViewModel) {
        super(context, routerViewModel, routerViewModel.getLiveRoom().getCurrentUser());
    }

    public void refreshPlayable() {
        LPRecorder recorder = routerViewModel.getLiveRoom().recorder;
        refreshPlayable(recorder.isVideoAttached(), recorder.isAudioAttached());
    }

    public void refreshPlayable(boolean isVideoOn, boolean isAudioOn) {
        stateView.setText((isVideoOn && shouldStreamVideo ? "Camera on" : "Camera off") + ", " + (isAudioOn ? "Mic on" : "Mic off"));
    }

    public boolean isScannerCameraOn() {
        return scannerCameraOn;
    }

    public void startScannerCamera() {
        scannerCameraOn = true;
        routerViewModel.getLiveRoom().speakQueueVM.setReplacedUser(true);
    }

    public void endScannerCamera() {
        scannerCameraOn = false;
        routerViewModel.getLiveRoom().speakQueueVM.setReplacedUser(false);
    }
}
