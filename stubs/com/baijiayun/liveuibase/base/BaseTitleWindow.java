/* Stand-in for the maker's titled window: a title row with a close button above a content
 * container that the subclass fills in onCreateContentView. */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BaseTitleWindow extends BaseWindow {
    protected RelativeLayout clContentContainer;
    private TextView titleView;

    public BaseTitleWindow(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        view = root;
        LinearLayout titleRow = new LinearLayout(context);
        titleView = new TextView(context);
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("Close");
        close.setOnClickListener(v -> onCloseWindow());
        titleRow.addView(close);
        root.addView(titleRow);
        clContentContainer = new RelativeLayout(context);
        root.addView(clContentContainer);
        onCreateContentView(context);
        return root;
    }

    protected abstract void onCreateContentView(Context context);

    protected void onCloseWindow() {
        onClose();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
