/* Stand-ins for the maker's Q&A window and tab: plain views; the window tells the router while it is
 * open and calls the room's onDismissQAInteractive when closed. */
package com.baijiayun.liveuibase.toolbox.questionanswer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class QAInteractiveWindow(context: Context, fragmentManager: FragmentManager, private val room: LiveRoomBaseActivity) :
    BaseWindow(context) {
    private var router: RouterViewModel? = null

    fun setViewMode(routerViewModel: RouterViewModel) {
        router = routerViewModel
        routerViewModel.isQaOpen = true
    }

    override fun onClose() {
        room.onDismissQAInteractive()
    }

    override fun onDestroy() {
        super.onDestroy()
        router?.isQaOpen = false
    }
}

class QAInteractiveFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { text = "Q&A" }

    companion object {
        fun newInstance() = QAInteractiveFragment()
    }
}
