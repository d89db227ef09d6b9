/* Stand-ins for the maker's timer: the teacher's setting window, its presenter, and the running
 * ("showy") timer shown over the room. */
package com.baijiayun.liveuibase.toolbox.livetimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.baijiayun.bjyutils.kt.getFormatterTime
import com.baijiayun.livecore.models.LPBJTimerModel
import com.baijiayun.liveuibase.base.BaseWindow

class TimerWindow(context: Context) : BaseWindow(context) {
    var presenter: TimerPresenter? = null
        private set
    val startButton = TextView(context).apply { text = "Start timer" }

    init {
        (view as ViewGroup).addView(startButton)
    }

    fun setPresenter(presenter: TimerPresenter) {
        this.presenter = presenter
        presenter.setView(this)
    }

    /** The stand-in's windows neither cast a shadow of their own nor move. */
    fun setNeedShowShadow(show: Boolean) {}

    fun setAllowMove(allow: Boolean) {}

    override fun onClose() {
        activity.onDismissAdminTimer()
    }
}

class TimerShowyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { text = "Timer " + getFormatterTime(requireArguments().getLong("total").toInt()) }

    companion object {
        fun newInstance(model: LPBJTimerModel) = TimerShowyFragment().apply {
            arguments = Bundle().apply { putLong("total", model.total) }
        }
    }
}
