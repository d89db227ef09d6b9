/* Stand-ins for the maker's room containers: plain layouts. The video grid gives each tile an equal
 * share of its width. */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

class AwardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class DragFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class LiveCountdownView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class VideoGridLayer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
}
