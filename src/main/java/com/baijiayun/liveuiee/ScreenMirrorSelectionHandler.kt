package com.baijiayun.liveuiee

import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.widgets.dialog.screenmirror.ScreenMirrorDialog

internal class ScreenMirrorSelectionHandler(private val activity: LiveEERoomActivity) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // A refused permission only adds a toast; the dialog is still shown.
        if (!granted) {
            ToastCompat.showToast(
                activity,
                activity.getString(R.string.bjy_base_get_wifi_name_fail)
            )
        }
        // Created once and reused; its listener forwards mirror state to the router.
        if (activity.screenMirrorDialog == null) {
            activity.screenMirrorDialog = ScreenMirrorDialog()
            activity.screenMirrorDialog?.isPortrait = true
            activity.screenMirrorDialog?.setListener {
                activity.routerViewModel.isScreenMirror.value = it
            }
        }
        // External audio is allowed for teachers or once the speak request has been granted
        activity.screenMirrorDialog?.enableExternalAudio =
            activity.routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher
                    || activity.routerViewModel.speakApplyStatus.value == 2
        // enableExternalAudio is recomputed on every call, so role and status changes apply.
        activity.showDialogFragment(activity.screenMirrorDialog)
    }
}
