/*
 * A slide view that also acts as a Switchable window, moving itself between the max-screen area,
 * the main-video slot and the speaker list by detaching from its parent and posting itself to a
 * RouterViewModel live-data field. pptStatus records the slot this view last moved into. When
 * closeByExtCamera is set, the max, main and speak-list moves and the status query go to the
 * external camera held in extCameraData instead. start() must be called to hook up the tap,
 * double-tap and load-error listeners. Full screen is tracked apart from the slot, so leaving it
 * can restore the slot.
 */
package com.baijiayun.liveuiee

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.speaklist.SpeakItemType
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder

@SuppressLint("ViewConstructor")
class LiveEEPPTView(context: Context, val routerViewModel: RouterViewModel, attr: AttributeSet? = null)
    : PPTView(context, attr), Switchable {
    /**
     * Index of the view among its parent's children, or -1 while it is detached.
     */
    override fun getPositionInParent(): Int
        = view.parent?.let {
            (it as ViewGroup).indexOfChild(view)
        } ?: -1
    override fun getIdentity(): String
        = "PPT"
    override fun getItemType(): SpeakItemType
        = SpeakItemType.PPT
    /**
     * Starts as MaxScreen and changes only through setSwitchableStatus or a non-redirected
     * switchTo call, so replaceVideoSync can read it as the slot to hand back.
     */
    var pptStatus = SwitchableStatus.MaxScreen
    /**
     * While true, the max, main and speak-list moves act on the external camera,
     * getSwitchableStatus reports the camera's slot, and animated-slide load errors are not
     * published.
     */
    var closeByExtCamera = false

    /**
     * Copies the closing item's slot onto this view, sending any status other than MainVideo or
     * MaxScreen to the speaker list. Full screen is requested after the slot move, so pptStatus
     * keeps the slot to return to.
     */
    override fun syncPPTExtCamera(closeItem: Switchable) {
        if (closeItem.isInFullScreen) {
            when (closeItem.getSwitchableStatus()) {
                SwitchableStatus.MainVideo -> switchToMainScreen()
                SwitchableStatus.MaxScreen -> switchToMaxScreen()
                else -> switchToSpeakList()
            }
            switchToFullScreen(true)
        } else {
            when (closeItem.getSwitchableStatus()) {
                SwitchableStatus.MainVideo -> switchToMainScreen()
                SwitchableStatus.MaxScreen -> switchToMaxScreen()
                else -> switchToSpeakList()
            }
        }
    }

    override fun getView(): LiveEEPPTView
        = this
    private var inFullScreen: Boolean = false
    override fun isInFullScreen() = inFullScreen

    /**
     * Swaps slots with another window. Passing this view only re-applies its own status, and null
     * does nothing.
     */
    override fun replaceVideoSync(switchable: Switchable?) {
        if (switchable == null) return
        if (switchable == this) {
            when (switchable.getSwitchableStatus()) {
                SwitchableStatus.MainVideo -> switchToMainScreen()
                SwitchableStatus.MaxScreen -> switchToMaxScreen()
                SwitchableStatus.SpeakList -> switchToSpeakList()
                else -> {
                }
            }
            return
        }
        // Read before the first move, because that move overwrites pptStatus. For example, with
        // the slides in MaxScreen and a camera in MainVideo, the slides switch to main (pptStatus
        // becomes MainVideo) and then the camera goes to max screen.
        val pptOldState = pptStatus

        when (switchable.getSwitchableStatus()) {
            SwitchableStatus.MainVideo -> switchToMainScreen()
            SwitchableStatus.MaxScreen -> switchToMaxScreen()
            SwitchableStatus.SpeakList -> switchToSpeakList()
            else -> {
            }
        }

        when (pptOldState) {
            SwitchableStatus.MainVideo -> switchable.switchToMainScreen()
            SwitchableStatus.MaxScreen -> switchable.switchToMaxScreen()
            SwitchableStatus.SpeakList -> switchable.switchToSpeakList()
            else -> {
            }
        }
    }


    /**
     * Slides cannot be switched in a LiveEE room.
     */
    override fun supportSwitchPPT(): Boolean {
        return !routerViewModel.isLiveEE()
    }

    override fun supportSwitchFull(): Boolean {
        return true
    }

    /**
     * Falls back to pptStatus when the redirect is on but no external camera exists.
     */
    override fun getSwitchableStatus(): SwitchableStatus {
        return if (closeByExtCamera) getExtCamera()?.getSwitchableStatus()
                ?: pptStatus else pptStatus
    }

    override fun setSwitchableStatus(status: SwitchableStatus) {
        pptStatus = status
    }

    /**
     * Leaves pptStatus alone and publishes the flag paired with this view, so the listener knows
     * which window changed.
     */
    override fun switchToFullScreen(isFullScreen: Boolean) {
        inFullScreen = isFullScreen
        view.removeSwitchableFromParent()
        routerViewModel.switch2FullScreen.value = isFullScreen to this
    }

    override fun switchToMaxScreen() {
        if (closeByExtCamera) {
            switchExtCameraToMaxScreen()
        } else {
            view.removeSwitchableFromParent()
            routerViewModel.switch2MaxScreen.value = this
            pptStatus = SwitchableStatus.MaxScreen
        }
    }

    /**
     * Drawing mode is closed whenever the slides leave for the main or speak-list slot, but not on
     * the max-screen path.
     */
    override fun switchToMainScreen() {
        if (closeByExtCamera) {
            switchExtCameraToMainScreen()
            return
        }
        view.removeSwitchableFromParent()
        routerViewModel.closeDrawingMode.value = Unit
        routerViewModel.switch2MainVideo.value = this
        pptStatus = SwitchableStatus.MainVideo
    }

    override fun switchToSpeakList() {
        if (closeByExtCamera) {
            switchExtCameraToSpeakList()
            return
        }
        view.removeSwitchableFromParent()
        routerViewModel.closeDrawingMode.value = Unit
        routerViewModel.switch2SpeakList.value = this
        pptStatus = SwitchableStatus.SpeakList
    }

    /**
     * 是否可以同步窗口
     */
    private fun canSyncPPTVideo(): Boolean {
        return routerViewModel.liveRoom.isClassStarted && routerViewModel.liveRoom.isSyncPPTVideo && routerViewModel.liveRoom.isAdmin()
    }

    /**
     * The sync prompt appears only when the slides sit in the main-video slot and canSyncPPTVideo
     * allows it. Every other case swaps locally at once.
     */
    fun switchPPTVideoSync() {
        if (canSyncPPTVideo() && isMainVideo) {
            showSwitchDialog()
        } else {
            switch2MaxScreenLocal()
        }
    }

    /**
     * 可否讲板在大窗和普通窗口切换
     */
    private fun canSwitchPPTAndMainVideo(): Boolean {
        return !routerViewModel.isLiveWall()
    }


    /**
     * Sends the current max-screen occupant back to its home slot, then brings the slides to max
     * screen. When a window is full screen and immediately is false, only its status is changed,
     * so the move waits until full screen ends. An occupant of any other type, such as this view,
     * is left untouched.
     */
    fun switchPPTVideoWithoutSync(immediately: Boolean) {
        (routerViewModel.switch2MaxScreen.value)?.let {
            if (it.getSwitchableType() == SwitchableType.MainItem) {
                if (it.isInFullScreen && !immediately) {
                    it.setSwitchableStatus(SwitchableStatus.MainVideo)
                } else {
                    if (it.isInFullScreen) {
                        it.switchToFullScreen(false)
                    }
                    it.switchToMainScreen()
                }
            } else if (it.getSwitchableType() == SwitchableType.SpeakItem) {
                if (it.isInFullScreen && !immediately) {
                    it.setSwitchableStatus(SwitchableStatus.SpeakList)
                } else {
                    if (it.isInFullScreen) {
                        it.switchToFullScreen(false)
                    }
                    it.switchToSpeakList()
                }
            }
        }
        // For example, when the slides are full screen and immediately is false, pptStatus simply
        // becomes MaxScreen. When immediately is true, full screen is exited first.
        if (isInFullScreen && !immediately) {
            setSwitchableStatus(SwitchableStatus.MaxScreen)
        } else {
            if (isInFullScreen) {
                switchToFullScreen(false)
            }
            switchToMaxScreen()
        }
    }

    override fun isPlaceholderItem(): Boolean {
        return false
    }

    /**
     * These three helpers do nothing when no external camera is set. Otherwise they detach it and
     * post it to the matching slot field.
     */
    private fun switchExtCameraToMaxScreen() {
        val item = getExtCamera() ?: return
        item.removeSwitchableFromParent()
        routerViewModel.switch2MaxScreen.value = item
    }

    private fun switchExtCameraToSpeakList() {
        val item = getExtCamera() ?: return
        item.removeSwitchableFromParent()
        routerViewModel.switch2SpeakList.value = item
    }

    private fun switchExtCameraToMainScreen() {
        val item = getExtCamera() ?: return
        item.removeSwitchableFromParent()
        routerViewModel.switch2MainVideo.value = item
    }

    /**
     * The camera is the second element of the extCameraData pair.
     */
    private fun getExtCamera(): Switchable? {
        return routerViewModel.extCameraData.value?.second
    }

    override fun getSwitchableType(): SwitchableType {
        return SwitchableType.PPT
    }

    fun start() {
        // A single tap opens the option menu only while the slides are outside max screen and not
        // full screen.
        this.setOnViewTapListener { view, x, y ->
            if (getSwitchableStatus() != SwitchableStatus.MaxScreen && !isInFullScreen) {
                showOptionDialog()
            }
        }
        this.setOnDoubleTapListener(object : OnDoubleTapListener2 {
            override fun onDoubleTapConfirmed() {
                // Outside max screen, a double tap swaps windows and turns off double-tap zoom. In
                // max screen or full screen it turns zoom back on, so a double tap zooms instead.
                if (getSwitchableStatus() != SwitchableStatus.MaxScreen && !isInFullScreen) {
                    setDoubleTapScaleEnable(false)
                    switchPPTVideoSync()
                } else {
                    setDoubleTapScaleEnable(true)
                }
            }

            override fun onDoubleTapOnShape(shape: Shape<*>?) {
                // Publishes the text of the double-tapped text shape for editing.
                routerViewModel.editTextShape.value = (shape as TextShape).text
            }
        })

        this.setPPTErrorListener(object : PPTView.OnPPTErrorListener {
            override fun onAnimPPTLoadStart() {

            }

            override fun onAnimPPTLoadError(code: Int, errorMessage: String?) {
                if (!closeByExtCamera) {
                    routerViewModel.action2PPTError.value = code to errorMessage
                }
            }

            override fun onAnimPPTLoadFinish() {
                // Posting 0 with an empty message after a finished load replaces any earlier error
                // pair.
                routerViewModel.action2PPTError.value = 0 to ""
            }
        })
    }

    override fun getPPTBgColor(): Int {
        return ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_room_bg_color)
    }

    /**
     * Menu entries depend on full-screen state. The H5 auth toggle shows only when canOperateH5PPT
     * is true, and its label reflects whether the room already holds auth. The max-screen entry is
     * hidden on a live wall.
     */
    private fun showOptionDialog() {
        if (context == null) return

        val optionList = mutableListOf<String>()
        if (!isInFullScreen) {
            if (routerViewModel.canOperateH5PPT()) {
                if (!routerViewModel.liveRoom.hasH5PPTAuth()) {
                    optionList.add(context.getString(R.string.live_h5_ppt_auth))
                } else {
                    optionList.add(context.getString(R.string.live_h5_ppt_auth_cancel))
                }
            }

            optionList.add(context.getString(R.string.live_full_screen))
            if (canSwitchPPTAndMainVideo()) {
                optionList.add(context.getString(R.string.live_max_screen))
            }
        } else {
            optionList.add(context.getString(R.string.live_full_screen_exit))
        }


        ThemeMaterialDialogBuilder(context)
                .items(optionList)
                .itemsCallback { dialog, view, which, text ->
                    if (context == null) return@itemsCallback
                    // The chosen item is matched by its text against the same string resources
                    // used to build the list.
                    when (text.toString()) {
                        context.getString(R.string.live_max_screen) -> {
                            switchPPTVideoSync()
                        }
                        context.getString(R.string.live_full_screen) -> {
                            switchToFullScreen(true)
                        }
                        context.getString(R.string.live_full_screen_exit) -> {
                            switchToFullScreen(false)
                        }
                        context.getString(R.string.live_h5_ppt_auth) -> {
                            routerViewModel.liveRoom.requestH5PPTAuth(true)
                        }
                        context.getString(R.string.live_h5_ppt_auth_cancel) -> {
                            // Granting auth is requested directly, but cancelling asks for
                            // confirmation first.
                            showH5PPTAuthDialog(false)
                        }
                    }
                    dialog.dismiss()
                }
                .show()
    }

    /**
     * Only the positive button sends requestH5PPTAuth with the given flag. The negative button
     * just closes the dialog.
     */
    private fun showH5PPTAuthDialog(auth: Boolean) {
        val builder = ThemeMaterialDialogBuilder(context)
        builder.title(builder.context.getString(R.string.live_h5_ppt_auth_cancel_title))
        builder.content(builder.context.getString(R.string.live_h5_ppt_auth_cancel_content))
        builder.positiveText(builder.context.getString(R.string.live_ppt_auth_cancel))
        builder.positiveColorRes(R.color.base_warning_color)
        builder.onPositive { dialog, which ->
            routerViewModel.liveRoom.requestH5PPTAuth(auth)
            dialog.dismiss()
        }

        builder.negativeText(builder.context.getString(R.string.live_ppt_auth_confirm))
        builder.onNegative { dialog, which -> dialog.dismiss() }
        builder.show()
    }


    private val isMainVideo: Boolean
        get() = pptStatus == SwitchableStatus.MainVideo


    /**
     * Returns the current max-screen occupant to its home slot by type, then takes max screen,
     * without sending anything to the room.
     */
    fun switch2MaxScreenLocal() {
        //当前全屏视频切回当前位置
        (routerViewModel.switch2MaxScreen.value)?.let {
            when (it.getSwitchableType()) {
                SwitchableType.MainItem -> it.switchToMainScreen()
                SwitchableType.SpeakItem -> it.switchToSpeakList()
                else -> {
                }
            }
        }
        switchToMaxScreen()

    }

    private fun switch2MaxScreenSync() {
        // Sends requestPPTVideoSwitch(false) to the room before doing the same local swap.
        routerViewModel.liveRoom.requestPPTVideoSwitch(false)
        switch2MaxScreenLocal()
    }

    private fun showSwitchDialog() {
        val activity = context ?: return
        // Without a live LiveRoomBaseActivity as the context, no dialog is shown and no swap
        // happens.
        if (activity !is LiveRoomBaseActivity || activity.isFinishing || activity.isDestroyed) {
            return
        }
        ThemeMaterialDialogBuilder(activity)
                .title(activity.getString(R.string.live_exit_hint_title))
                .content(activity.getString(R.string.live_pad_sync_video_ppt))
                .positiveText(R.string.live_pad_switch_sync).negativeText(R.string.live_pad_switch_local)
                .negativeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(activity, R.attr.base_theme_dialog_negative_text_color))
                .onPositive { _, _ -> switch2MaxScreenSync() }
                .onNegative { _, _ -> switch2MaxScreenLocal() }
                .show()
    }

    /**
     * After the base class handles the page count, refreshes the page tag and publishes the max
     * index on actionChangePPT2Page.
     */
    override fun setMaxPage(maxIndex: Int) {
        super.setMaxPage(maxIndex)
        refreshPageTagInfo(maxIndex)
        routerViewModel.actionChangePPT2Page.value = maxIndex
    }
}
