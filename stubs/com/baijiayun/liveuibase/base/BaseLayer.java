/* Stand-in for the maker's window layer: a FrameLayout that windows are added to and removed from. */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseLayer extends FrameLayout {
    public BaseLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeWindow(IWindow window) {
        if (window != null && window.getView() != null) {
            removeView(window.getView());
        }
    }
}
