/*
 * Shows the announcement dialog with this module's layout and keeps its content container sized to
 * the fragment being shown. initView picks a background with larger rounded corners based on the
 * hosting activity's requested orientation. It then registers one fragment lifecycle listener on
 * the shared fragment manager, which onDestroy removes again.
 */
package com.baijiayun.liveuiee.menu.announcement;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.announcement.AnnouncementWindow;
import com.baijiayun.liveuibase.announcement.modelui.EditAnnFragment;
import com.baijiayun.liveuiee.R;

public class LiveEEAnnouncementWindow extends AnnouncementWindow {
    /**
     * Created in initView and removed in onDestroy, so onDestroy relies on initView having run
     * first.
     */
    private FragmentManager.FragmentLifecycleCallbacks callbacks;

    public LiveEEAnnouncementWindow(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bjy_ee_dialog_announcement;
    }

    @Override
    protected void initView() {
        super.initView();
        if (context instanceof Activity) {
            // The background only varies when the context is an Activity; the flag is true only
            // for a requested landscape orientation.
            view.setBackground(ThemeDataUtil.getBiggerHalfCornerWindowBg(context, ((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        }
        callbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                // Runs before each fragment attaches. The edit fragment gets a fixed dimension
                // height, and any other fragment fills its parent.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ($.id(R.id.rl_announcement_container).view().getLayoutParams());
                if (f instanceof EditAnnFragment) {
                    layoutParams.height = (int) context.getResources().getDimension(R.dimen.live_ui_announce_dialog_height);
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                $.id(R.id.rl_announcement_container).view().setLayoutParams(layoutParams);
            }
        };
        // The false flag means fragments nested inside child fragment managers do not trigger the
        // resize.
        mFragmentManager.registerFragmentLifecycleCallbacks(callbacks, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFragmentManager.unregisterFragmentLifecycleCallbacks(callbacks);
    }
}
