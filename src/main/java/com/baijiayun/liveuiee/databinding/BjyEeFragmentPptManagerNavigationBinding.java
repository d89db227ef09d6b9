/*
 * Binds a LinearLayout root and three TextViews from one layout resource. inflate builds the tree,
 * optionally attaches it, and passes the root to bind. bind casts the root before any lookup, then
 * requires each TextView by id in a fixed order, and constructs the object only when all three are
 * found.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuiee.R;

public final class BjyEeFragmentPptManagerNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root itself, the same object as rootView, rather than a child found by id.
   */
  @NonNull
  public final LinearLayout bjyBaseSettingTypeContainer;

  @NonNull
  public final TextView windowCourseWareClassFilesTv;

  @NonNull
  public final TextView windowCourseWareCloudFilesTv;

  @NonNull
  public final TextView windowCourseWareHomeworkTv;

  private BjyEeFragmentPptManagerNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bjyBaseSettingTypeContainer,
      @NonNull TextView windowCourseWareClassFilesTv,
      @NonNull TextView windowCourseWareCloudFilesTv,
      @NonNull TextView windowCourseWareHomeworkTv) {
    this.rootView = rootView;
    this.bjyBaseSettingTypeContainer = bjyBaseSettingTypeContainer;
    this.windowCourseWareClassFilesTv = windowCourseWareClassFilesTv;
    this.windowCourseWareCloudFilesTv = windowCourseWareCloudFilesTv;
    this.windowCourseWareHomeworkTv = windowCourseWareHomeworkTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyEeFragmentPptManagerNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeFragmentPptManagerNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so addView below is the only attach path, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_ee_fragment_ppt_manager_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyEeFragmentPptManagerNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a root that is not a LinearLayout throws
      // ClassCastException immediately. The error path can still read id, because every break
      // happens after an assignment.
      LinearLayout bjyBaseSettingTypeContainer = (LinearLayout) rootView;

      // The TextViews are checked in this order, and only the first one found missing is reported.
      id = R.id.window_course_ware_class_files_tv;
      TextView windowCourseWareClassFilesTv = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareClassFilesTv == null) {
        break missingId;
      }

      id = R.id.window_course_ware_cloud_files_tv;
      TextView windowCourseWareCloudFilesTv = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareCloudFilesTv == null) {
        break missingId;
      }

      id = R.id.window_course_ware_homework_tv;
      TextView windowCourseWareHomeworkTv = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareHomeworkTv == null) {
        break missingId;
      }

      return new BjyEeFragmentPptManagerNavigationBinding((LinearLayout) rootView,
          bjyBaseSettingTypeContainer, windowCourseWareClassFilesTv, windowCourseWareCloudFilesTv,
          windowCourseWareHomeworkTv);
    }
    // Converts the id left by the failed lookup into its resource name. For example, a missing
    // homework entry gives a name ending in id/window_course_ware_homework_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
