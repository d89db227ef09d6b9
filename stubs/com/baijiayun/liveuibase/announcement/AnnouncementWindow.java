/* Stand-in for the maker's announcement window: shows the room's announcement in its container, and
 * for teachers and assistants an edit page; closing calls the room's onDismissAnnouncement. The
 * layout comes from the subclass's getLayoutId (ids announcement_exit, fl_announcement,
 * tv_announcement_title, tv_announcement_edit_button / _layout / _cancel / _send). */
package com.baijiayun.liveuibase.announcement;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.announcement.modelui.AnnouncementShowFragment;
import com.baijiayun.liveuibase.announcement.modelui.EditAnnFragment;
import com.baijiayun.liveuibase.base.BaseView;
import com.baijiayun.liveuibase.base.BaseWindow;

public class AnnouncementWindow extends BaseWindow implements BaseView<AnnouncementPresenter> {
    protected FragmentManager mFragmentManager;
    private AnnouncementPresenter presenter;
    private EditAnnFragment editFragment;

    public AnnouncementWindow(Context context, FragmentManager fragmentManager) {
        super(context);
        mFragmentManager = fragmentManager;
        initView();
    }

    @Override
    public void setPresenter(AnnouncementPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initView() {
        $.id(R.id.announcement_exit).clicked(v -> getActivity().onDismissAnnouncement());
        $.id(R.id.tv_announcement_edit_cancel).clicked(v -> showAnnouncement());
        $.id(R.id.tv_announcement_edit_send).clicked(v -> {
            presenter.saveAnnouncement(editFragment.getText());
            showAnnouncement();
        });
        $.id(R.id.tv_announcement_edit_button).clicked(v -> {
            editFragment = new EditAnnFragment();
            show(editFragment);
            $.id(R.id.tv_announcement_edit_layout).visibility(View.VISIBLE);
        });
        view.post(this::showAnnouncement);
    }

    private void showAnnouncement() {
        boolean admin = presenter != null && presenter.canEdit();
        $.id(R.id.tv_announcement_edit_button).visibility(admin ? View.VISIBLE : View.GONE);
        $.id(R.id.tv_announcement_edit_layout).visibility(View.GONE);
        show(AnnouncementShowFragment.newInstance(presenter == null ? "" : presenter.getAnnouncement()));
    }

    private void show(Fragment fragment) {
        if (!isDestroy()) {
            mFragmentManager.beginTransaction().replace(R.id.fl_announcement, fragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Fragment shown = mFragmentManager.findFragmentById(R.id.fl_announcement);
        if (shown != null) mFragmentManager.beginTransaction().remove(shown).commitAllowingStateLoss();
        if (presenter != null) presenter.unSubscribe();
    }
}
