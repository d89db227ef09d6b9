/* Stand-in for the maker's UI helpers: room rules the screens share, toasts, views and the system
 * file picker. */
@file:JvmName("ExtensionKt")

package com.baijiayun.liveuibase.utils

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.viewmodels.SpeakQueueVM
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

fun isAdmin(liveRoom: LiveRoom) = liveRoom.isAdmin

fun isInDiscussMode(routerViewModel: RouterViewModel) = routerViewModel.isInDiscussMode

fun isLiveEETemplate2(routerViewModel: RouterViewModel) = routerViewModel.isLiveEETemplate2

fun RouterViewModel.isLiveEETemplate2NotLiveWall() = isLiveEETemplate2 && !isLiveWall

/** Teachers (not of a group) may start the class. */
fun enableStartClass(liveRoom: LiveRoom) =
    liveRoom.currentUser.type == LPConstants.LPUserType.Teacher && liveRoom.currentUser.group == 0

fun enableRollCall(liveRoom: LiveRoom) = liveRoom.isTeacherOrAssistant

fun SpeakQueueVM.closeAllSpeakers() {
    activeUserList.map { it.user.userId }.forEach { closeSpeaker(it) }
}

fun showToastMessage(context: Context, message: String) {
    ToastCompat.showToast(context, message)
}

@JvmName("removeSwitchableViewFromParent")
fun removeSwitchableFromParent(switchable: Switchable) {
    switchable.view.removeViewFromParent()
}

fun Switchable.removeSwitchableFromParent() = removeSwitchableFromParent(this)

/** Opens the system file picker; the result comes back to the activity with this request code. */
fun openSystemFileManager(fragment: Fragment, requestCode: Int, multiple: Boolean) {
    val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
    fragment.requireActivity().startActivityForResult(intent, requestCode)
}
