/*
 * Tailors the base interactive panel's tab list for the EE templates and supplies EE-specific
 * fragments for some tab tags. initView must edit liveFeatureTabs before calling super.initView(),
 * which builds the tabs from it. A forever observer on switch2FullScreen hides the tab row in full
 * screen. Outside template 2, it also moves the pager to page 0 and remembers the previous page
 * for restoring; onDestroyView removes that observer.
 */
package com.baijiayun.liveuiee

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.chat.ChatPadFragment
import com.baijiayun.liveuibase.panel.InteractiveFragment
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.toolbox.questionanswer.QAInteractiveFragment
import com.baijiayun.liveuibase.utils.isLiveEETemplate2

class LiveEEInteractiveFragment : InteractiveFragment() {
    companion object {
        fun newInstance() = LiveEEInteractiveFragment()
    }

    /**
     * Holds the page that was showing when full screen was entered, so it can be restored when
     * full screen ends.
     */
    private var currentItem = 0

    private val switch2FullScreenObserver by lazy {
        Observer<Pair<Boolean, Switchable>> {
            it?.let {
                tabLayout.visibility = if (it.first) View.GONE else View.VISIBLE
                if (!routerViewModel.isLiveEETemplate2) {
                    if (it.first) {
                        // For example, entering full screen on page 2 stores 2 and jumps to page
                        // 0; leaving full screen returns to page 2.
                        currentItem = viewPager.currentItem
                        if (currentItem != 0) {
                            viewPager.currentItem = 0
                        }
                    } else if (viewPager.currentItem != currentItem) {
                        viewPager.currentItem = currentItem
                    }
                }
            }
        }
    }

    override fun initView() {
        viewPager.setCanScroll(false)
        // Order matters: ppt is inserted at the front, graphic_live is appended, and template 2
        // then removes ppt, so template 2 never shows ppt.
        if (routerViewModel.liveRoom.templateType != LPConstants.TemplateType.LIVE_WALL) {
            liveFeatureTabs.add(0, "ppt")
        }
        if (routerViewModel.liveRoom.partnerConfig.industryType == 1) {
            if (routerViewModel.liveRoom.liveEEVM.graphicConfig.status == 1) {
                liveFeatureTabs.add("graphic_live")
            }
        }
        if (routerViewModel.isLiveEETemplate2) {
            if (routerViewModel.liveRoom.partnerConfig.enableLiveQuestionAnswer != 1) {
                liveFeatureTabs.remove("answer")
            }
            liveFeatureTabs.remove("ppt")
        }
        // Publishes the first remaining tab as the initial interactive index; this is skipped when
        // every tab was removed.
        if (liveFeatureTabs.isNotEmpty()) {
            routerViewModel.interactiveIndex.value = 0 to liveFeatureTabs[0]
        }
        super.initView()
        tabLayout.layoutParams.height = resources.getDimension(R.dimen.live_ee_interactive_tab_item_height).toInt()
        viewPager.offscreenPageLimit = 2
        // observeForever is not tied to a lifecycle, which is why onDestroyView must remove it.
        routerViewModel.switch2FullScreen.observeForever(switch2FullScreenObserver)
        routerViewModel.switch2MaxScreen.observe(this) {
            if (it != null) {
                pptOrVideoTv?.text = getStringByTag("ppt")
            }
        }
    }

    override fun getFragmentByTag(tag: String): Fragment {
        when (tag) {
            "ppt" -> return LiveEEPPTFragment.newInstance()
            "chat" -> if (isCurrentStudentOrVisitor && routerViewModel.liveRoom.partnerConfig.distinguishChatIdentity) {
                return ChatPadFragment.newInstance(false)
            }
            "answer" -> return QAInteractiveFragment.newInstance()
        }
        return super.getFragmentByTag(tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        routerViewModel.switch2FullScreen.removeObserver(switch2FullScreenObserver)
    }
}
