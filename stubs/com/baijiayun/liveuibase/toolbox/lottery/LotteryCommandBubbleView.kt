/* Stand-in for the maker's command-lottery bubble: the command to send and a countdown. */
package com.baijiayun.liveuibase.toolbox.lottery

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class LotteryCommandBubbleView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val commandView = TextView(context)
    val countdownView = TextView(context)
    private var command = ""

    init {
        orientation = VERTICAL
        addView(commandView)
        addView(countdownView)
    }

    /** A tap on the bubble hands its command to the listener. */
    fun setBubbleClickListener(listener: (String) -> Unit) {
        setOnClickListener { listener(command) }
    }

    fun setBubbleContainerVisible(visible: Boolean) {
        commandView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCommandText(text: String) {
        command = text
        commandView.text = text
    }

    fun setCountdownText(text: String) {
        countdownView.text = text
    }
}
