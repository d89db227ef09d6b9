/* Stand-in for the maker's fragment base: the router, the room checks the fragments share, and
 * init / observeActions once the view exists. */
package com.baijiayun.liveuibase.base

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.disposables.CompositeDisposable

open class BasePadFragment : Fragment() {
    lateinit var routerViewModel: RouterViewModel
    val compositeDisposable = CompositeDisposable()
    val contextReference: Context get() = requireContext()
    private var lastClickTime = 0L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        routerViewModel = ViewModelProvider(requireActivity())[RouterViewModel::class.java]
    }

    open fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
        observeActions()
    }

    open fun init(view: View) {}

    open fun observeActions() {}

    fun showToastMessage(message: String) {
        ToastCompat.showToast(context, message)
    }

    fun showDialogFragment(dialogFragment: DialogFragment) {
        (activity as LiveRoomBaseActivity).showDialogFragment(dialogFragment)
    }

    fun isFullScreen() = routerViewModel.isFullScreen

    /** Full screen with a video (not the PPT) in it. */
    fun isVideoFullScreen() = isFullScreen() && routerViewModel.switch2FullScreen.value?.second !is PadPPTView

    fun enableWarmingUpVideo() = routerViewModel.liveRoom.speakQueueVM.enableWarmingUpVideo()

    fun isMockOrPushLive() = routerViewModel.liveRoom.roomInfo.isMockLive || routerViewModel.liveRoom.roomInfo.isPushLive

    fun enableQaBtn() = routerViewModel.liveRoom.partnerConfig.enableLiveQuestionAnswer == 1

    fun liveHideStudentCamera() = routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student &&
        routerViewModel.liveRoom.partnerConfig.liveHideStudentCamera == 1

    /** Allows one media toggle per half second. */
    fun clickableCheck(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < 500) return false
        lastClickTime = now
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }
}
