/*
 * Covers the room screen's interactive tab area and the PPT fragment inside it. tabs finds the
 * single LiveEEInteractiveFragment, and tabTitles reads each tab's text in order from a freshly
 * entered room. ppt also searches child fragments, because the PPT fragment is one of the tab
 * pages. The tests check which tabs each template and partner setting produces, the router's
 * interactiveIndex as tabs are tapped, and how full screen hides the tabs. They also cover the PPT
 * drawing menus under H5 auth and drawing auth for students and teachers.
 */
package com.baijiayun.liveuiee

import android.view.View
import android.widget.TextView
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPBroadcastModel
import com.baijiayun.liveuibase.chat.ChatPadFragment
import com.baijiayun.liveuibase.toolbox.questionanswer.QAInteractiveFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InteractiveAreaTest {
    private fun tabs(activity: LiveEERoomActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<LiveEEInteractiveFragment>().single()

    /**
     * Every tab row child is cast to TextView, so each tab must be a plain TextView.
     */
    private fun tabTitles(room: LiveRoom) = tabs(enter(room).get()).tabLayout
        .let { row -> (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() } }

    /**
     * Flattens only one level of child fragments, which is enough because the PPT page sits
     * directly in the interactive fragment's pager.
     */
    private fun ppt(activity: LiveEERoomActivity) = activity.supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<LiveEEPPTFragment>().single()

    @Test
    fun tabsStartOnThePPTAndFullScreenHidesThemAndKeepsThePage() {
        val activity = enter(room()).get()
        val tabs = tabs(activity)
        // interactiveIndex pairs a tab position with a key. A fresh room starts on position 0, key
        // "ppt", and the Q&A tab gives 2 and "answer".
        assertEquals(0 to "ppt", activity.routerViewModel.interactiveIndex.value)
        assertEquals(listOf(LiveEEPPTFragment::class, ChatPadFragment::class, QAInteractiveFragment::class),
            tabs.childFragmentManager.fragments.map { it::class })
        // Without distinguishChatIdentity the chat page shows no "Discussion" text.
        // tabListsFollowTheTemplateAndTheRoom checks the case where it is set.
        assertTrue(findText(tabs.childFragmentManager.fragments[1].requireView(), "Discussion").isEmpty())
        tapText(tabs.tabLayout, "Q&A")
        assertEquals(2 to "answer", activity.routerViewModel.interactiveIndex.value)
        assertEquals(2, tabs.viewPager.currentItem)

        val fullScreen = activity.findViewById<View>(R.id.full_screen_iv)!!
        // Full screen sets the tab row to GONE and moves the pager to page 0. Leaving full screen
        // shows the row again and returns to the page chosen before, here 2.
        fullScreen.performClick()
        idle()
        assertEquals(View.GONE, tabs.tabLayout.visibility)
        assertEquals(0, tabs.viewPager.currentItem)
        fullScreen.performClick()
        idle()
        assertEquals(View.VISIBLE, tabs.tabLayout.visibility)
        assertEquals(2, tabs.viewPager.currentItem)
    }

    @Test
    fun tabListsFollowTheTemplateAndTheRoom() {
        // industryType 1 gives Courseware, Chat and Q&A, and graphic status 1 adds Graphic live.
        // TEMPLATE_2 and LIVE_WALL give only Chat, and enableLiveQuestionAnswer 1 adds Q&A back.
        assertEquals(listOf("Courseware", "Chat", "Q&A", "Graphic live"), tabTitles(room {
            partnerConfig.industryType = 1
            liveEEVM.graphicConfig.status = 1
        }))
        assertEquals(listOf("Courseware", "Chat", "Q&A"), tabTitles(room { partnerConfig.industryType = 1 }))
        assertEquals(listOf("Chat"), tabTitles(room { templateType = LPConstants.TemplateType.TEMPLATE_2 }))
        assertEquals(listOf("Chat"), tabTitles(room { templateType = LPConstants.TemplateType.LIVE_WALL }))
        assertEquals(listOf("Chat", "Q&A"), tabTitles(room {
            templateType = LPConstants.TemplateType.TEMPLATE_2
            partnerConfig.enableLiveQuestionAnswer = 1
        }))
        val chat = tabs(enter(room { partnerConfig.distinguishChatIdentity = true }).get()).childFragmentManager.fragments[1]
        assertEquals(1, findText(chat.requireView(), "Discussion").size)
    }

    @Test
    fun thePPTShowsInItsFragmentAndH5AuthBringsTheTouchModeToggle() {
        val room = room()
        val activity = enter(room).get()
        val fragment = ppt(activity)
        val view = fragment.requireView()
        // The router's single ppt view is attached to this fragment's ppt_container.
        assertEquals(view.findViewById<View>(R.id.ppt_container), activity.routerViewModel.ppt.parent)
        val penMenu = view.findViewById<View>(R.id.llPenMenu)!!
        val toggle = view.findViewById<View>(R.id.ivPPTAuth)!!
        assertEquals(View.GONE, penMenu.visibility)
        assertEquals(View.GONE, toggle.visibility)
        assertNull(latestToast())

        // When a student is granted H5 auth, the confirm tip is toasted and both the toggle and
        // the pen menu become VISIBLE, while ciPenContainer stays GONE.
        room.requestH5PPTAuth(true)
        idle()
        assertEquals(activity.getString(R.string.live_h5_ppt_auth_confirm_tip), latestToast())
        assertEquals(View.VISIBLE, toggle.visibility)
        assertEquals(View.VISIBLE, penMenu.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.ciPenContainer)!!.visibility)
        // Each click flips drawingMode between PPTTouchMode and Normal.
        toggle.performClick()
        assertEquals(LPConstants.PPTEditMode.PPTTouchMode, fragment.pptViewModel.drawingMode)
        toggle.performClick()
        assertEquals(LPConstants.PPTEditMode.Normal, fragment.pptViewModel.drawingMode)

        // Once a broadcast begins, a click is refused with the broadcast tip and drawingMode stays
        // Normal.
        room.observableOfBroadcastBegin.onNext(LPBroadcastModel(true))
        idle()
        toggle.performClick()
        assertEquals(activity.getString(R.string.bjy_live_broadcast_operate_tip), latestToast())
        assertEquals(LPConstants.PPTEditMode.Normal, fragment.pptViewModel.drawingMode)

        // Withdrawing auth toasts the cancel tip and hides the toggle and the pen menu again.
        room.requestH5PPTAuth(false)
        idle()
        assertEquals(activity.getString(R.string.live_h5_ppt_auth_cancel_tip), latestToast())
        assertEquals(View.GONE, toggle.visibility)
        assertEquals(View.GONE, penMenu.visibility)
    }

    @Test
    fun teachersDrawWithoutH5AuthStudentsWhenAllowedAndWarmingUpHidesTheRightMenu() {
        // A teacher has the pen menu without any auth, and warmingUpVideoEnabled hides
        // right_container. A later H5 auth request brings neither a toast nor the toggle.
        val teacherRoom = room(role = LPConstants.LPUserType.Teacher) { speakQueueVM.warmingUpVideoEnabled = true }
        val teacher = ppt(enter(teacherRoom).get()).requireView()
        assertEquals(View.VISIBLE, teacher.findViewById<View>(R.id.llPenMenu)!!.visibility)
        assertEquals(View.GONE, teacher.findViewById<View>(R.id.right_container)!!.visibility)
        teacherRoom.requestH5PPTAuth(true)
        idle()
        assertNull(latestToast())
        assertEquals(View.GONE, teacher.findViewById<View>(R.id.ivPPTAuth)!!.visibility)

        val room = room(2)
        val student = ppt(enter(room).get()).requireView()
        assertEquals(View.VISIBLE, student.findViewById<View>(R.id.right_container)!!.visibility)
        // Drawing auth is granted before H5 auth. With both, the student sees ciPenContainer as
        // well, unlike the previous test where only H5 auth was given and it stayed GONE.
        room.speakQueueVM.publishSubjectOfStudentDrawingAuth.onNext(true)
        idle()
        room.requestH5PPTAuth(true)
        idle()
        assertEquals(View.VISIBLE, student.findViewById<View>(R.id.llPenMenu)!!.visibility)
        assertEquals(View.VISIBLE, student.findViewById<View>(R.id.ciPenContainer)!!.visibility)
    }
}
