/* Stand-in for the maker's PPT item of the room: the PPT view as a switchable that moves through the
 * router, and jumps to the page the router names. */
package com.baijiayun.liveuibase.ppt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.liveuibase.speaklist.SpeakItemType;
import com.baijiayun.liveuibase.speaklist.Switchable;
import com.baijiayun.liveuibase.speaklist.SwitchableMoves;
import com.baijiayun.liveuibase.speaklist.SwitchableStatus;
import com.baijiayun.liveuibase.speaklist.SwitchableType;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public class PadPPTView extends PPTView implements Switchable {
    private final RouterViewModel routerViewModel;
    private SwitchableStatus status = SwitchableStatus.MaxScreen;
    private boolean inFullScreen;

    public PadPPTView(Context context, RouterViewModel routerViewModel) {
        super(context, null);
        this.routerViewModel = routerViewModel;
    }

    /** Starts following the page the room asks for. */
    public void start() {
        routerViewModel.notifyPPTPageCurrent.observeForever(page -> {
            if (page != null) refreshPageTagInfo(page);
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getIdentity() {
        return "PPT";
    }

    @Override
    public SpeakItemType getItemType() {
        return SpeakItemType.PPT;
    }

    @Override
    public int getPositionInParent() {
        return getParent() == null ? -1 : ((ViewGroup) getParent()).indexOfChild(this);
    }

    @Override
    public SwitchableType getSwitchableType() {
        return SwitchableType.PPT;
    }

    @Override
    public SwitchableStatus getSwitchableStatus() {
        return status;
    }

    @Override
    public void setSwitchableStatus(SwitchableStatus status) {
        this.status = status;
    }

    @Override
    public boolean isInFullScreen() {
        return inFullScreen;
    }

    @Override
    public boolean isPlaceholderItem() {
        return false;
    }

    @Override
    public void switchToFullScreen(boolean isFullScreen) {
        inFullScreen = isFullScreen;
        SwitchableMoves.moveToFullScreen(routerViewModel, this, isFullScreen);
    }

    @Override
    public void switchToMaxScreen() {
        SwitchableMoves.move(routerViewModel, this, SwitchableStatus.MaxScreen);
    }

    @Override
    public void switchToMainScreen() {
        SwitchableMoves.move(routerViewModel, this, SwitchableStatus.MainVideo);
    }

    @Override
    public void switchToSpeakList() {
        SwitchableMoves.move(routerViewModel, this, SwitchableStatus.SpeakList);
    }

    @Override
    public void syncPPTExtCamera(Switchable closeItem) {
    }

    @Override
    public void replaceVideoSync(Switchable switchable) {
    }

    @Override
    public boolean supportSwitchPPT() {
        return false;
    }

    @Override
    public boolean supportSwitchFull() {
        return true;
    }
}
