/* Stand-in for SmartRefreshLayout's footer: a "load more" label. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ClassicsFooter extends AppCompatTextView {
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the real footer, this is only a text label.
        if (getText().length() == 0) setText("Load more");
    }
}
