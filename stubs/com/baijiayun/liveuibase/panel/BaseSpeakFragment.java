/* Stand-in for the maker's speaker-list fragment: a tile for each user on stage (kept in order by
 * the position helper and placed through the subclass's addView / removeSwitchable), items sent back
 * to the speak list, and the local camera and mic actions of the router carried to the recorder. */
package com.baijiayun.liveuibase.panel;

import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.viewmodels.LPRecorder;
import com.baijiayun.liveuibase.base.BasePadFragment;
import com.baijiayun.liveuibase.speaklist.SpeakPositionHelper;
import com.baijiayun.liveuibase.speaklist.Switchable;
import com.baijiayun.liveuibase.speaklist.item.LocalItem;
import com.baijiayun.liveuibase.speaklist.item.RemoteItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class BaseSpeakFragment extends BasePadFragment {
    protected static final String TAG = "SpeakFragment";
    protected final SpeakPositionHelper positionHelper = new SpeakPositionHelper();

    public abstract ViewGroup getSpeakContainer();

    public abstract ViewGroup.LayoutParams getSpeakLayoutParams();

    public abstract void addView(View child, int index, Switchable switchable);

    public abstract void removeSwitchable(Switchable switchable);

    public boolean supportExtMedia() {
        return true;
    }

    @Override
    public void observeActions() {
        getRouterViewModel().actionNavigateToMain.observe(getViewLifecycleOwner(), started -> {
            if (Boolean.TRUE.equals(started)) initSuccess();
        });
    }

    public void initSuccess() {
        LiveRoom room = getRouterViewModel().getLiveRoom();
        // The users already on stage arrive like the server's later pushes, on the main thread.
        getCompositeDisposable().add(Observable.fromIterable(new ArrayList<>(room.speakQueueVM.getActiveUserList()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::addRemoteItem));
        getCompositeDisposable().add(room.onlineUserVM.getPublishSubjectOfActiveUserAdd()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::addRemoteItem));
        getCompositeDisposable().add(room.onlineUserVM.getPublishSubjectOfActiveUserRemove()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(media -> {
                    Switchable item = positionHelper.getSpeakItemByIdentity(media.getUser().getUserId());
                    if (item instanceof RemoteItem) takeItemActions(positionHelper.removeItem(item));
                }));
        getRouterViewModel().switch2SpeakList.observe(getViewLifecycleOwner(), item -> {
            if (item != null && item.getView().getParent() == null) {
                int index = positionHelper.getSpeakItems().indexOf(item);
                if (index < 0) takeItemActions(positionHelper.processItemActions(item));
                else addView(item.getView(), index, item);
            }
        });
        LPRecorder recorder = room.recorder;
        getRouterViewModel().actionAttachLocalVideo.observe(getViewLifecycleOwner(), on -> {
            if (Boolean.TRUE.equals(on)) recorder.attachVideo();
            else recorder.detachVideo();
        });
        getRouterViewModel().actionAttachLocalAudio.observe(getViewLifecycleOwner(), on -> {
            if (Boolean.TRUE.equals(on)) recorder.attachAudio();
            else recorder.detachAudio();
        });
        getRouterViewModel().actionAttachLocalAVideo.observe(getViewLifecycleOwner(), on -> {
            if (Boolean.TRUE.equals(on)) {
                recorder.attachVideo();
                recorder.attachAudio();
            } else {
                recorder.detachVideo();
                recorder.detachAudio();
            }
        });
    }

    private void addRemoteItem(LPMediaModel media) {
        String userId = media.getUser().getUserId();
        if (userId.equals(getRouterViewModel().getLiveRoom().getCurrentUser().getUserId())
                || positionHelper.getSpeakItemByIdentity(userId) != null) return;
        takeItemActions(positionHelper.processItemActions(new RemoteItem(requireContext(), getRouterViewModel(), media)));
    }

    public LocalItem createLocalPlayableItem() {
        return new LocalItem(requireContext(), getRouterViewModel());
    }

    public void takeItemActions(List<SpeakPositionHelper.ItemAction> actions) {
        for (SpeakPositionHelper.ItemAction action : actions) {
            if (action.getToMainVideo()) {
                action.getItem().switchToMainScreen();
            } else if (action.getAdd()) {
                addView(action.getItem().getView(), action.getIndex(), action.getItem());
                getRouterViewModel().speakListCount.setValue(getSpeakContainer().getChildCount());
            } else {
                removeSwitchable(action.getItem());
            }
        }
    }
}
