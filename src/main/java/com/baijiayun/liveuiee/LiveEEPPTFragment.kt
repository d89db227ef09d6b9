/*
 * Hosts the router's shared PPT view and moves switchable video or PPT views into its container
 * whenever the router publishes a max-screen or full-screen switch. Drawing-toolbar widgets from
 * the view binding are handed to base-class fields. The pen menu is then shown or hidden from the
 * drawing permission, the H5 PPT authorization and the PPT's screen state. H5 authorization
 * arrives as an Rx stream on the main thread and controls an auth button that puts the PPT into
 * touch mode. Both router observers are registered forever in observeActions and removed in
 * onDestroyView, where the binding is also cleared.
 */
package com.baijiayun.liveuiee

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.ppt.BasePPTFragment
import com.baijiayun.liveuibase.speaklist.SpeakItemType
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.utils.isLiveEETemplate2
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData
import com.baijiayun.liveuiee.databinding.BjyEeFragmentPptBinding
import io.reactivex.android.schedulers.AndroidSchedulers

class LiveEEPPTFragment : BasePPTFragment() {

    private var _binding: BjyEeFragmentPptBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared the backing field.
     */
    private val binding get() = _binding!!

    /**
     * Starts false, so the first authorization result is applied without a toast; only later
     * changes show one.
     */
    private var showToastCache = false
    /**
     * Set by showH5PPTAuth; together with pptViewModel.isEnableDrawing it decides whether the pen
     * menu may appear.
     */
    private var hasH5PPTAuth = false

