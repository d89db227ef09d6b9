/* Stand-in for SmartRefreshLayout 1.x (not served here): a vertical layout whose footer, when
 * tapped, asks its listener for more. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class SmartRefreshLayout extends LinearLayout {
    public interface OnLoadMoreListener {
        void onLoadMore(SmartRefreshLayout layout);
    }

    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsFooter) {
                // Footer taps load more here; the real layout loads on pull-up, not on a click.
                child.setOnClickListener(v -> autoLoadMore());
            }
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void autoLoadMore() {
        // Calls the listener at once, without the real footer's loading animation.
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }
}
