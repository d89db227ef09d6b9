/* Stand-ins for the maker's responder (first-to-answer) window and its rob button. */
package com.baijiayun.liveuibase.toolbox.responder

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.baijiayun.liveuibase.base.BaseWindow
import kotlin.random.Random

class ResponderWindow(context: Context) : BaseWindow(context)

class ResponderRobButton(context: Context) : AppCompatTextView(context) {
    /** Moves the button to a random place inside the container. */
    fun changePositionRandom(container: ViewGroup?) {
        container ?: return
        translationX = Random.nextInt(maxOf(1, container.width - width)).toFloat()
        translationY = Random.nextInt(maxOf(1, container.height - height)).toFloat()
    }
}
