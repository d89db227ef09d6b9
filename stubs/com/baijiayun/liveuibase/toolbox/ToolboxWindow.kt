/* Stand-in for the maker's toolbox: a grid of the tools the room enables, each calling its
 * OnClickListener method once isClickable allows it. */
package com.baijiayun.liveuibase.toolbox

import android.content.Context
import android.widget.GridLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity

class ToolboxWindow(context: Context, width: Int, column: Int, isLiveEE: Boolean) : PopupWindow(context) {
    interface OnClickListener {
        fun isClickable(): Boolean
        fun onBrowserClick()
        fun onSmallBlackboardClick()
        fun onTimerClick()
        fun onAnswererClick()
        fun onResponderClick()
        fun onRedPacketClick()
        fun onRollCallClick()
        fun onScreenShareClick()
        fun onTurntableClick()
    }

    private var clickListener: OnClickListener? = null

    init {
        val grid = GridLayout(context)
        grid.columnCount = if (column > 0) column else 4
        val actions: List<Pair<String, (OnClickListener) -> Unit>> = listOf(
            "Browser" to { l -> l.onBrowserClick() },
            "Blackboard" to { l -> l.onSmallBlackboardClick() },
            "Timer" to { l -> l.onTimerClick() },
            "Answerer" to { l -> l.onAnswererClick() },
            "Responder" to { l -> l.onResponderClick() },
            "Red packet" to { l -> l.onRedPacketClick() },
            "Roll call" to { l -> l.onRollCallClick() },
            "Screen share" to { l -> l.onScreenShareClick() },
            "Turntable" to { l -> l.onTurntableClick() }
        )
        val router = (context as LiveRoomBaseActivity).getRouterListener()
        val enabledTools = getEnableArray(router.liveRoom, router.isLiveEE)
        val density = context.resources.displayMetrics.density
        actions.forEachIndexed { index, (label, action) ->
            if (enabledTools[index]) {
                grid.addView(TextView(context).apply {
                    text = label
                    setPadding((12 * density).toInt(), (12 * density).toInt(), (12 * density).toInt(), (12 * density).toInt())
                    setOnClickListener { clickListener?.let { l -> if (l.isClickable()) action(l) } }
                })
            }
        }
        contentView = grid
    }

    fun setClickListener(listener: OnClickListener) {
        clickListener = listener
    }

    companion object {
        /**
         * Which tools the room offers: browser, small blackboard, timer, answerer, responder, red
         * packet, roll call, screen share, turntable. Browser, blackboard and turntable are not part
         * of the LiveEE template; the rest need a teacher or assistant of the whole room.
         */
        @JvmStatic
        fun getEnableArray(liveRoom: LiveRoom, isLiveEE: Boolean): BooleanArray {
            val admin = liveRoom.isTeacherOrAssistant
            return BooleanArray(9) { index ->
                when (index) {
                    0, 1, 8 -> admin && !isLiveEE
                    else -> admin
                }
            }
        }
    }
}
