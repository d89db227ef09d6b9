/*
 * Binds the courseware content list layout to typed fields. `inflate` turns the layout resource
 * into views and always passes the resulting root to `bind`. `bind` finds each required child by
 * id and hands all of them to the private constructor. A caller that already holds an inflated
 * view can call `bind` directly. Lookups happen once per instance, and the fields keep the same
 * view objects afterwards. No field is ever null, because a missing child stops `bind` before any
 * instance exists.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuiee.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Holds one reference per required view. A layout change that drops or renames any of these ids
 * makes `bind` throw instead of leaving a field unset.
 */
public final class BjyEeCoursewareContentListBinding implements ViewBinding {
  /**
   * Top view of the layout. `bind` casts the view it receives to `ConstraintLayout` only after
   * every child lookup succeeds, so a layout with another top-level class fails with
   * `ClassCastException` at that last step.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView windowCourseWareCloudMoreIv;

  @NonNull
  public final RelativeLayout windowCourseWareDocOperateContainer;

  @NonNull
  public final RelativeLayout windowCourseWareEmptyFileContainer;

  @NonNull
  public final TextView windowCourseWareEmptyFileDes;

  @NonNull
  public final CheckBox windowCourseWareEnableStudentUploadCheckBox;

  @NonNull
  public final TextView windowCourseWareEnableStudentUploadTv;

  @NonNull
  public final RecyclerView windowCourseWareFileListRl;

  @NonNull
  public final ClassicsFooter windowCourseWareFileRefreshFooter;

  @NonNull
  public final SmartRefreshLayout windowCourseWareFileRefreshLayout;

  @NonNull
  public final RelativeLayout windowCourseWareHomeworkStuPermissionContainer;

  @NonNull
  public final AppCompatImageView windowCourseWareLoading;

  /**
   * Declared as plain `View`, so any view class carrying this id is accepted. Every other field
   * needs its exact class or a subclass, because each lookup result is cast to the field's type.
   */
  @NonNull
  public final View windowCourseWareSearchBase;

  @NonNull
  public final AppCompatImageView windowCourseWareSearchClear;

  @NonNull
  public final RelativeLayout windowCourseWareSearchContainer;

  @NonNull
  public final AppCompatImageView windowCourseWareSearchIcon;

  @NonNull
  public final EditText windowCourseWareSearcher;

  @NonNull
  public final TextView windowCourseWareTabHint;

