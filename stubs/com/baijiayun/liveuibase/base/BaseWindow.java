/* Stand-in for the maker's window: a view that the room puts in a layer, with the window as the
 * view's tag. Its close action tells the room through a dismiss callback. */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.livebase.utils.ViewQuery;

public class BaseWindow implements IWindow {
    protected Context context;
    protected View view;
    protected ViewQuery $;
    private boolean destroyed;
    private boolean allowTouch = true;

    public BaseWindow(Context context) {
        this.context = context;
        view = onCreateView(context);
        view.setTag(this);
        $ = new ViewQuery(view);
    }

    /** The window's view: the layout of getLayoutId(), or a titled panel with a close button. */
    protected View onCreateView(Context context) {
        if (getLayoutId() != 0) {
            return LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        }
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(context);
        title.setText(getClass().getSimpleName());
        panel.addView(title);
        TextView close = new TextView(context);
        close.setText("Close");
        close.setOnClickListener(v -> onClose());
        panel.addView(close);
        return panel;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
    }

    /** What the close button does; the room's dismiss callback by default. */
    protected void onClose() {
        if (context instanceof LiveRoomBaseActivity) {
            ((LiveRoomBaseActivity) context).destroyWindow(this);
        }
    }

    protected LiveRoomBaseActivity getActivity() {
        return (LiveRoomBaseActivity) context;
    }

    @Override
    public View getView() {
        return view;
    }

    public boolean isDestroy() {
        return destroyed;
    }

    public void onDestroy() {
        destroyed = true;
    }

    public boolean getAllowTouch() {
        return allowTouch;
    }

    /** false: the window keeps every touch, none reaches what lies under it. */
    public void setAllowTouch(boolean allow) {
        allowTouch = allow;
        view.setClickable(!allow);
    }
}
