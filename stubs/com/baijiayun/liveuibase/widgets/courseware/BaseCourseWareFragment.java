/* Stand-in for the maker's courseware window base: one list per tab (class files, cloud disk,
 * homework), read from the stand-in room's documents, folders and homework, with each row's play,
 * open and delete actions; uploads are listed while they transfer (the transfer itself needs the
 * maker's server). Subclasses give the layout's extra views and the listener. */
package com.baijiayun.liveuibase.widgets.courseware;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPHomeworkModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.ExtensionKt;
import com.baijiayun.liveuibase.widgets.courseware.models.TabState;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseCourseWareFragment extends Fragment implements View.OnTouchListener {
    public enum HomeworkRemindStatus {REMIND, DO_NOT_REMIND}

    protected Context context;
    protected View contentView;
    protected BaseCourseWareContract.BaseCourseWarePresenter presenter;
    protected ICourseWareViewListener courseWareViewListener;
    protected int defaultPickImageOrientation;
    protected TabState tabState = TabState.DocFile;
    protected List<LPCloudFileModel> dirRecordList = new ArrayList<>();
    protected CheckBox cbEnableStudentUpload;
    protected EditText etSearcher;
    protected HomeworkRemindStatus homeworkRemindStatus = HomeworkRemindStatus.REMIND;
    private final List<UploadDocModel> uploads = new ArrayList<>();
    private final List<Object> rows = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RowAdapter();

    protected abstract LiveRoom getLiveRoom();

    public TabState getTabState() {
        return tabState;
    }

    public void setTabState(TabState state) {
        if (getView() == null) tabState = state;
        else updateTabView(state);
    }

    public List<Object> getRows() {
        return rows;
    }

    protected void initViewId() {
        cbEnableStudentUpload = contentView.findViewById(R.id.window_course_ware_enable_student_upload_check_box);
        etSearcher = contentView.findViewById(R.id.window_course_ware_searcher);
        SmartRefreshLayout refreshLayout = contentView.findViewById(R.id.window_course_ware_file_refresh_layout);
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (tabState == TabState.HomeworkFile) courseWareViewListener.requestLoadNextPage(etSearcher.getText().toString());
        });
    }

    protected void initCoursewareContainer() {
        RecyclerView recyclerView = contentView.findViewById(R.id.window_course_ware_file_list_rl);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    protected void initTabsAndDirTextView() {
    }

    protected void updateUploadText() {
    }

    protected void updateTabSelected() {
    }

    protected void updateHomeworkHintVisibility() {
    }

    protected void updateFinderRecordView() {
    }

    public void updateAllowUpdateHomework(boolean isAllow) {
    }

    public void updateCloudDirRecord(List<LPCloudFileModel> dirRecordModels) {
        dirRecordList = dirRecordModels;
    }

    public void back2ParentDir() {
    }

    /** Shows a tab and asks the room for its data; teachers are reminded what homework supports. */
    public void updateTabView(TabState state) {
        tabState = state;
        initTabsAndDirTextView();
        updateTabSelected();
        updateHomeworkHintVisibility();
        updateFinderRecordView();
        updateUploadText();
        if (state == TabState.CloudFile) {
            getLiveRoom().getCloudFileVM().requestCloudFileAll();
        } else if (state == TabState.HomeworkFile) {
            courseWareViewListener.requestLoadNextPage(etSearcher.getText().toString());
            if (isTeacherOrAssistant() && homeworkRemindStatus == HomeworkRemindStatus.REMIND) {
                courseWareViewListener.onRemindHomeworkSupport();
            }
        }
        refreshList();
    }

    public void onRefreshDocList() {
        if (tabState == TabState.CloudFile) {
            getLiveRoom().getCloudFileVM().requestBackDirRecord(dirRecordList.size() - 1);
        }
        refreshList();
    }

    /** Lists the picked files as uploads; a document of a name already in the room replaces it. */
    public void onUpload(Map<BaseUIConstant.UploadType, String> uploadPath) {
        for (Map.Entry<BaseUIConstant.UploadType, String> entry : uploadPath.entrySet()) {
            UploadDocModel upload = new UploadDocModel(entry.getValue(), entry.getKey());
            for (LPDocModel doc : getLiveRoom().docListVM.getDocList()) {
                if (doc.getName().equals(upload.getName())) {
                    courseWareViewListener.onDeleteDoc(doc.getDocId(), true);
                    break;
                }
            }
            uploads.add(upload);
        }
        refreshList();
    }

    void removeUpload(UploadDocModel upload) {
        uploads.remove(upload);
        refreshList();
    }

    void showHomework(List<LPHomeworkModel> homework) {
        refreshList();
    }

    void showCloudFiles(List<LPCloudFileModel> files) {
        refreshList();
    }

    /** Rebuilds the rows of the shown tab from the room. */
    void refreshList() {
        LiveRoom room = getLiveRoom();
        if (contentView == null || room == null) return;
        rows.clear();
        if (tabState == TabState.DocFile) {
            Set<String> listed = new HashSet<>();
            for (LPDocModel doc : room.docListVM.getDocList()) {
                if (listed.add(doc.getDocId())) rows.add(doc);
            }
            rows.addAll(room.docListVM.getMediaCoursewareList());
        } else if (tabState == TabState.CloudFile) {
            rows.addAll(room.getCloudFileVM().getCurrentFiles());
        } else {
            rows.addAll(room.docListVM.getShownHomework());
        }
        rows.addAll(uploads);
        adapter.notifyDataSetChanged();
        setVisibility(R.id.window_course_ware_empty_file_container, rows.isEmpty());
    }

    protected boolean isTeacherOrAssistant() {
        return getLiveRoom().isTeacherOrAssistant() || getLiveRoom().isGroupTeacherOrAssistant();
    }

    protected void setVisibility(int id, boolean visible) {
        contentView.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void clearEditFocus(EditText editText) {
        editText.clearFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    protected void showToast(String message) {
        ToastCompat.showToast(context, message);
    }

    protected void showUploadDialog() {
        ExtensionKt.openSystemFileManager(this, BaseUIConstant.UploadType.Document.getValue(), false);
    }

    protected void doUploadImage() {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        requireActivity().startActivityForResult(intent, BaseUIConstant.UploadType.Image.getValue());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
    }

    /** A row: the name and its actions. */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinearLayout row = (LinearLayout) holder.itemView;
            row.removeAllViews();
            Object item = rows.get(position);
            boolean admin = isTeacherOrAssistant();
            if (item instanceof LPDocModel) {
                LPDocModel doc = (LPDocModel) item;
                addName(row, doc.getName(), null);
                addAction(row, "Play", v -> presenter.playDoc(doc));
                if (admin) addAction(row, "Delete", v -> courseWareViewListener.onDeleteDoc(doc.getDocId(), false));
            } else if (item instanceof LPMediaCoursewareModel) {
                LPMediaCoursewareModel media = (LPMediaCoursewareModel) item;
                addName(row, media.getName(), null);
                addAction(row, "Play", v -> presenter.playMediaCourseware(media));
                if (admin) addAction(row, "Delete", v -> courseWareViewListener.onDeleteMediaCourseware(media.getFid()));
            } else if (item instanceof LPCloudFileModel) {
                LPCloudFileModel file = (LPCloudFileModel) item;
                if (file.isDirectory()) {
                    addName(row, file.getName() + "/", v -> getLiveRoom().getCloudFileVM().requestEnterDir(file));
                } else {
                    addName(row, file.getName(), null);
                    addAction(row, "Delete", v -> courseWareViewListener.onDeleteCloudFile(file));
                }
            } else if (item instanceof LPHomeworkModel) {
                LPHomeworkModel homework = (LPHomeworkModel) item;
                addName(row, homework.getName() + " (" + homework.getUploader() + ")", null);
                if (admin || homework.getUploader().equals(getLiveRoom().getCurrentUser().getName())) {
                    addAction(row, "Delete", v -> courseWareViewListener.onDeleteHomework(homework.getHomeworkId()));
                }
            } else {
                UploadDocModel upload = (UploadDocModel) item;
                addName(row, "Uploading " + upload.getName(), null);
                addAction(row, "Cancel", v -> courseWareViewListener.onCancelTransfer(upload));
            }
        }

        private void addName(LinearLayout row, String name, View.OnClickListener click) {
            TextView text = new TextView(row.getContext());
            text.setText(name);
            text.setPadding(16, 16, 16, 16);
            if (click != null) text.setOnClickListener(click);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        private void addAction(LinearLayout row, String label, View.OnClickListener click) {
            TextView action = new TextView(row.getContext());
            action.setText(label);
            action.setPadding(16, 16, 16, 16);
            action.setOnClickListener(click);
            row.addView(action);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
