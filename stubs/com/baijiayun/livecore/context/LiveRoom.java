/* Stand-in for the live SDK's room, in place of the maker's live servers, which cannot be had here.
 * It keeps one room's state in memory. Whoever sets the room up (the example, a test) fills in the
 * room, the partner config and the entering user, registers it with LiveSDK.addRoom, and pushes what
 * the server would send through the room's subjects and its view models. The room's requests act on
 * that state, as the server would answer them. */
package com.baijiayun.livecore.context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPBroadcastModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPPartnerConfig;
import com.baijiayun.livecore.models.LPRoomInfo;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.livecore.viewmodels.CloudFileVM;
import com.baijiayun.livecore.viewmodels.DocListVM;
import com.baijiayun.livecore.viewmodels.LPPlayer;
import com.baijiayun.livecore.viewmodels.LPRecorder;
import com.baijiayun.livecore.viewmodels.LiveEEVM;
import com.baijiayun.livecore.viewmodels.LiveShowVM;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.viewmodels.ToolBoxVM;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class LiveRoom {
    /** How the room is entered: a join code, or a room id (roomInfo.roomId) with this sign. */
    public String joinCode;
    public String sign;

    public final LPRoomInfo roomInfo = new LPRoomInfo();
    private final LPPartnerConfig partnerConfig = new LPPartnerConfig();
    private IUserModel currentUser = new LPUserModel("1", "Student", LPConstants.LPUserType.Student, 0);
    private LPAdminAuthModel adminAuth = new LPAdminAuthModel(true, true);
    public LPConstants.TemplateType templateType = LPConstants.TemplateType.DEFAULT;
    public LPConstants.LPMediaType roomMediaType = LPConstants.LPMediaType.Video;

    public boolean isAudition;
    public boolean isClassStarted;
    public boolean isOrganizationUser;
    public boolean isAllInParentRoom = true;
    public boolean isGroupTeacherSwitchRoom;
    public boolean isSyncPPTVideo;
    public boolean isBroadcasting;
    public boolean forbidRaiseHandStatus;
    public boolean autoOpenCameraStatus;
    public boolean studentSwitchPPTState;
    public boolean studentRaiseEnabled = true;
    public boolean switchClassEnabled;
    public boolean h5PPTAuthEnabled;
    private boolean h5PPTAuth;
    /** The last PPT / video switch sent to the others (true: PPT in main video). */
    public Boolean pptVideoSwitch;
    public LPConstants.CloudRecordStatus cloudRecordStatus = LPConstants.CloudRecordStatus.Stopped;

    public final OnlineUserVM onlineUserVM = new OnlineUserVM();
    public final SpeakQueueVM speakQueueVM = new SpeakQueueVM(this);
    public final LPRecorder recorder = new LPRecorder();
    public final LPPlayer player = new LPPlayer();
    private final ToolBoxVM toolBoxVM = new ToolBoxVM();
    public final ChatVM chatVM = new ChatVM(this::getCurrentUser);
    public final DocListVM docListVM = new DocListVM();
    private final CloudFileVM cloudFileVM = new CloudFileVM();
    public final LiveEEVM liveEEVM = new LiveEEVM();
    public final LiveShowVM liveShowVM = new LiveShowVM();

    public final PublishSubject<Integer> observableOfClassStart = PublishSubject.create();
    public final PublishSubject<Integer> observableOfClassEnd = PublishSubject.create();
    /** When the class really started (ms); given again to each new subscriber. */
    public final BehaviorSubject<Long> observableOfRealStartTime = BehaviorSubject.create();
    public final PublishSubject<LPBroadcastModel> observableOfBroadcastBegin = PublishSubject.create();
    public final PublishSubject<Integer> observableOfClassSwitchState = PublishSubject.create();
    public final PublishSubject<Boolean> observableOfForbidAllAudioStatus = PublishSubject.create();
    public final PublishSubject<LPCommandLotteryModel> observableOfCommandLottery = PublishSubject.create();
    public final PublishSubject<LPLotteryResultModel> observableOfLottery = PublishSubject.create();
    public final PublishSubject<Integer> observableOfLotteryEnd = PublishSubject.create();
    /** Chat forbidden for everyone (true) or allowed again. */
    public final PublishSubject<Boolean> observableOfForbidChat = PublishSubject.create();
    /** A new question in the room's Q&A. */
    public final PublishSubject<Integer> observableOfQuestion = PublishSubject.create();
    /** The H5 PPT auth, given again to each new subscriber. */
    public final BehaviorSubject<Boolean> observableOfH5PPTAuth = BehaviorSubject.createDefault(false);
    public final BehaviorSubject<LPConstants.CloudRecordStatus> observableOfCloudRecordStatus =
            BehaviorSubject.createDefault(LPConstants.CloudRecordStatus.Stopped);

    public IUserModel getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(IUserModel user) {
        currentUser = user;
    }

    public LPPartnerConfig getPartnerConfig() {
        return partnerConfig;
    }

    public LPAdminAuthModel getAdminAuth() {
        return adminAuth;
    }

    public void setAdminAuth(LPAdminAuthModel auth) {
        adminAuth = auth;
    }

    public ToolBoxVM getToolBoxVM() {
        return toolBoxVM;
    }

    public CloudFileVM getCloudFileVM() {
        return cloudFileVM;
    }

    private boolean isTeacherOrAssistantType() {
        return currentUser.getType() == LPConstants.LPUserType.Teacher
                || currentUser.getType() == LPConstants.LPUserType.Assistant;
    }

    public boolean isTeacher() {
        return currentUser.getType() == LPConstants.LPUserType.Teacher && currentUser.getGroup() == 0;
    }

    /** Teacher or assistant of the whole room (group 0). */
    public boolean isTeacherOrAssistant() {
        return isTeacherOrAssistantType() && currentUser.getGroup() == 0;
    }

    /** Teacher or assistant of one group. */
    public boolean isGroupTeacherOrAssistant() {
        return isTeacherOrAssistantType() && currentUser.getGroup() > 0;
    }

    public boolean isAdmin() {
        return isTeacherOrAssistantType();
    }

    public boolean hasStudentRaise() {
        return studentRaiseEnabled;
    }

    public boolean enableSwitchClass() {
        return switchClassEnabled;
    }

    public boolean hasH5PPTAuth() {
        return h5PPTAuth;
    }

    /** The server grants or takes back the H5 PPT auth as asked and reports it. */
    public void requestH5PPTAuth(boolean auth) {
        h5PPTAuth = auth;
        observableOfH5PPTAuth.onNext(auth);
    }

    public void requestClassStart() {
        if (isAdmin() && !isClassStarted) {
            startClass(System.currentTimeMillis());
        }
    }

    /** The server starts the class (at startTime, in ms). */
    public void startClass(long startTime) {
        isClassStarted = true;
        observableOfClassStart.onNext(1);
        observableOfRealStartTime.onNext(startTime);
    }

    /** The server ends the class. */
    public void endClass() {
        isClassStarted = false;
        observableOfClassEnd.onNext(1);
    }

    public void requestCloudRecord(LPConstants.CloudRecordStatus status) {
        cloudRecordStatus = status;
        observableOfCloudRecordStatus.onNext(status);
    }

    public void requestPPTVideoSwitch(boolean pptInMainVideo) {
        pptVideoSwitch = pptInMainVideo;
    }

    /** Moves between the parent room and the group room; the server reports the switch. */
    public void requestSwitchClass() {
        isAllInParentRoom = !isAllInParentRoom;
        observableOfClassSwitchState.onNext(isAllInParentRoom ? 1 : 0);
    }
}
