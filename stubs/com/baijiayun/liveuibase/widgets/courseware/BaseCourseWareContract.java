/* Stand-in for the maker's courseware contract: the presenter that the window's fragment uses. */
package com.baijiayun.liveuibase.widgets.courseware;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;

public interface BaseCourseWareContract {
    interface BaseCourseWarePresenter {
        void subscribe(LiveRoom liveRoom);

        void unSubscribe();

        boolean playDoc(LPDocModel docModel);

        void previewDoc(LPDocModel docModel);

        void playBds(LPDocModel bdsModel);

        void playMediaCourseware(LPMediaCoursewareModel toPlayMedia);

        void deleteHomework(String homeworkId, LPUploadHomeworkUserModel user);

        void deleteTranslating(UploadDocModel uploadDocModel);
    }
}
