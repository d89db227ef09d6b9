/* Stand-in for the maker's PPT item of the room: the PPT view as a switchable that moves through the
 * router, and jumps to the page the router names. */
package com.baijiayun.liveuibase.ppt;

import android.content.Context;
import android.view.View;

import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.liveuibase.speaklist.SpeakItemType;
import com.baijiayun.liveuibase.speaklist.RoutedSwitchable;
import com.baijiayun.liveuibase.speaklist.SwitchableStatus;
import com.baijiayun.liveuibase.speaklist.SwitchableType;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public class PadPPTView extends PPTView implements RoutedSwitchable {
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
    public void setInFullScreen(boolean inFullScreen) {
        this.inFullScreen = inFullScreen;
    }

    @Override
    public RouterViewModel getRouter() {
        return routerViewModel;
    }

    @Override
    public boolean supportSwitchPPT() {
        return false;
    }
}
