/*
 * Drives the courseware manager window inside the room activity under Robolectric, checking it
 * against the room's document, cloud-file and homework state. Each test builds a room with a role
 * and contents, enters it, sets the router's show flag, and then finds the window among the
 * toolbox layer's children by its tag. Interaction goes through visible labels, dialog buttons and
 * the more popup. Results are read back from the room's view models and the router's live data.
 * Uploads are simulated by taking the request the picker was started with and returning a file or
 * content URI as its result. Every call to open replaces activity and window, so the other helpers
 * always act on the most recently opened window.
 */
package com.baijiayun.liveuiee

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.baijiayun.livebase.context.LPConstants.LPUserType
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPAdminAuthModel
import com.baijiayun.livecore.models.LPDocModel
import com.baijiayun.livecore.models.LPHomeworkModel
import com.baijiayun.livecore.models.LPUserModel
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel
import com.baijiayun.liveuibase.base.BaseUIConstant.UploadType
import com.baijiayun.liveuibase.widgets.courseware.models.TabState
import com.baijiayun.liveuiee.menu.pptmanage.PPTManageFragment
import com.baijiayun.liveuiee.menu.pptmanage.PPTManagerWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PPTManagerTest {
    /**
     * Reassigned by every open call; all the other helpers read these, so open must run first in
     * each test.
     */
    private lateinit var activity: LiveEERoomActivity
    private lateinit var window: PPTManagerWindow

    /**
     * Builds a room for the role, applies setUp to it before entering, then opens the manager on
     * it.
     */
    private fun open(role: LPUserType, setUp: LiveRoom.() -> Unit = {}) = open(room(role = role, setUp = setUp))

    /** Enters the room as its current user and opens the manager as the menu entries do. */
    private fun open(room: LiveRoom): LiveRoom {
        activity = enter(room).get()
        // Reading nextStartedActivityForResult takes the pending entry off the queue, so the empty
        // loop drains it and a later upload sees only the picker request.
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit // the host's start of the room
        // Idling after the flag change lets the activity attach the window before the layer is
        // searched.
        activity.routerViewModel.actionShowPPTManager.value = true
        idle()
        val layer = activity.toolboxLayer!!
        // single() makes the test fail unless exactly one toolbox child carries a PPTManagerWindow
        // as its tag.
        window = (0 until layer.childCount).map { layer.getChildAt(it).tag }.filterIsInstance<PPTManagerWindow>().single()
        return room
    }

    private fun text(res: Int) = activity.getString(res)
    /**
     * Reads the second child of the window's first view group as its header title.
     */
    private fun title() = (((window.view as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1) as TextView).text.toString()
    private fun tap(label: String) = tapText(window.view, label)
    /**
     * isShown also checks every ancestor's visibility, so a row inside a hidden page counts as
     * absent.
     */
    private fun shows(label: String) = findText(window.view, label).any { it.isShown }
    /**
     * Checks only the view's own visibility flag, not its parents'; the !! makes a missing id fail
     * the test at once.
     */
    private fun visible(id: Int) = window.view.findViewById<View>(id)!!.visibility == View.VISIBLE
    private fun fragment() = activity.supportFragmentManager.fragments.filterIsInstance<PPTManageFragment>().single()

    /** Taps the action (Play, Delete, Cancel) in the row of name. */
    private fun row(name: String, action: String) = tapText(findText(window.view, name).single().parent as View, action)

    /**
     * Taps label in the most recently shown dialog; the !! makes the test fail if no dialog has
     * been shown.
     */
    private fun answer(label: String) = tapText(latestDialog()!!.window!!.decorView, label)

    /** Opens the more popup and taps label; returns the request the picker was started with. */
    private fun upload(label: String): ShadowActivity.IntentForResult? {
        window.view.findViewById<View>(R.id.window_course_ware_cloud_more_iv)!!.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        (findText(popup.contentView, label).single().parent as View).performClick() // the label's row takes the tap
        // Choosing an entry must dismiss the popup.
        assertFalse(popup.isShowing)
        // Null means nothing was started, as happens when an upload is refused.
        return shadowOf(activity).nextStartedActivityForResult
    }

    private fun pick(request: Intent, uri: Uri) {
        // Returns an OK result carrying uri as its data, as if the picker had answered the
        // request, then idles so the window handles it.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    /**
     * Only a URI under the temp directory; the tests never create the file itself.
     */
    private fun file(name: String) = Uri.fromFile(File(System.getProperty("java.io.tmpdir"), name))

    @Test
    fun organisationTeacherNavigatesTheFileListsAndExits() {
        // An organisation teacher with homework enabled starts on the navigation page, where Back
        // and Refresh stay hidden until a tab is entered.
        val room = open(LPUserType.Teacher) {
            isOrganizationUser = true
            partnerConfig.enableUseHomeWork = 1
            docListVM.addDocument("d1", "a.pptx", 2)
        }
        assertEquals(text(R.string.live_pptmanager_navigation_title), title())
        assertFalse(shows("Back") || shows("Refresh"))
        tap(text(R.string.base_course_manage_class_tab))
        assertEquals(text(R.string.base_course_manage_class_tab), title())
        assertTrue(shows("a.pptx") && shows("Back") && shows("Refresh"))
        // A doc added straight to docList after opening must appear once Refresh is tapped.
        room.docListVM.docList.add(LPDocModel("d2", "b.pptx", 2, 1))
        tap("Refresh")
        assertTrue(shows("b.pptx"))
        tap("Back")
        tap(text(R.string.base_course_manage_cloud_tab))
        assertEquals(text(R.string.base_course_manage_cloud_tab), title())
        tap("Back")
        assertEquals(text(R.string.live_pptmanager_navigation_title), title())
        tap(text(R.string.base_course_manage_homework_tab))
        assertEquals(text(R.string.base_course_manage_homework_tab), title())
        // Entering the homework page also switches the fragment's tab state.
        assertEquals(TabState.HomeworkFile, fragment().tabState)
        // Exit clears the show flag, removes the window's view from the toolbox layer (index -1)
        // and destroys the window.
        tap("Exit")
        assertEquals(false, activity.routerViewModel.actionShowPPTManager.value)
        assertEquals(-1, activity.toolboxLayer!!.indexOfChild(window.view))
        assertTrue(window.isDestroy)
    }

    @Test
    fun eachRoleStartsOnItsPage() {
        // A student with homework enabled opens directly on the homework page, with no search box.
        open(LPUserType.Student) { partnerConfig.enableUseHomeWork = 1; isOrganizationUser = true }
        assertEquals(text(R.string.base_course_manage_homework_tab), title())
        assertEquals(TabState.HomeworkFile, fragment().tabState)
        assertFalse(visible(R.id.window_course_ware_search_container))

        // A plain teacher, with neither the organisation flag nor homework, goes straight to the
        // class files.
        open(LPUserType.Teacher)
        assertEquals(text(R.string.base_course_manage_class_tab), title())
        assertEquals(TabState.DocFile, fragment().tabState)

        // An assistant with homework on stays on navigation: the homework tab is listed but the
        // cloud tab is not, since that tab follows isOrganizationUser.
        open(LPUserType.Assistant) { partnerConfig.enableUseHomeWork = 1 }
        assertEquals(text(R.string.live_pptmanager_navigation_title), title())
        assertTrue(shows(text(R.string.base_course_manage_homework_tab)))
        assertFalse(shows(text(R.string.base_course_manage_cloud_tab)))

        // The opposite case: with only the organisation flag set, the cloud tab shows and the
        // homework tab does not.
        open(LPUserType.Teacher) { isOrganizationUser = true }
        assertTrue(shows(text(R.string.base_course_manage_cloud_tab)))
        assertFalse(shows(text(R.string.base_course_manage_homework_tab)))
    }

    @Test
    fun cloudFoldersChangeTheTitleAndBackGoesToTheParent() {
        // Two levels of folders: Outer holds Inner, which holds deep.pdf; folder rows are labelled
        // with a trailing slash.
        val inner = LPCloudFileModel("B", "Inner", mutableListOf(LPCloudFileModel("f2", "deep.pdf")))
        val outer = LPCloudFileModel("A", "Outer", mutableListOf(inner))
        val room = open(LPUserType.Teacher) {
            isOrganizationUser = true
            cloudFileVM.rootFiles.addAll(listOf(outer, LPCloudFileModel("f1", "top.pdf")))
        }
        tap(text(R.string.base_course_manage_cloud_tab))
        tap("Outer/")
        assertEquals("Outer", title())
        tap("Inner/")
        assertEquals("Inner", title())
        assertTrue(shows("deep.pdf"))
        // Refresh reloads the current folder without leaving it.
        tap("Refresh")
        assertEquals("Inner", title())
        tap("Back")
        assertEquals("Outer", title())
        // After one Back, dirRecord holds only the path down to the folder now shown, that is just
        // outer.
        assertEquals(listOf(outer), room.cloudFileVM.dirRecord)
        tap("Back")
        assertEquals(text(R.string.base_course_manage_cloud_tab), title())
        assertTrue(shows("top.pdf") && shows("Outer/"))
        tap("Back")
        assertEquals(text(R.string.live_pptmanager_navigation_title), title())
    }

    @Test
    fun playingADocJumpsToItsFirstPage() {
        // The third argument of addDocument sets how far later docs start: playing b.pptx lands on
        // 3 (after a's 3), c.pptx on 3 + 2 = 5, and a.pptx on 0.
        open(LPUserType.Teacher) {
            docListVM.addDocument("d1", "a.pptx", 3)
            docListVM.addDocument("d2", "b.pptx", 2)
            docListVM.addDocument("d3", "c.pptx", 1)
            docListVM.mediaCoursewareList.add(LPMediaCoursewareModel("m1", "clip.mp4"))
        }
        val page = activity.routerViewModel.notifyPPTPageCurrent
        row("b.pptx", "Play")
        assertEquals(3, page.value)
        row("c.pptx", "Play")
        assertEquals(5, page.value)
        row("a.pptx", "Play")
        assertEquals(0, page.value)
        page.value = 7
        // An id that matches no doc sends the page from 7 back to 0.
        fragment().playDoc("unknown")
        assertEquals(0, page.value)
        // Media courseware has a Play action but only toasts that the type cannot be played.
        row("clip.mp4", "Play")
        assertEquals(text(R.string.base_course_manage_file_type_not_support_play), latestToast())
    }

    @Test
    fun deletesAskFirstThenGoThroughTheRoom() {
        val room = open(LPUserType.Teacher) {
            isOrganizationUser = true
            partnerConfig.enableUseHomeWork = 1
            docListVM.addDocument("d1", "a.pptx", 2)
            cloudFileVM.rootFiles.add(LPCloudFileModel("f1", "top.pdf"))
            docListVM.homeworkList.add(LPHomeworkModel("h1", "essay.doc", "Ann"))
        }
        tap(text(R.string.base_course_manage_class_tab))
        // Cancel in the confirm dialog leaves docList as it was; only the confirm button deletes,
        // through the room.
        row("a.pptx", "Delete")
        answer(text(R.string.base_cancel))
        assertEquals(2, room.docListVM.docList.size)
        row("a.pptx", "Delete")
        answer(text(R.string.base_course_manage_delete_confirm))
        assertTrue(room.docListVM.docList.isEmpty())
        assertFalse(shows("a.pptx"))
        tap("Back")

        tap(text(R.string.base_course_manage_cloud_tab))
        // Cloud files follow the same confirm-then-delete path through cloudFileVM.
        row("top.pdf", "Delete")
        answer(text(R.string.base_course_manage_delete_confirm))
        assertTrue(room.cloudFileVM.rootFiles.isEmpty())
        assertFalse(shows("top.pdf"))
        tap("Back")

        tap(text(R.string.base_course_manage_homework_tab))
        // The first visit to the homework page pops a reminder; "do not remind" stops it, so the
        // later visit at the end opens no new dialog.
        answer(text(R.string.base_do_not_remind))
        // Homework rows are labelled with the file name followed by the uploader in brackets.
        row("essay.doc (Ann)", "Delete")
        answer(text(R.string.base_course_manage_delete_confirm))
        assertTrue(room.docListVM.homeworkList.isEmpty())
        assertFalse(shows("essay.doc (Ann)"))
        tap("Back")
        // Counting shown dialogs before and after proves the second homework visit opened none.
        val shown = ShadowDialog.getShownDialogs().size
        tap(text(R.string.base_course_manage_homework_tab))
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun homeworkSwitchPagesAndSearch() {
        val room = open(LPUserType.Teacher) {
            partnerConfig.enableUseHomeWork = 1
            (1..12).forEach { docListVM.homeworkList.add(LPHomeworkModel("h$it", "hw$it", "Ann")) }
        }
        tap(text(R.string.base_course_manage_homework_tab))
        answer(text(R.string.base_live_i_know))
        // The upload switch starts on; tapping it turns allowUploadHomework off.
        tap("Allow students to upload")
        assertFalse(room.docListVM.allowUploadHomework)
        // Homework loads ten rows at a time: of 12, ten show first and the footer loads the last
        // two.
        assertEquals(10, fragment().rows.size)
        val more = window.view.findViewById<View>(R.id.window_course_ware_file_refresh_footer)!!
        more.performClick()
        idle()
        assertEquals(12, fragment().rows.size)
        val search = window.view.findViewById<EditText>(R.id.window_course_ware_searcher)!!
        // With the query "hw1", the next load keeps hw1 and hw10 to hw12, so hw12 shows and hw2
        // does not.
        search.setText("hw1")
        more.performClick()
        idle()
        assertTrue(shows("hw12 (Ann)") && !shows("hw2 (Ann)"))
        assertTrue(search.requestFocus())
        // The IME search action drops the field's focus.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertFalse(search.hasFocus())
        window.view.findViewById<View>(R.id.window_course_ware_search_clear)!!.performClick()
        assertEquals("", search.text.toString())

        // Uploads are off: a student who opens the window now has no upload entry.
        val teacher = room.currentUser
        // The same room is reopened for a student, so the upload entry follows the room's allow
        // flag, which is off here.
        val student = LPUserModel("u2", "Ann", LPUserType.Student)
        room.currentUser = student
        open(room)
        val entry = R.id.window_course_ware_cloud_more_iv
        assertFalse(window.view.findViewById<View>(entry)!!.isShown)
        room.currentUser = teacher
        // The teacher's checkbox comes back unchecked, matching the flag, and tapping it turns
        // uploads back on.
        open(room)
        tap(text(R.string.base_course_manage_homework_tab))
        val box = window.view.findViewById<CheckBox>(R.id.window_course_ware_enable_student_upload_check_box)!!
        assertFalse(box.isChecked)
        tap("Allow students to upload")
        assertTrue(room.docListVM.allowUploadHomework)
        room.currentUser = student
        open(room)
        assertTrue(window.view.findViewById<View>(entry)!!.isShown)
        // An update pushed through the room hides the entry in the already open student window,
        // with no reopen.
        room.docListVM.requestUpdateAllowUploadHomework(LPAllowUploadHomeworkModel(false))
        idle()
        assertFalse(window.view.findViewById<View>(entry)!!.isShown)
    }

    @Test
    fun uploadedFilesComeBackThroughTheActivityToTheList() {
        val room = open(LPUserType.Teacher) { docListVM.addDocument("d1", "a.pptx", 2) }
        // "Upload file" starts an ACTION_GET_CONTENT picker whose request code is the Document
        // upload type's value.
        val request = upload(text(R.string.base_course_manage_upload_file))!!
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals(UploadType.Document.value, request.requestCode)
        pick(request.intent, file("notes.pdf"))
        assertTrue(shows("Uploading notes.pdf"))
        // A picked file shows as an "Uploading" row; cancelling it asks for the same delete
        // confirmation as a finished file.
        row("Uploading notes.pdf", "Cancel")
        answer(text(R.string.base_course_manage_delete_confirm))
        assertFalse(shows("Uploading notes.pdf"))

        // Picking a file named like the existing doc must leave docList empty and still show the
        // upload row.
        pick(upload(text(R.string.base_course_manage_upload_file))!!.intent, file("a.pptx"))
        assertTrue(room.docListVM.docList.isEmpty())
        assertTrue(shows("Uploading a.pptx"))

        // The image entry starts the picker with the Image upload type's request code.
        val image = upload("Upload image")!!.also { assertEquals(UploadType.Image.value, it.requestCode) }.intent
        pick(image, file("photo.png"))
        assertTrue(shows("Uploading photo.png"))

        // A content URI with no provider behind it toasts that the file does not exist.
        pick(image, Uri.parse("content://nowhere/1"))
        assertEquals(text(R.string.live_file_not_exist), latestToast())
        // BrokenProvider registered under the "broken" authority makes reading the picked file
        // throw, which toasts a load error instead.
        Robolectric.setupContentProvider(BrokenProvider::class.java, "broken")
        pick(image, Uri.parse("content://broken/1"))
        assertEquals(text(R.string.live_load_file_error), latestToast())
    }

    @Test
    fun homeworkUploadsUseTheFileManagerAndAssistantsNeedTheRight() {
        // A student's upload entry is the homework upload, sent with the HomeWork request code.
        open(LPUserType.Student)
        val request = upload(text(R.string.base_course_manage_upload_homework_file))!!
        assertEquals(UploadType.HomeWork.value, request.requestCode)
        pick(request.intent, file("mine.doc"))
        assertTrue(shows("Uploading mine.doc"))

        // Without the documentUpload right an assistant starts no picker and gets a toast instead.
        open(LPUserType.Assistant) { adminAuth = LPAdminAuthModel(documentUpload = false) }
        assertNull(upload(text(R.string.base_course_manage_upload_file)))
        assertEquals(text(R.string.base_ui_forbid_upload_ppt), latestToast())
    }

    /**
     * Answers every query with an IllegalStateException; the other operations do nothing, so only
     * reading the picked content fails.
     */
    class BrokenProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = throw IllegalStateException()
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
