/* Stand-in for the maker's courseware presenter: keeps the window's lists in step with the room's
 * documents, cloud folders and homework, and deletes through the room. Playing is the subclass's. */
package com.baijiayun.liveuibase.widgets.courseware;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Binds the fragment to five room streams (document list changes, homework, homework upload
 * permission, cloud folder record, cloud files) on the main thread until unSubscribe clears them;
 * subscribe must run before deleteHomework, which uses the stored room.
 */
public abstract class CourseManagePresenter implements BaseCourseWareContract.BaseCourseWarePresenter {
    private final BaseCourseWareFragment view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LiveRoom liveRoom;

    public CourseManagePresenter(BaseCourseWareFragment view) {
        this.view = view;
    }

    @Override
    public void subscribe(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        disposables.add(liveRoom.docListVM.getObservableOfDocListChanged().observeOn(AndroidSchedulers.mainThread())
                .subscribe(docs -> view.refreshList()));
        disposables.add(liveRoom.docListVM.getObservableOfHomework().observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showHomework));
        disposables.add(liveRoom.docListVM.getObservableOfAllowUploadHomework().observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::updateAllowUpdateHomework));
        disposables.add(liveRoom.getCloudFileVM().getObservableOfDirRecord().observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::updateCloudDirRecord));
        disposables.add(liveRoom.getCloudFileVM().getObservableOfCloudFiles().observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showCloudFiles));
    }

    @Override
    public void unSubscribe() {
        disposables.clear();
    }

    @Override
    public void deleteHomework(String homeworkId, LPUploadHomeworkUserModel user) {
        liveRoom.docListVM.deleteHomework(homeworkId);
    }

    @Override
    public void deleteTranslating(UploadDocModel uploadDocModel) {
        view.removeUpload(uploadDocModel);
    }
}
