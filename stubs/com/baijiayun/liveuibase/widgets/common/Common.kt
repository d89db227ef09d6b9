/* Stand-ins for the maker's check image (a checkable image button) and progress ring. */
package com.baijiayun.liveuibase.widgets.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class CheckImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var isChecked = false
        set(value) {
            field = value
            isSelected = value
        }
}

class ProgressCircleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var ratio = 0f
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * context.resources.displayMetrics.density
        color = 0xFF1795FF.toInt()
    }

    /** The part of the ring drawn, from 0 to 1. */
    fun setRatio(ratio: Float) {
        this.ratio = ratio
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth
        canvas.drawArc(inset, inset, width - inset, height - inset, -90f, 360f * ratio, false, paint)
    }
}
