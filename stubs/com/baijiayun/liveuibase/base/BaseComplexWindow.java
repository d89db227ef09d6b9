/* Stand-in for the maker's window with back, title, refresh and exit in its title row and a
 * fragment container below; the window fills the height it is given. Fragments are placed once the
 * window's view is on screen. */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public abstract class BaseComplexWindow extends BaseWindow {
    protected FragmentManager mFragmentManager;
    protected RouterViewModel mRouterViewModel;
    private TextView titleView;
    private FrameLayout container;
    private Fragment current;

    public BaseComplexWindow(Context context, FragmentManager fragmentManager) {
        super(context);
        mFragmentManager = fragmentManager;
        mRouterViewModel = ((LiveRoomBaseActivity) context).getRouterListener();
        onCreateContainerView(context);
        setExitListener();
        setBackListener();
        setRefreshListener();
        setTitle(getDefaultWindowTitle());
        setRefreshBtnVisibility(isShowRefreshBtn() ? View.VISIBLE : View.GONE);
        setBackBtnVisibility(isShowBackBtn() ? View.VISIBLE : View.GONE);
        initView();
    }

    @Override
    protected View onCreateView(Context context) {
        LinearLayout root = new LinearLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // The window fills the height it is given, so its list has room below the title.
                super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightSpec), MeasureSpec.EXACTLY));
            }
        };
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.addView(button(context, R.id.iv_complex_window_back, "Back"));
        titleView = new TextView(context);
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        titleRow.addView(button(context, R.id.iv_complex_window_refresh, "Refresh"));
        titleRow.addView(button(context, R.id.iv_complex_window_exit, "Exit"));
        root.addView(titleRow);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private static TextView button(Context context, int id, String text) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setPadding(16, 8, 16, 8);
        return button;
    }

    protected abstract void setExitListener();

    protected abstract void setBackListener();

    protected abstract void setRefreshListener();

    protected abstract String getDefaultWindowTitle();

    protected abstract boolean isShowRefreshBtn();

    protected abstract boolean isShowBackBtn();

    protected abstract void onCreateContainerView(Context context);

    protected void showFragment(Fragment fragment) {
        current = fragment;
        view.post(() -> {
            if (!isDestroy() && current == fragment) {
                mFragmentManager.beginTransaction().replace(container.getId(), fragment).commitNowAllowingStateLoss();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int titleRes) {
        setTitle(getString(titleRes));
    }

    public String getString(int res) {
        return context.getString(res);
    }

    public void setRefreshBtnVisibility(int visibility) {
        $.id(R.id.iv_complex_window_refresh).visibility(visibility);
    }

    public void setBackBtnVisibility(int visibility) {
        $.id(R.id.iv_complex_window_back).visibility(visibility);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Fragment shown = mFragmentManager.findFragmentById(container.getId());
        if (shown != null) {
            mFragmentManager.beginTransaction().remove(shown).commitAllowingStateLoss();
        }
    }
}
