/*
 * Base for this module's courseware panel, leaving the presenter, the view listener, child data
 * and the LiveRoom to subclasses. onCreateView inflates the list layout and calls the subclass
 * hooks in a fixed order. It then wires the search box, the student-upload toggle and the "more"
 * menu, and applies the current tab. Users who are not teachers or assistants are locked to the
 * homework tab with search and the permission toggle hidden. Cloud-folder navigation keeps
 * dirRecordList as the path from root to the current folder. It reports the folder name through
 * CloudTitleChangeListener and walks back through LiveRoom's cloud file view model.
 */
package com.baijiayun.liveuiee.menu.pptmanage;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.ExtensionKt;
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareContract;
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareFragment;
import com.baijiayun.liveuibase.widgets.courseware.ICourseWareViewListener;
import com.baijiayun.liveuibase.widgets.courseware.models.TabState;
import com.baijiayun.liveuiee.R;

import java.util.List;

public abstract class LiveEECourseWareFragment extends BaseCourseWareFragment {
    private CloudTitleChangeListener cloudTitleChangeListener;

    protected LiveEECourseWareFragment() {
        // Base-class field: the image picker defaults to portrait orientation in this panel.
        this.defaultPickImageOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        contentView = LayoutInflater.from(context).inflate(R.layout.bjy_ee_courseware_content_list, container, false);
        // The presenter and child data are set up before view ids are bound. The listener is
        // assigned before the click handlers below can call it.
        presenter = initPresenter();//初始化presenter
        initChildData();//初始化子模块数据
        initViewId();
        //初始化courseview监听器
        courseWareViewListener = initCourseWareViewListener();
        contentView.setOnTouchListener(this);
        contentView.setBackground(ThemeDataUtil.getCommonWindowBg(context));
        initCoursewareContainer();
        // Starts with student upload allowed, which also shows the document operation row for
        // non-staff users.
        updateAllowUpdateHomework(true);
        //初始化view的监听事件
        contentView.findViewById(R.id.window_course_ware_enable_student_upload_tv).setOnClickListener(v -> cbEnableStudentUpload.performClick());
        // isChecked is read after the click has already flipped it, so the listener receives the
        // new state.
        cbEnableStudentUpload.setOnClickListener(v -> courseWareViewListener.onUpdateAllowUploadHomework(cbEnableStudentUpload.isChecked()));
        // Any editor action only drops focus; returning true consumes it.
        etSearcher.setOnEditorActionListener((v, actionId, event) -> {
            clearEditFocus(etSearcher);
            return true;
        });
        contentView.findViewById(R.id.window_course_ware_search_clear).setOnClickListener(v -> {
            clearEditFocus(etSearcher);
            etSearcher.setText("");
        });
        contentView.findViewById(R.id.window_course_ware_cloud_more_iv).setOnClickListener(v -> showMoreMenuPopupWindow());
        // showAsUserType runs after this and may override the tab to HomeworkFile.
        updateTabView(tabState);
        showAsUserType();
        return contentView;
    }

    /**
     * 如果是助教或者老师就先不处理
     */
    private void showAsUserType() {
        if (!isTeacherOrAssistant()) {
            updateTabView(TabState.HomeworkFile);
            setVisibility(R.id.window_course_ware_homework_stu_permission_container, false);
            setVisibility(R.id.window_course_ware_search_container, false);
        }
    }

    /**
     * Empty override: the base class's call here does nothing in this layout.
     */
    @Override
    protected void initTabsAndDirTextView() {
    }

    /**
     * Empty override: no upload label is changed here.
     */
    @Override
    protected void updateUploadText() {
    }

    /**
     * Empty override: no tab selection styling is applied here.
     */
    @Override
    protected void updateTabSelected() {
    }

    @Override
    protected void updateHomeworkHintVisibility() {
        setVisibility(R.id.window_course_ware_homework_stu_permission_container, tabState == TabState.HomeworkFile);
    }

    @Override
    protected void updateFinderRecordView() {
        // The more button is hidden only inside a cloud subfolder. Homework tab: shown; cloud tab
        // with two records: hidden; cloud root: shown.
        boolean showMoreButton = tabState != TabState.CloudFile || dirRecordList.size() == 0;
        setVisibility(R.id.window_course_ware_cloud_more_iv, showMoreButton);
    }

    protected abstract void initChildData();

