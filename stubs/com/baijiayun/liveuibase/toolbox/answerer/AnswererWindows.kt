/* Stand-ins for the maker's answerer windows (the student's answer card and the teacher's
 * publisher): plain windows whose close action calls the room's onDismissAnswerer. */
package com.baijiayun.liveuibase.toolbox.answerer

import android.content.Context
import com.baijiayun.liveuibase.base.BaseWindow

open class AnswererWindow(context: Context) : BaseWindow(context) {
    /** Lays the card out again for the screen's new orientation. */
    fun changeOrientation() {
        view.requestLayout()
    }

    override fun onClose() {
        activity.onDismissAnswerer()
    }
}

class AdminAnswererWindow(context: Context) : BaseWindow(context) {
    override fun onClose() {
        activity.onDismissAnswerer()
    }
}
