/* Stand-in for the maker's courseware window listener, which the host fragment implements. */
package com.baijiayun.liveuibase.widgets.courseware;

import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;

/**
 * Callbacks for closing, reminders, deletions, transfer cancels, homework upload permission and
 * next-page loading.
 */
public interface ICourseWareViewListener {
    void onClose();

    void onPlayImg(LPUploadDocModel uploadDocModel);

    void onReminderMsg(String msg);

    void onRemindHomeworkSupport();

    void onDeleteDoc(String fid, boolean isReUpload);

    void onDeleteMediaCourseware(String fid);

    void onDeleteCloudFile(LPCloudFileModel cloudFileModel);

    void onDeleteHomework(String homeworkId);

    void onCancelTransfer(UploadDocModel uploadDocModel);

    void onUpdateAllowUploadHomework(boolean isAllow);

    void requestLoadNextPage(String keyword);
}