    /**
     * The pair holds whether an item is entering full screen, and which item. Only on entry, and
     * not under template 2, is the item re-parented to fill the PPT container. The toolbar and
     * bottom menu are refreshed in every case.
     */
    private val switch2FullScreenObserver by lazy {
        Observer<Pair<Boolean, Switchable>?> {
            it?.let {
                updateToolbarVisible()
                if (it.first && !isLiveEETemplate2(routerViewModel)) it.second?.let { item ->
                    removeSwitchableFromParent(item)
                    binding.pptContainer.addView(item.view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                }
                checkWarmingUpVideoPlaying()
            }
        }
    }

    /**
     * Re-parents the switchable that becomes max-screen into the PPT container, then updates the
     * pen menu, student icons, the main video item and the bottom menu.
     */
    private val switch2MaxScreenObserver by lazy {
        Observer<Switchable?> {
            it?.let {
                removeSwitchableFromParent(it)
                // while an item is in full screen, insert just before its position
                val insertIndex =
                    routerViewModel.switch2FullScreen.value?.takeIf { data -> data.first }?.let { switchData -> (switchData.second?.positionInParent ?: 0) - 1 }
                        ?: -1
                LPLogger.d("LPSpeakQueueViewModel", "addView pptContainer, id:${it.identity}--type:${it.switchableType}---index:$insertIndex")
                // Example: a full-screen item at positionInParent 2 gives index 1, so the view
                // goes in at index 1. A position of 0 or null gives -1, so the view is appended at
                // the end.
                if (insertIndex < 0) binding.pptContainer.addView(it.view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                else binding.pptContainer.addView(it.view, insertIndex, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                // The pen menu appears only for a PPT item, and only when drawing is enabled or H5
                // PPT auth is granted.
                if (it.itemType == SpeakItemType.PPT && (pptViewModel.isEnableDrawing || hasH5PPTAuth)) {
                    binding.llPenMenu.visibility = View.VISIBLE
                } else {
                    binding.llPenMenu.visibility = View.GONE
                }
                checkStudentDrawingIcon()
                // Only the main item is recorded as the router's main video item.
                if (it.switchableType == SwitchableType.MainItem) {
                    routerViewModel.setMainVideoItem(it)
                }
                checkWarmingUpVideoPlaying()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = LiveEEPPTFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BjyEeFragmentPptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_ee_fragment_ppt
    }

    override fun init(view: View) {
        super.init(view)
        // pptView must be set before initView, which configures and starts it.
        pptView = routerViewModel.ppt
        initView()
    }

    fun initView() {
        pptView.apply {
            setPPTBackground(ColorDrawable(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_room_bg_color)))
            start()
            hidePageView()
        }

        // Written only when it isn't already true, so observers are not notified again with the
        // same value.
        if (routerViewModel.registerSyncPPTVideo.value != true)
            routerViewModel.registerSyncPPTVideo.value = true

        // The binding's widgets are assigned to the base-class brush fields before initBrushMenu
        // runs.
        pptMenuLayout = binding.menuContainer
        brushDragLayout = binding.llPenMenu
        eraserCheckImageView = binding.ciPenClear
        doodleBrushCheckImageView = binding.ciPen
        markBrushCheckImageView = binding.ciMark
        graphBrushCheckImageView = binding.ciGraph
        selectBrushCheckImageView = binding.ciSelect
        wordBrushCheckImageView = binding.ciWord
        laserBrushCheckImageView = binding.ciLaser
        eraserAllImageView = binding.ciClearAll
        initBrushMenu()
        routerViewModel.switch2MaxScreen.value = pptView
        // While broadcasting, the click only shows a toast. Otherwise it toggles the checked state
        // and its highlight, and switches the edit mode between PPTTouchMode and Normal.
        binding.ivPPTAuth.setOnClickListener {
            if (routerViewModel.broadcastStatus.value == true) {
                showToastMessage(getString(R.string.bjy_live_broadcast_operate_tip))
                return@setOnClickListener
            }
            clearLastCheckDrawItem(false)
            binding.ivPPTAuth.isChecked = !binding.ivPPTAuth.isChecked
            binding.ivPPTAuth.background = if (binding.ivPPTAuth.isChecked)
                ContextCompat.getDrawable(contextReference, R.drawable.live_tool_bar_check_layer_bg)
            else null
            val editMode = if (binding.ivPPTAuth.isChecked) LPConstants.PPTEditMode.PPTTouchMode else LPConstants.PPTEditMode.Normal
            pptViewModel.changeDrawingStatus(ShapeChangeData(editMode))
        }
        // Delivered on the main thread because showH5PPTAuth changes views; the subscription is
        // kept in compositeDisposable.
        compositeDisposable.add(routerViewModel.liveRoom.observableOfH5PPTAuth.observeOn(AndroidSchedulers.mainThread()).subscribe { showH5PPTAuth(it) })
    }

    val bleProgress: ProgressCircleView
        get() = binding.writingboardBleProgress

    val bleIcon: ImageView
        get() = binding.writingboardBleIcon

    override fun hidePPTDrawBtn() {
        super.hidePPTDrawBtn()
        showToastMessage(getString(R.string.live_student_no_auth_drawing))
    }

    override fun showPPTDrawBtn() {
        super.showPPTDrawBtn()
        showToastMessage(getString(R.string.live_student_auth_drawing))
    }

    override fun enableAllToolbarItem(visible: Boolean) {
        super.enableAllToolbarItem(visible)
        // The cast requires brushDragLayout's parent to be a ConstraintLayout.
        val params = brushDragLayout.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = 72.dp
        params.marginEnd = 12.dp
        updateToolbarVisible()
    }

    private fun updateToolbarVisible() {
        if (hasH5PPTAuth || pptViewModel.isEnableDrawing)
            // Visible when the PPT is max-screen and this fragment isn't full screen, or when the
            // PPT itself is full screen. Example: a max-screen PPT while isFullScreen is true and
            // the PPT isn't full screen gives GONE.
            binding.llPenMenu.visibility = if ((pptView.switchableStatus == SwitchableStatus.MaxScreen && !isFullScreen) || pptView.isInFullScreen) View.VISIBLE else View.GONE
        else binding.llPenMenu.visibility = View.GONE
        checkStudentDrawingIcon()
    }

    private fun checkStudentDrawingIcon() {
        // Only students have these tools tied to isEnableDrawing; for other roles the visibility
        // is left unchanged.
        if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student) {
            val visible = if (pptViewModel.isEnableDrawing) View.VISIBLE else View.GONE
            selectBrushCheckImageView.visibility = visible
            binding.ciPenContainer.visibility = visible
            binding.ciGraphContainer.visibility = visible
            binding.ciWordContainer.visibility = visible
            binding.ciMarkContainer.visibility = visible
            eraserCheckImageView.visibility = visible
            laserBrushCheckImageView.visibility = visible
        }
    }

    private fun checkWarmingUpVideoPlaying() {
        // While a warming-up video is enabled, the bottom menu stays hidden.
        if (enableWarmingUpVideo())
            hideBottomMenu()
        else showBottomMenu()
    }

    override fun showBottomMenu() {
        super.showBottomMenu()
        // rightContainer is toggled only when the warming-up video is enabled; otherwise only the
        // base behaviour applies.
        if (!routerViewModel.liveRoom.speakQueueVM.enableWarmingUpVideo())
            return
        binding.rightContainer.visibility = View.VISIBLE
    }

    override fun hideBottomMenu() {
        super.hideBottomMenu()
        if (!routerViewModel.liveRoom.speakQueueVM.enableWarmingUpVideo())
            return
        binding.rightContainer.visibility = View.GONE
    }

    fun showH5PPTAuth(auth: Boolean?) {
        // Null counts as no authorization.
        hasH5PPTAuth = auth ?: false
        // Admins keep the flag but never see the auth button or the toasts.
        if (isAdmin(routerViewModel.liveRoom))
            return
        // Revoking authorization forces Normal edit mode and unchecks the button, so touch mode
        // cannot outlive the permission.
        if (auth != true) {
            pptViewModel.changeDrawingStatus(ShapeChangeData(LPConstants.PPTEditMode.Normal))
            binding.ivPPTAuth.isChecked = false
            binding.ivPPTAuth.background = null
        }
        binding.ivPPTAuth.visibility = if (auth == true) View.VISIBLE else View.GONE
        updateToolbarVisible()
        @StringRes val resId = if (auth == true) R.string.live_h5_ppt_auth_confirm_tip else R.string.live_h5_ppt_auth_cancel_tip
        if (showToastCache)
            showToastMessage(getString(resId))
        else
            showToastCache = true
    }

    override fun observeActions() {
        super.observeActions()
        // observeForever isn't bound to a lifecycle, so both observers must be removed in
        // onDestroyView to stop them touching a cleared binding.
        routerViewModel.switch2FullScreen.observeForever(switch2FullScreenObserver)
        routerViewModel.switch2MaxScreen.observeForever(switch2MaxScreenObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        routerViewModel.switch2FullScreen.removeObserver(switch2FullScreenObserver)
        routerViewModel.switch2MaxScreen.removeObserver(switch2MaxScreenObserver)
    }
}
