/*
 * A course-ware management panel that turns list actions into live-room requests and slide jumps.
 * initChildData fetches the RouterViewModel from the host activity and creates the page cache, and
 * both must exist before onCreateView subscribes the presenter. The listener asks for confirmation
 * before most deletes, then calls the doc, cloud-file or homework APIs. Playing a document looks
 * up its first page, in the cache or by scanning the doc list, and posts that page to the router
 * so the slide view can jump there.
 */
package com.baijiayun.liveuiee.menu.pptmanage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPDocModel
import com.baijiayun.livecore.models.LPUploadDocModel
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareContract
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareFragment.HomeworkRemindStatus
import com.baijiayun.liveuibase.widgets.courseware.CourseManagePresenter
import com.baijiayun.liveuibase.widgets.courseware.ICourseWareViewListener
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder

import java.util.HashMap

class PPTManageFragment : LiveEECourseWareFragment() {

    /**
     * Stays null unless the context is a LiveRoomBaseActivity, and is cleared in onDestroy; the
     * many !! uses below throw if it is null.
     */
    private var routerViewModel: RouterViewModel? = null
    /**
     * Maps a docId to the page where that document starts, filled by findDocListFirstPage.
     */
    private var pageIndexCaches: MutableMap<String, Int>? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Throws if initChildData did not find a router, because of the !!.
        presenter.subscribe(routerViewModel!!.liveRoom)
        return view
    }

    override fun initCourseWareViewListener(): ICourseWareViewListener {
        return object : ICourseWareViewListener {
            override fun onClose() {
                // Hides the panel through the router flag rather than removing the fragment
                // directly.
                routerViewModel!!.actionShowPPTManager.value = false
            }

            override fun onPlayImg(uploadDocModel: LPUploadDocModel) {
                // The upload's fileId is used as the docId key in playDoc.
                playDoc(uploadDocModel.fileId.toString())
            }

            override fun onReminderMsg(msg: String) {
                ToastCompat.showToast(getContext(), msg, Toast.LENGTH_SHORT)
            }

            override fun onRemindHomeworkSupport() {
                // Only the negative button changes state, switching the reminder to DO_NOT_REMIND;
                // the positive button just closes through autoDismiss.
                val dialog = ThemeMaterialDialogBuilder(context)
                    .backgroundColorRes(R.color.base_10p_black)
                    .content(R.string.base_course_manage_homework_support_remind_text)
                    .positiveText(R.string.base_live_i_know)
                    .negativeText(R.string.base_do_not_remind)
                    .onNegative { dialog, which -> homeworkRemindStatus = HomeworkRemindStatus.DO_NOT_REMIND }
                    .autoDismiss(true)
                    .build()
                dialog.view.background = ThemeDataUtil.getPopWindowBg(context)
                dialog.show()
            }

            override fun onDeleteDoc(fid: String, isReUpload: Boolean) {
                // A re-upload deletes the old document at once; any other delete waits for the
                // user to confirm.
                if (isReUpload) {
                    routerViewModel!!.liveRoom.docListVM.deleteDocument(fid)
                } else {
                    val dialog = ThemeMaterialDialogBuilder(context)
                        .backgroundColorRes(R.color.base_10p_black)
                        .content(R.string.base_course_manage_delete_doc_reminder)
                        .positiveText(R.string.base_course_manage_delete_confirm)
                        .positiveColor(ContextCompat.getColor(context!!, R.color.base_warning_color))
                        .onPositive { dialog, which -> routerViewModel!!.liveRoom.docListVM.deleteDocument(fid) }
                        .negativeText(R.string.base_cancel)
                        .autoDismiss(true)
                        .build()
                    dialog.view.background = ThemeDataUtil.getPopWindowBg(context)
                    dialog.show()
                }
            }

            override fun onDeleteMediaCourseware(fid: String?) {

            }

            /**
             * Deletes by the cloud file's fileId only after the positive button is pressed.
             */
            override fun onDeleteCloudFile(cloudFileModel: LPCloudFileModel) {
                val dialog = ThemeMaterialDialogBuilder(context)
                    .backgroundColorRes(R.color.base_10p_black)
                    .content(R.string.base_course_manage_delete_doc_reminder)
                    .positiveText(R.string.base_course_manage_delete_confirm)
                    .positiveColor(ContextCompat.getColor(context!!, R.color.base_warning_color))
                    .onPositive { dialog, which -> routerViewModel!!.liveRoom.cloudFileVM.deleteCloudFile(cloudFileModel.fileId) }
                    .negativeText(R.string.base_cancel)
                    .autoDismiss(true)
                    .build()
                dialog.view.background = ThemeDataUtil.getPopWindowBg(context)
                dialog.show()
            }

            override fun onDeleteHomework(homeworkId: String) {
                // On confirm, the request carries a homework-user copy of the current user made by
                // copyData.
                val dialog = ThemeMaterialDialogBuilder(context)
                    .backgroundColorRes(R.color.base_10p_black)
                    .content(R.string.base_course_manage_delete_homework_reminder)
                    .positiveText(R.string.base_course_manage_delete_confirm)
                    .positiveColor(ContextCompat.getColor(context!!, R.color.base_warning_color))
                    .onPositive { dialog, which -> presenter.deleteHomework(homeworkId, LPUploadHomeworkUserModel.copyData(routerViewModel!!.liveRoom.currentUser)) }
                    .negativeText(R.string.base_cancel)
                    .autoDismiss(true)
                    .build()
                dialog.view.background = ThemeDataUtil.getPopWindowBg(context)
                dialog.show()
            }

            override fun onCancelTransfer(uploadDocModel: UploadDocModel) {
                // On confirm, the presenter drops the document that is still converting.
                val dialog = ThemeMaterialDialogBuilder(context)
                    .backgroundColorRes(R.color.base_10p_black)
                    .content(R.string.base_course_manage_cancel_transfer_reminder)
                    .positiveText(R.string.base_course_manage_delete_confirm)
                    .positiveColor(ContextCompat.getColor(context!!, R.color.base_warning_color))
                    .onPositive { dialog, which -> presenter.deleteTranslating(uploadDocModel) }
                    .negativeText(R.string.base_cancel)
                    .autoDismiss(true)
                    .build()
                dialog.view.background = ThemeDataUtil.getPopWindowBg(context)
                dialog.show()
            }

            override fun onUpdateAllowUploadHomework(isAllow: Boolean) {
                // Wraps the flag in the request model that the doc list view model expects.
                routerViewModel!!.liveRoom.docListVM.requestUpdateAllowUploadHomework(LPAllowUploadHomeworkModel(isAllow))
            }

            override fun requestLoadNextPage(keyword: String) {
                // Passes the search keyword so the next homework page matches the current filter.
                routerViewModel!!.liveRoom.docListVM.requestNextPageHomework(keyword)
            }
        }
    }

    override fun initPresenter(): BaseCourseWareContract.BaseCourseWarePresenter {
        // The presenter's play request is routed back to the fragment by docId, and media
        // course-ware is refused with a long toast.
        return object : CourseManagePresenter(this@PPTManageFragment) {
            override fun playDoc(docModel: LPDocModel): Boolean {
                return this@PPTManageFragment.playDoc(docModel.docId)
            }

            override fun previewDoc(docModel: LPDocModel?) {

            }

            override fun playBds(bdsModel: LPDocModel) {

            }

            override fun playMediaCourseware(toPlayMedia: LPMediaCoursewareModel?) {
                ToastCompat.showToast(context, context!!.getString(R.string.base_course_manage_file_type_not_support_play), Toast.LENGTH_LONG)
            }
        }
    }

    /**
     * Always returns true, even when there is no router and nothing was posted. A cache hit skips
     * the scan; a document not found gives page 0.
     */
    @JvmName("playDoc")
    fun playDoc(docId: String): Boolean {
        if (routerViewModel != null) {
            val page = pageIndexCaches!![docId] ?: findDocListFirstPage(docId)
            // Observers of this value move the slide view to the given page.
            routerViewModel!!.notifyPPTPageCurrent.value = page
        }
        return true
    }

    // Steps over the doc list one document at a time (by its page count), caching each document's start page
    private fun findDocListFirstPage(docId: String): Int {
        // Assuming the list holds one entry per page, take A with 3 pages at 0–2 and B with 2
        // pages at 3–4: i=0 caches A, i=3 caches B, and i=5 ends the loop. Each miss rescans the
        // list but refreshes every document's entry.
        val docList: MutableList<LPDocModel> = routerViewModel!!.liveRoom.docListVM.docList
        var pageTotal = 0
        var i = 0
        while (i < docList.size) {
            val docModel = docList[i]
            pageTotal = docModel.totalPage
            pageIndexCaches!![docModel.docId] = docModel.page
            // The floor of 1 keeps the loop moving when totalPage is 0.
            i += Math.max(1, pageTotal)
        }
        // An unknown docId falls back to page 0.
        return pageIndexCaches!![docId] ?: 0
    }

    /**
     * Null after onDestroy, or when the host is not a LiveRoomBaseActivity.
     */
    override fun getLiveRoom(): LiveRoom? {
        return routerViewModel?.liveRoom
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any listener callback after this that uses !! on the router would throw.
        routerViewModel = null
    }

    override fun initChildData() {
        // Each call starts an empty cache, dropping the pages found earlier.
        pageIndexCaches = HashMap()
        if (context is LiveRoomBaseActivity) {
            routerViewModel = (context as LiveRoomBaseActivity).getRouterListener()
        }
    }
}