  /**
   * Private, so instances come only from `bind`, which has already checked that every argument is
   * non-null. The constructor only stores the arguments.
   */
  private BjyEeCoursewareContentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView windowCourseWareCloudMoreIv,
      @NonNull RelativeLayout windowCourseWareDocOperateContainer,
      @NonNull RelativeLayout windowCourseWareEmptyFileContainer,
      @NonNull TextView windowCourseWareEmptyFileDes,
      @NonNull CheckBox windowCourseWareEnableStudentUploadCheckBox,
      @NonNull TextView windowCourseWareEnableStudentUploadTv,
      @NonNull RecyclerView windowCourseWareFileListRl,
      @NonNull ClassicsFooter windowCourseWareFileRefreshFooter,
      @NonNull SmartRefreshLayout windowCourseWareFileRefreshLayout,
      @NonNull RelativeLayout windowCourseWareHomeworkStuPermissionContainer,
      @NonNull AppCompatImageView windowCourseWareLoading,
      @NonNull View windowCourseWareSearchBase,
      @NonNull AppCompatImageView windowCourseWareSearchClear,
      @NonNull RelativeLayout windowCourseWareSearchContainer,
      @NonNull AppCompatImageView windowCourseWareSearchIcon,
      @NonNull EditText windowCourseWareSearcher, @NonNull TextView windowCourseWareTabHint) {
    this.rootView = rootView;
    this.windowCourseWareCloudMoreIv = windowCourseWareCloudMoreIv;
    this.windowCourseWareDocOperateContainer = windowCourseWareDocOperateContainer;
    this.windowCourseWareEmptyFileContainer = windowCourseWareEmptyFileContainer;
    this.windowCourseWareEmptyFileDes = windowCourseWareEmptyFileDes;
    this.windowCourseWareEnableStudentUploadCheckBox = windowCourseWareEnableStudentUploadCheckBox;
    this.windowCourseWareEnableStudentUploadTv = windowCourseWareEnableStudentUploadTv;
    this.windowCourseWareFileListRl = windowCourseWareFileListRl;
    this.windowCourseWareFileRefreshFooter = windowCourseWareFileRefreshFooter;
    this.windowCourseWareFileRefreshLayout = windowCourseWareFileRefreshLayout;
    this.windowCourseWareHomeworkStuPermissionContainer = windowCourseWareHomeworkStuPermissionContainer;
    this.windowCourseWareLoading = windowCourseWareLoading;
    this.windowCourseWareSearchBase = windowCourseWareSearchBase;
    this.windowCourseWareSearchClear = windowCourseWareSearchClear;
    this.windowCourseWareSearchContainer = windowCourseWareSearchContainer;
    this.windowCourseWareSearchIcon = windowCourseWareSearchIcon;
    this.windowCourseWareSearcher = windowCourseWareSearcher;
    this.windowCourseWareTabHint = windowCourseWareTabHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same `ConstraintLayout` that `bind` received. When `inflate` ran without
    // attaching, this is the view the caller must add to a parent.
    return rootView;
  }

  @NonNull
  public static BjyEeCoursewareContentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root's XML `layout_*` attributes then have no container to
    // resolve against, and the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeCoursewareContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. The parent is still used to build matching layout params,
    // but the inflater returns the layout's own root rather than the parent, and `bind` needs that
    // root.
    View root = inflater.inflate(R.layout.bjy_ee_courseware_content_list, parent, false);
    // Precondition: `parent` must be non-null when `attachToParent` is true, or `addView` is
    // called on null and throws `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyEeCoursewareContentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are tried in alphabetical order of their names. Each step writes its id before
    // searching, so after a break `id` names the first missing view by that order. For example, if
    // both `window_course_ware_loading` and `window_course_ware_tab_hint` are absent, only the
    // loading id is reported and `tab_hint` is never searched.
    missingId: {
      id = R.id.window_course_ware_cloud_more_iv;
      // `findChildViewById` searches the children of `rootView`, not `rootView` itself. Its result
      // is cast to the declared type, so an id placed on a view of another class raises
      // `ClassCastException` here rather than the missing-view error.
      ImageView windowCourseWareCloudMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareCloudMoreIv == null) {
        break missingId;
      }

      id = R.id.window_course_ware_doc_operate_container;
      RelativeLayout windowCourseWareDocOperateContainer = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareDocOperateContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_empty_file_container;
      RelativeLayout windowCourseWareEmptyFileContainer = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareEmptyFileContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_empty_file_des;
      TextView windowCourseWareEmptyFileDes = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareEmptyFileDes == null) {
        break missingId;
      }

      id = R.id.window_course_ware_enable_student_upload_check_box;
      CheckBox windowCourseWareEnableStudentUploadCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareEnableStudentUploadCheckBox == null) {
        break missingId;
      }

      id = R.id.window_course_ware_enable_student_upload_tv;
      TextView windowCourseWareEnableStudentUploadTv = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareEnableStudentUploadTv == null) {
        break missingId;
      }

      id = R.id.window_course_ware_file_list_rl;
      RecyclerView windowCourseWareFileListRl = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareFileListRl == null) {
        break missingId;
      }

      id = R.id.window_course_ware_file_refresh_footer;
      ClassicsFooter windowCourseWareFileRefreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareFileRefreshFooter == null) {
        break missingId;
      }

      id = R.id.window_course_ware_file_refresh_layout;
      SmartRefreshLayout windowCourseWareFileRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareFileRefreshLayout == null) {
        break missingId;
      }

      id = R.id.window_course_ware_homework_stu_permission_container;
      RelativeLayout windowCourseWareHomeworkStuPermissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareHomeworkStuPermissionContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_loading;
      AppCompatImageView windowCourseWareLoading = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareLoading == null) {
        break missingId;
      }

      id = R.id.window_course_ware_search_base;
      View windowCourseWareSearchBase = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareSearchBase == null) {
        break missingId;
      }

      id = R.id.window_course_ware_search_clear;
      AppCompatImageView windowCourseWareSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareSearchClear == null) {
        break missingId;
      }

      id = R.id.window_course_ware_search_container;
      RelativeLayout windowCourseWareSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareSearchContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_search_icon;
      AppCompatImageView windowCourseWareSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareSearchIcon == null) {
        break missingId;
      }

      id = R.id.window_course_ware_searcher;
      EditText windowCourseWareSearcher = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareSearcher == null) {
        break missingId;
      }

      id = R.id.window_course_ware_tab_hint;
      TextView windowCourseWareTabHint = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareTabHint == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views.
      return new BjyEeCoursewareContentListBinding((ConstraintLayout) rootView,
          windowCourseWareCloudMoreIv, windowCourseWareDocOperateContainer,
          windowCourseWareEmptyFileContainer, windowCourseWareEmptyFileDes,
          windowCourseWareEnableStudentUploadCheckBox, windowCourseWareEnableStudentUploadTv,
          windowCourseWareFileListRl, windowCourseWareFileRefreshFooter,
          windowCourseWareFileRefreshLayout, windowCourseWareHomeworkStuPermissionContainer,
          windowCourseWareLoading, windowCourseWareSearchBase, windowCourseWareSearchClear,
          windowCourseWareSearchContainer, windowCourseWareSearchIcon, windowCourseWareSearcher,
          windowCourseWareTabHint);
    }
    // `getResourceName` yields the full name in `package:id/entry` form, so the message shows the
    // XML id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
