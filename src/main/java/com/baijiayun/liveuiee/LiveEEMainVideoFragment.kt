/*
 * Main video panel that, in discussion mode only, shows its placeholder exactly when
 * speakListCount is 0.
 */
package com.baijiayun.liveuiee

import android.view.View
import com.baijiayun.liveuibase.panel.BaseMainVideoFragment
import com.baijiayun.liveuibase.utils.isInDiscussMode

class LiveEEMainVideoFragment : BaseMainVideoFragment() {

    companion object {
        fun newInstance() = LiveEEMainVideoFragment()
    }

    override fun initSuccess() {
        super.initSuccess()
        if (routerViewModel.isInDiscussMode) {
            routerViewModel.speakListCount.observe(this) {
                // A null count hides the placeholder; outside discussion mode, the base class's
                // visibility is left untouched.
                placeholderContainer.visibility = if (it != null && it == 0) View.VISIBLE else View.GONE
            }
        }
    }
}
