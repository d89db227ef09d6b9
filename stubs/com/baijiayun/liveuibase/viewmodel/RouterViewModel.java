/* Stand-in for the maker's router: the room's shared state and the actions that the room's screens
 * and fragments send to each other. */
package com.baijiayun.liveuibase.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.liveuibase.ppt.PadPPTView;
import com.baijiayun.liveuibase.speaklist.Switchable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

public class RouterViewModel extends ViewModel {
    private final List<MutableLiveData<?>> all = new ArrayList<>();

    private <T> MutableLiveData<T> live() {
        MutableLiveData<T> data = new MutableLiveData<>();
        all.add(data);
        return data;
    }

    public final MutableLiveData<Boolean> actionNavigateToMain = live();
    public final MutableLiveData<Unit> actionExit = live();
    public final MutableLiveData<IUserModel> action2Report = live();
    private final MutableLiveData<Unit> action2Share = live();
    public final MutableLiveData<Unit> action2Setting = live();
    public final MutableLiveData<Boolean> action2MenuDialog = live();
    public final MutableLiveData<Boolean> action2Discussion = live();
    public final MutableLiveData<Boolean> actionShowAnnouncementFragment = live();
    public final MutableLiveData<Boolean> actionShowPPTManager = live();
    public final MutableLiveData<Boolean> actionShowBonusPointsWindow = live();
    public final MutableLiveData<Unit> actionShowQAInteractiveFragment = live();
    public final MutableLiveData<String> actionShowSendMessageFragment = live();
    public final MutableLiveData<Unit> actionScreenShot = live();
    public final MutableLiveData<Unit> startScreenShare = live();
    public final MutableLiveData<Unit> actionCloseScreenShare = live();
    public final MutableLiveData<Boolean> actionAttachLocalVideo = live();
    public final MutableLiveData<Boolean> actionAttachLocalAudio = live();
    public final MutableLiveData<Boolean> actionAttachLocalAVideo = live();
    public final MutableLiveData<Integer> actionChangePPT2Page = live();
    public final MutableLiveData<Integer> notifyPPTPageCurrent = live();
    public final MutableLiveData<Pair<Integer, String>> action2PPTError = live();
    public final MutableLiveData<Boolean> actionProductVisible = live();
    public final MutableLiveData<Fragment> actionCloseShopFragment = live();
    public final MutableLiveData<LPCommandLotteryModel> actionCommandLotteryStart = live();
    public final MutableLiveData<LPLotteryResultModel> action2Lottery = live();
    public final MutableLiveData<Unit> notifyLotteryEnd = live();
    public final MutableLiveData<Pair<Boolean, LPBJTimerModel>> showTimerShowy = live();
    public final MutableLiveData<Pair<Integer, Object>> showRollCall = live();
    public final MutableLiveData<Boolean> dismissRollCall = live();
    public final MutableLiveData<Boolean> isShowEyeCare = live();
    public final MutableLiveData<Boolean> isScreenMirror = live();
    public final MutableLiveData<Boolean> showFloatChat = live();
    public final MutableLiveData<Boolean> notifyForbidChat = live();
    public final MutableLiveData<Boolean> hasNewQa = live();
    public final MutableLiveData<Boolean> broadcastStatus = live();
    public final MutableLiveData<Boolean> isClassStarted = live();
    public final MutableLiveData<Unit> classEnd = live();
    public final MutableLiveData<Integer> speakApplyStatus = live();
    public final MutableLiveData<Integer> speakListCount = live();
    public final MutableLiveData<List<IUserModel>> handsupList = live();
    public final MutableLiveData<Pair<Integer, String>> interactiveIndex = live();
    public final MutableLiveData<Boolean> registerSyncPPTVideo = live();
    public final MutableLiveData<Unit> closeDrawingMode = live();
    public final MutableLiveData<String> editTextShape = live();
    public final MutableLiveData<Pair<Boolean, Switchable>> switch2FullScreen = live();
    public final MutableLiveData<Switchable> switch2MaxScreen = live();
    public final MutableLiveData<Switchable> switch2MainVideo = live();
    public final MutableLiveData<Switchable> switch2SpeakList = live();
    public final MutableLiveData<Switchable> removeMainVideo = live();
    public final MutableLiveData<Pair<String, Switchable>> extCameraData = live();

    private LiveRoom liveRoom;
    private PadPPTView ppt;
    private Switchable mainVideoItem;
    private boolean liveEE;
    private boolean activeUserAdd;
    private boolean lotterying;
    private boolean qaOpen;

    /** Removes the observers that owner registered on any of the router's data. */
    public void removeObservers(LifecycleOwner owner) {
        for (MutableLiveData<?> data : all) data.removeObservers(owner);
    }

    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public boolean isLiveRoomInitialized() {
        return liveRoom != null;
    }

    public PadPPTView getPpt() {
        return ppt;
    }

    public void setPpt(PadPPTView ppt) {
        this.ppt = ppt;
    }

    public Switchable getMainVideoItem() {
        return mainVideoItem;
    }

    public void setMainVideoItem(Switchable item) {
        mainVideoItem = item;
    }

    public boolean isLiveEE() {
        return liveEE;
    }

    public void setLiveEE(boolean liveEE) {
        this.liveEE = liveEE;
    }

    public boolean isActiveUserAdd() {
        return activeUserAdd;
    }

    public void setActiveUserAdd(boolean add) {
        activeUserAdd = add;
    }

    public boolean isLotterying() {
        return lotterying;
    }

    public void setLotterying(boolean lotterying) {
        this.lotterying = lotterying;
    }

    public boolean isQaOpen() {
        return qaOpen;
    }

    public void setQaOpen(boolean open) {
        qaOpen = open;
    }

    public MutableLiveData<Unit> getAction2Share() {
        return action2Share;
    }

    public MutableLiveData<Boolean> getBroadcastStatus() {
        return broadcastStatus;
    }

    public MutableLiveData<Boolean> isClassStarted() {
        return isClassStarted;
    }

    public int getSpeakApplyStatusValue() {
        Integer status = speakApplyStatus.getValue();
        return status == null ? 0 : status;
    }

    public boolean isFullScreen() {
        Pair<Boolean, Switchable> value = switch2FullScreen.getValue();
        return value != null && value.getFirst();
    }

    public void exitFullScreen() {
        Pair<Boolean, Switchable> value = switch2FullScreen.getValue();
        if (value != null && value.getFirst() && value.getSecond() != null) {
            value.getSecond().switchToFullScreen(false);
        }
    }

    /** A student in a room with H5 courseware may ask to operate it. */
    public boolean canOperateH5PPT() {
        return liveRoom.h5PPTAuthEnabled && liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Student;
    }

    public boolean disableScreenshot() {
        return liveRoom.getPartnerConfig().getDisableScreenshot();
    }

    public boolean enableScreenMirror() {
        return liveRoom.getPartnerConfig().getEnableScreenMirror();
    }

    public boolean isSupportLiveShow() {
        return liveRoom.roomInfo.isLiveShow();
    }

    public boolean isInDiscussMode() {
        return liveRoom.roomInfo.isDiscussMode();
    }

    public boolean isLiveWall() {
        return liveRoom.templateType == LPConstants.TemplateType.LIVE_WALL;
    }

    public boolean isLiveEETemplate2() {
        return liveRoom.templateType == LPConstants.TemplateType.TEMPLATE_2 || isLiveWall();
    }
}