    protected abstract ICourseWareViewListener initCourseWareViewListener();

    protected abstract BaseCourseWareContract.BaseCourseWarePresenter initPresenter();

    protected abstract LiveRoom getLiveRoom();

    @Override
    public void updateAllowUpdateHomework(boolean isAllow) {
        cbEnableStudentUpload.setChecked(isAllow);
        if (!isTeacherOrAssistant()) {
            int visibility = isAllow ? View.VISIBLE : View.GONE;
            contentView.findViewById(R.id.window_course_ware_doc_operate_container).setVisibility(visibility);
        }
    }

    @Override
    public void updateCloudDirRecord(List<LPCloudFileModel> dirRecordModels) {
        // The list is stored on every tab so it is current when the cloud tab is shown again.
        this.dirRecordList = dirRecordModels;
        updateFinderRecordView();
        if (tabState != TabState.CloudFile) {
            return;
        }
        // An empty path means the cloud root, with a null title and the icon disabled. Otherwise
        // the last record names the current folder, e.g. [A, B] gives "B".
        // setCloudTitleChangeListener must have been called before this runs on the cloud tab.
        if (dirRecordModels.isEmpty()) {
            cloudTitleChangeListener.changeTitle(null, true);
        } else {
            cloudTitleChangeListener.changeTitle(dirRecordModels.get(dirRecordModels.size() - 1).getName(), false);
        }
    }

    @Override
    public void back2ParentDir() {
        if (tabState != TabState.CloudFile) {
            return;
        }
        if (dirRecordList.isEmpty()) {
            return;
        }
        // With three records, index 1 is requested, which is the parent folder. With one record,
        // the full root listing is also requested, and index -1 is passed next.
        if (dirRecordList.size() == 1) {
            getLiveRoom().getCloudFileVM().requestCloudFileAll();
        }
        getLiveRoom().getCloudFileVM().requestBackDirRecord(dirRecordList.size() - 2);
    }

    protected void showMoreMenuPopupWindow() {
        // A new popup is built on every tap; the upload label depends on the current tab.
        View view = View.inflate(context, R.layout.bjy_ee_popup_window_cloud_create_layout, null);
        view.setBackground(ThemeDataUtil.getPopWindowBg(context));
        ((TextView) view.findViewById(R.id.window_course_ware_upload_name)).setText(
                tabState == TabState.HomeworkFile ? com.baijiayun.liveuibase.R.string.base_course_manage_upload_homework_file : com.baijiayun.liveuibase.R.string.base_course_manage_upload_file);
        PopupWindow createPopupWindow = new PopupWindow(view);
        view.findViewById(R.id.window_course_ware_upload).setOnClickListener(v -> {
            createPopupWindow.dismiss();
            // Only assistants are checked for the documentUpload admin right; other roles skip the
            // check.
            if (getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
                if (!getLiveRoom().getAdminAuth().documentUpload) {
                    showToast(getString(com.baijiayun.liveuibase.R.string.base_ui_forbid_upload_ppt));
                    return;
                }
            }
            // On the homework tab the system file manager opens with the homework upload type;
            // other tabs use the base upload dialog.
            if (tabState == TabState.HomeworkFile) {
                ExtensionKt.openSystemFileManager(this, BaseUIConstant.UploadType.HomeWork.getValue(), false);
            } else {
                showUploadDialog();
            }
        });
        view.findViewById(R.id.window_course_ware_upload_image).setOnClickListener(v -> {
            createPopupWindow.dismiss();
            doUploadImage();
        });
        // The popup is 150dp wide, wraps its height and is focusable, and it is anchored below the
        // more icon.
        createPopupWindow.setWidth(UtilsKt.getDp(150));
        createPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        createPopupWindow.setFocusable(true);
        createPopupWindow.showAsDropDown(contentView.findViewById(R.id.window_course_ware_cloud_more_iv));
        createPopupWindow.update();
    }

    public void setCloudTitleChangeListener(CloudTitleChangeListener cloudTitleChangeListener) {
        this.cloudTitleChangeListener = cloudTitleChangeListener;
    }

    @FunctionalInterface
    interface CloudTitleChangeListener {
        /**
         * A null title with disableIcon true marks the cloud root; otherwise the title is the
         * current folder's name.
         */
        void changeTitle(String title, boolean disableIcon);
    }
}
