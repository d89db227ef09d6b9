/* Stand-in for the maker's speaker tile: a user's name and media state in a small view (the video
 * itself needs a camera and a media server). It moves through the router like the maker's items. */
package com.baijiayun.liveuibase.speaklist.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.liveuibase.speaklist.SpeakItemType;
import com.baijiayun.liveuibase.speaklist.RoutedSwitchable;
import com.baijiayun.liveuibase.speaklist.SwitchableStatus;
import com.baijiayun.liveuibase.speaklist.SwitchableType;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public abstract class SpeakSwitchItem implements RoutedSwitchable {
    protected final RouterViewModel routerViewModel;
    protected final IUserModel user;
    private final LinearLayout view;
    private final TextView nameView;
    protected final TextView stateView;
    private SwitchableStatus status = SwitchableStatus.SpeakList;
    private boolean inFullScreen;

    protected SpeakSwitchItem(Context context, RouterViewModel routerViewModel, IUserModel user) {
        this.routerViewModel = routerViewModel;
        this.user = user;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(0xFF37474F);
        nameView = new TextView(context);
        nameView.setTextColor(0xFFFFFFFF);
        nameView.setText(user.getName());
        stateView = new TextView(context);
        stateView.setTextColor(0xFFFFFFFF);
        view.addView(nameView);
        view.addView(stateView);
    }

    public void showUserName(boolean show) {
        nameView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public String getIdentity() {
        return user.getUserId();
    }

    @Override
    public SpeakItemType getItemType() {
        return user.getType() == LPConstants.LPUserType.Teacher ? SpeakItemType.Presenter : SpeakItemType.Record;
    }

    /** The presenter's tile belongs in the main video, the others in the speak list. */
    @Override
    public SwitchableType getSwitchableType() {
        return getItemType() == SpeakItemType.Presenter ? SwitchableType.MainItem : SwitchableType.SpeakItem;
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
        return true;
    }
}
