/* Stand-in for the maker's room activity base: the router, dialogs, and the callbacks by which the
 * room's windows ask to be closed. */
package com.baijiayun.liveuibase.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

abstract class LiveRoomBaseActivity : AppCompatActivity() {
    abstract fun getRouterListener(): RouterViewModel

    /** Shows the dialog unless it is already shown. */
    fun showDialogFragment(dialogFragment: DialogFragment?) {
        if (dialogFragment == null || dialogFragment.isAdded || isFinishing) return
        supportFragmentManager.beginTransaction().add(dialogFragment, dialogFragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    open fun destroyWindow(window: BaseWindow?) {}

    open fun onDismissAnswerer() {}

    open fun onDismissRedPacketPublish() {}

    open fun onDismissAnnouncement() {}

    open fun onDismissQAInteractive() {}

    open fun onDismissSetting() {}

    open fun onDismissAdminTimer() {}

    open fun onDismissRollCall(isAdmin: Boolean) {}
}
