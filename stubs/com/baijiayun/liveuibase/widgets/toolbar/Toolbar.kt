/* Stand-ins for the maker's brush-menu layout and the drawing-mode change it sends. */
package com.baijiayun.liveuibase.widgets.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiayun.livebase.context.LPConstants

class DragConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs)

class ShapeChangeData(val editMode: LPConstants.PPTEditMode)
