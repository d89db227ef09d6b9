/* Stand-in for the maker's interactive area: a row of tabs over a pager of the tabs' pages. A tab
 * changes the page and tells the router (interactiveIndex); the pager does not swipe. */
package com.baijiayun.liveuibase.panel

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.chat.ChatPadFragment
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.toolbox.questionanswer.QAInteractiveFragment

open class InteractiveFragment : BasePadFragment() {
    class NoScrollViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
        private var canScroll = true

        fun setCanScroll(canScroll: Boolean) {
            this.canScroll = canScroll
        }

        override fun onTouchEvent(ev: MotionEvent) = canScroll && super.onTouchEvent(ev)

        override fun onInterceptTouchEvent(ev: MotionEvent) = canScroll && super.onInterceptTouchEvent(ev)
    }

    /** The tabs by tag, in order: the room's chat and Q&A to begin with. */
    val liveFeatureTabs = mutableListOf("chat", "answer")
    lateinit var tabLayout: LinearLayout
    lateinit var viewPager: NoScrollViewPager
    var pptOrVideoTv: TextView? = null

    val isCurrentStudentOrVisitor: Boolean
        get() = routerViewModel.liveRoom.currentUser.type.let {
            it == LPConstants.LPUserType.Student || it == LPConstants.LPUserType.Visitor
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        tabLayout = LinearLayout(requireContext())
        root.addView(tabLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        viewPager = NoScrollViewPager(requireContext()).apply { id = View.generateViewId() }
        root.addView(viewPager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun init(view: View) {
        initView()
    }

    /** Builds a tab and a page for each tag of liveFeatureTabs. */
    open fun initView() {
        val tags = liveFeatureTabs.toList()
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = tags.size

            override fun getItem(position: Int) = getFragmentByTag(tags[position])
        }
        tags.forEachIndexed { index, tag ->
            val tab = TextView(requireContext()).apply {
                text = getStringByTag(tag)
                setPadding(24, 12, 24, 12)
                setOnClickListener {
                    viewPager.currentItem = index
                    routerViewModel.interactiveIndex.value = index to tag
                }
            }
            if (tag == "ppt") pptOrVideoTv = tab
            tabLayout.addView(tab)
        }
    }

    open fun getFragmentByTag(tag: String): Fragment = when (tag) {
        "chat" -> ChatPadFragment.newInstance(true)
        "answer" -> QAInteractiveFragment.newInstance()
        else -> Fragment()
    }

    /** A tab's title; the PPT tab names what is in max screen. */
    fun getStringByTag(tag: String): String = when (tag) {
        "ppt" -> if (routerViewModel.switch2MaxScreen.value?.switchableType.let { it == null || it == SwitchableType.PPT }) "Courseware" else "Video"
        "chat" -> routerViewModel.liveRoom.partnerConfig.messageTabTitle ?: "Chat"
        "answer" -> "Q&A"
        "graphic_live" -> "Graphic live"
        else -> tag
    }
}
