/*
 * GestureDetector tap reporting: dispatchTouchEvent passes every event to the detector before
 * normal dispatch, and onSingleTapUp forwards the tap to whichever listener is set at that moment.
 * Setting a null listener turns the reporting off.
 */
package com.baijiayun.liveuiee.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A FrameLayout that reports a tap anywhere inside it to its ClickListener. Touches still reach the
 * children as usual.
 */
class ClickFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface ClickListener {
        fun onClick(ev: MotionEvent?)
    }

    private var clickListener: ClickListener? = null

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            clickListener?.onClick(e)
            // The detector's result is ignored in dispatchTouchEvent, so this return value has no
            // effect on who consumes the event.
            return false
        }
    })

    fun setClickListener(listener: ClickListener?) {
        clickListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        tapDetector.onTouchEvent(ev)
        // With a listener the gesture is kept here, so the whole tap arrives even when no child
        // takes it.
        return super.dispatchTouchEvent(ev) || clickListener != null
    }
}
