/*
 * Shows speaker video tiles in a pad live room. In discuss mode they go into a grid layer;
 * otherwise they go into a strip pinned top-right that open and close buttons can hide. The base
 * fragment drives the class through addView, removeSwitchable and getSpeakLayoutParams. This class
 * caps the tile count, sizes each tile, shows user names only when several tiles are visible, and
 * writes the tile count to speakListCount. An observer of that count reopens the strip when it
 * empties, or, in template 2, switches the strip between a fixed 200x112 dp single-tile box and
 * wrap-content. The click handlers, observers and changeLayoutParams all share the showVideo and
 * isInMax flags.
 */
package com.baijiayun.liveuiee.spealist

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.liveuibase.panel.BaseSpeakFragment
import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.speaklist.SpeakItemType
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.item.LocalItem
import com.baijiayun.liveuibase.speaklist.item.RemoteItem
import com.baijiayun.liveuibase.utils.isInDiscussMode
import com.baijiayun.liveuibase.utils.isLiveEETemplate2
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuiee.R
import com.baijiayun.liveuiee.databinding.BjyEeFragmentPadSpeakersBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class LiveEESpeakFragment : BaseSpeakFragment() {
    private var _binding: BjyEeFragmentPadSpeakersBinding? = null
    /**
     * Throws if read before init binds the view or after onDestroyView clears it.
     */
    private val binding get() = _binding!!
    override fun getLayoutId() = R.layout.bjy_ee_fragment_pad_speakers
    override fun getSpeakContainer(): ViewGroup {
        return if (isInDiscussMode(routerViewModel)) {
            binding.videoGridLayer
        } else {
            binding.fragmentSpeakersContainer
        }
    }

    /**
     * Resolved once, on first use, so it keeps whichever group getSpeakContainer chose then, even
     * if discuss mode changes later.
     */
    private val container: ViewGroup by lazy {
        speakContainer
    }

    override fun supportExtMedia(): Boolean {
        return false
    }

    companion object {
        /**
         * Default tile cap; initSuccess lowers maxSize to 4 in discuss mode.
         */
        const val MAX_SIZE = 6

        fun newInstance(): LiveEESpeakFragment {
            return LiveEESpeakFragment()
        }
    }

    /**
     * Tile size outside discuss mode: 30% of screen width at 16:9. For example, a 1920 px wide
     * screen gives 576 x 324 px. It is computed once.
     */
    private val speakParams: ViewGroup.LayoutParams by lazy {
        val maxWidth = (DisplayUtils.getScreenWidthPixels(contextReference) * 0.3).toInt()
        val maxHeight = (maxWidth / (16f / 9)).toInt()
        ViewGroup.LayoutParams(maxWidth, maxHeight)
    }

    /**
     * showVideo records whether the strip was left open by the switch buttons; isInMax records
     * whether the strip is in its enlarged single-tile layout.
     */
    private var showVideo = true
    private var maxSize = MAX_SIZE
    private var isInMax = false
    /**
     * Discuss-mode tiles fill their grid cell. Otherwise a tile added while the strip is enlarged
     * gets 200x112 dp, and every other tile gets speakParams.
     */
    override fun getSpeakLayoutParams(): ViewGroup.LayoutParams {
        return if (isInDiscussMode(routerViewModel)) {
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            if (isInMax && routerViewModel.speakApplyStatusValue != 2) {
                ViewGroup.LayoutParams(200.getDp(), 112.getDp())
            } else {
                speakParams
            }
        }
    }

    override fun init(view: View) {
        super.init(view)
        _binding = BjyEeFragmentPadSpeakersBinding.bind(view)
        // The observer registered in initSuccess receives this 0 when it starts observing, so
        // outside discuss mode the strip begins in the opened state.
        routerViewModel.speakListCount.value = 0
        // Closing detaches the strip entirely and clears isInMax, so the next open has to rebuild
        // the enlarged layout from scratch.
        binding.speaksSwitchIvClose.setOnClickListener {
            it.isSelected = false
            showVideo = false
            container.visibility = View.GONE
            container.removeViewFromParent()
            binding.speaksSwitchIvOpen.apply {
                visibility = View.VISIBLE
                isSelected = true
            }
            it.visibility = View.GONE
            isInMax = false
        }
        binding.speaksSwitchIvOpen.setOnClickListener {
            it.isSelected = true
            showVideo = true
            // With one tile in template 2 while the status is not 2, changeLayoutParams re-adds the
            // container itself at the enlarged size.
            if (isLiveEETemplate2(routerViewModel) && fitsEnlarged()) {
                // Because closing cleared isInMax, changeLayoutParams takes its enlarge branch
                // here.
                changeLayoutParams()
            } else {
                val singleParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = 8.getDp()
                }
                // This reattaches the strip at the top-right corner, wrapped to its content, with
                // an 8 dp top margin.
                binding.speakContainer.addView(container, singleParams)
            }
            container.visibility = View.VISIBLE
            it.visibility = View.GONE
            binding.speaksSwitchIvClose.visibility = View.VISIBLE
        }
    }

    /**
     * Forces the opened state whatever the switch showed before. The container is detached first
     * because a view that already has a parent cannot be added again. isInMax is left unchanged.
     */
    private fun resetSwitchStatus() {
        binding.speaksSwitchIvOpen.isSelected = true
        showVideo = true
        val singleParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = 8.getDp()
        }
        container.removeViewFromParent()
        binding.speakContainer.addView(container, singleParams)
        container.visibility = View.VISIBLE
        binding.speaksSwitchIvOpen.visibility = View.GONE
        binding.speaksSwitchIvClose.visibility = View.VISIBLE
    }

    // 当前只有一个人发言，且生下的位置够大
    private fun fitsEnlarged() = container.childCount == 1 && routerViewModel.speakApplyStatusValue != 2

    private fun changeLayoutParams() {
        // Has no effect outside template 2, so other templates keep the wrap-content strip.
        if (!isLiveEETemplate2(routerViewModel)) return

        // The container is enlarged only for exactly one child while the status is not 2. It
        // shrinks back as soon as either no longer holds.
        if (!isInMax && fitsEnlarged()) {
            isInMax = true
            val singleParams = ConstraintLayout.LayoutParams(200.getDp(), 112.getDp()).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            container.removeViewFromParent()
            singleParams.topMargin = 8.getDp()
            binding.speakContainer.addView(container, singleParams)

            // The single tile is re-added with match-parent params so it fills the 200x112 dp box
            // instead of keeping its own size.
            container.getChildAt(0)?.run {
                removeViewFromParent()
                val childParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
                container.addView(this, childParams)
                this.requestLayout()
            }
        } else if (isInMax && !fitsEnlarged()) {
            isInMax = false
            val singleParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = 8.getDp()
            }
            container.removeViewFromParent()
            binding.speakContainer.addView(container, singleParams)
        }
    }

    override fun initSuccess() {
        super.initSuccess()
        if (isInDiscussMode(routerViewModel)) {
            // Only the cap changes here; addView and removeSwitchable both read maxSize.
            maxSize = 4
        }
        // For example, a count of 0 outside discuss mode reopens the strip. In template 2, a count
        // of 1 enlarges the strip and a count of 2 shrinks it back.
        routerViewModel.speakListCount.observe(this) {
            if (it != null) {
                if (it == 0 && !isInDiscussMode(routerViewModel)) {
                    resetSwitchStatus()
                } else if (isLiveEETemplate2(routerViewModel)) {
                    changeLayoutParams()
                }
            }
        }

        val recorder = routerViewModel.liveRoom.recorder
        // Camera and mic changes both rebuild the local tile on the main thread. The recorder's
        // current attached flags are read rather than the emitted values.
        compositeDisposable.add(Observable.merge(recorder.observableOfCameraOn, recorder.observableOfMicOn).observeOn(AndroidSchedulers.mainThread())
            .subscribe { notifyLocalPlayableChange(recorder.isVideoAttached, recorder.isAudioAttached) })
        // Decides whether the strip is visible. Template 2 shows it only when the second value is
        // "chat"; other templates show it only when the first value is 0. When hidden, both the
        // strip and the open button are hidden. When shown, the state saved in showVideo is
        // restored.
        routerViewModel.interactiveIndex.observe(this) {
            if (it != null) {
                if (isInDiscussMode(routerViewModel)) {
                    return@observe
                }
                if (isLiveEETemplate2(routerViewModel)) {
                    if (it.second == "chat") {
                        if (showVideo) {
                            container.visibility = View.VISIBLE
                        } else {
                            binding.speaksSwitchIvOpen.visibility = View.VISIBLE
                        }
                    } else {
                        container.visibility = View.GONE
                        binding.speaksSwitchIvOpen.visibility = View.GONE
                    }
                } else {
                    if (it.first == 0) {
                        if (showVideo) {
                            container.visibility = View.VISIBLE
                        } else {
                            binding.speaksSwitchIvOpen.visibility = View.VISIBLE
                        }
                    } else {
                        container.visibility = View.GONE
                        binding.speaksSwitchIvOpen.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Looks up the local user's tile and creates one only when video or audio is on.
     * changeLayoutParams runs before the new tile exists, so it sees the child count without it.
     * The positionHelper actions are then applied and the playable is refreshed.
     */
    fun notifyLocalPlayableChange(isVideoOn: Boolean, isAudioOn: Boolean?) {
        var item = positionHelper.getSpeakItemByIdentity(routerViewModel.liveRoom.currentUser.userId)
        // A null audio flag falls back to the recorder's current state; refreshPlayable is then
        // called without arguments.
        val actualShowAudio: Boolean = isAudioOn ?: routerViewModel.liveRoom.recorder.isAudioAttached

        if (item == null) {
            if (isVideoOn || actualShowAudio) {
                changeLayoutParams()
                item = createLocalPlayableItem()
            }
        }

        item?.run {
            if (this is LocalItem) {
                shouldStreamVideo = isVideoOn
                val actions = positionHelper.processItemActions(this)
                takeItemActions(actions)
                if (isAudioOn == null) {
                    refreshPlayable()
                } else {
                    refreshPlayable(isVideoOn, isAudioOn)
                }
            }
        }
    }

    override fun addView(child: View, index: Int, switchable: Switchable) {
        LPLogger.d(TAG, "addView speakContainer:${switchable.switchableType}---${switchable.switchableStatus}---${switchable.identity}")
        // Children past maxSize are dropped with only a log entry; the count is not updated here.
        if (container.childCount >= maxSize) {
            LPLogger.e(TAG, "error, most 6 children")
            return
        }
        if (index == -1) {
            container.addView(child, speakLayoutParams)
        } else {
            // An index past the end is clamped. For example, with 2 children and index 5, the
            // child goes in at position 2.
            val actualIndex = if (container.childCount < index) {
                container.childCount
            } else {
                index
            }
            container.addView(child, actualIndex, speakLayoutParams)
        }
        checkShowUserName()
    }

    private fun checkShowUserName() {
        // Names appear on every local and remote item only when the container holds more than one
        // tile.
        if (container.childCount > 1) {
            positionHelper.speakItems.forEach {
                if (it is LocalItem) {
                    it.showUserName(true)
                }
                if (it is RemoteItem) {
                    it.showUserName(true)
                }
            }
        } else {
            positionHelper.speakItems.forEach {
                if (it is LocalItem) {
                    it.showUserName(false)
                }
                if (it is RemoteItem) {
                    it.showUserName(false)
                }
            }
        }
    }

    override fun removeSwitchable(switchable: Switchable) {
        LPLogger.d(TAG, "removeSwitchable:${switchable.identity}--type:${switchable.switchableType}")
        val index = container.indexOfChild(switchable.getView())
        // A view that is not in this container is shown elsewhere, such as the main video area. It
        // is detached and handed to removeMainVideo.
        if (index == -1) {
            switchable.removeSwitchableFromParent()
            routerViewModel.removeMainVideo.value = switchable
        } else {
            container.removeView(switchable.getView())
            checkShowUserName()
            // When the speak items left (the removed one is already gone from speakItems) fill
            // every slot, the container is rebuilt from speakItems in order, so a waiting item
            // takes the freed slot. The presenter shown as main video and PadPPTView items are
            // skipped, and filling stops at maxSize.
            if (container.childCount != 0 && positionHelper.speakItems.size >= maxSize) {
                container.removeAllViews()
                positionHelper.speakItems.forEach { item ->
                    if (item.getItemType() == SpeakItemType.Presenter && routerViewModel.mainVideoItem == item) {
                        return@forEach
                    }
                    if (container.childCount >= maxSize) {
                        return@forEach
                    }
                    if (item is PadPPTView) {
                        return@forEach
                    }
                    (item as Switchable).removeSwitchableFromParent()
                    container.addView(item.getView(), speakLayoutParams)
                    checkShowUserName()
                }
            }
        }
        // The count is written after every removal, which drives the layout observer in
        // initSuccess.
        routerViewModel.speakListCount.value = container.childCount
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views once its view is destroyed.
        _binding = null
    }

}
