/*
 * Binds the announcement dialog layout, whose top view is a `LinearLayout`, to eight typed child
 * views. `inflate` creates the views from the layout resource and always ends in `bind`. `bind`
 * finds each required child by id and passes them all to the private constructor, and `getRoot`
 * then returns the `LinearLayout`. A missing child stops `bind` with a `NullPointerException`
 * naming that id, so an instance never holds a null field.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuiee.R;

public final class BjyEeDialogAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView announcementExit;

  @NonNull
  public final FrameLayout flAnnouncement;

  @NonNull
  public final RelativeLayout rlAnnouncementContainer;

  @NonNull
  public final TextView tvAnnouncementEditButton;

  @NonNull
  public final TextView tvAnnouncementEditCancel;

  /**
   * Typed as `ConstraintLayout`, unlike the `TextView` fields around it. The view under this id
   * must be a `ConstraintLayout` or subclass, or the lookup in `bind` fails with
   * `ClassCastException`.
   */
  @NonNull
  public final ConstraintLayout tvAnnouncementEditLayout;

  @NonNull
  public final TextView tvAnnouncementEditSend;

  @NonNull
  public final TextView tvAnnouncementTitle;

  /**
   * Reachable only through `bind`, which has already checked each argument for null.
   */
  private BjyEeDialogAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView announcementExit, @NonNull FrameLayout flAnnouncement,
      @NonNull RelativeLayout rlAnnouncementContainer, @NonNull TextView tvAnnouncementEditButton,
      @NonNull TextView tvAnnouncementEditCancel,
      @NonNull ConstraintLayout tvAnnouncementEditLayout, @NonNull TextView tvAnnouncementEditSend,
      @NonNull TextView tvAnnouncementTitle) {
    this.rootView = rootView;
    this.announcementExit = announcementExit;
    this.flAnnouncement = flAnnouncement;
    this.rlAnnouncementContainer = rlAnnouncementContainer;
    this.tvAnnouncementEditButton = tvAnnouncementEditButton;
    this.tvAnnouncementEditCancel = tvAnnouncementEditCancel;
    this.tvAnnouncementEditLayout = tvAnnouncementEditLayout;
    this.tvAnnouncementEditSend = tvAnnouncementEditSend;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyEeDialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeDialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root. The parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.bjy_ee_dialog_announcement, parent, false);
    // Requires a non-null `parent` when `attachToParent` is true. Otherwise `addView` is invoked
    // on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyEeDialogAnnouncementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are tried from `announcement_exit` through `tv_announcement_title` in alphabetical
    // order. For example, if `fl_announcement` is absent, `id` still holds `R.id.fl_announcement`
    // when the block is left, and the later views are never searched.
    missingId: {
      id = R.id.announcement_exit;
      AppCompatImageView announcementExit = ViewBindings.findChildViewById(rootView, id);
      if (announcementExit == null) {
        break missingId;
      }

      id = R.id.fl_announcement;
      FrameLayout flAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (flAnnouncement == null) {
        break missingId;
      }

      id = R.id.rl_announcement_container;
      RelativeLayout rlAnnouncementContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAnnouncementContainer == null) {
        break missingId;
      }

      id = R.id.tv_announcement_edit_button;
      TextView tvAnnouncementEditButton = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementEditButton == null) {
        break missingId;
      }

      id = R.id.tv_announcement_edit_cancel;
      TextView tvAnnouncementEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementEditCancel == null) {
        break missingId;
      }

      id = R.id.tv_announcement_edit_layout;
      ConstraintLayout tvAnnouncementEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementEditLayout == null) {
        break missingId;
      }

      id = R.id.tv_announcement_edit_send;
      TextView tvAnnouncementEditSend = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementEditSend == null) {
        break missingId;
      }

      id = R.id.tv_announcement_title;
      TextView tvAnnouncementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTitle == null) {
        break missingId;
      }

      // The cast throws `ClassCastException` if the given view is not a `LinearLayout`, even after
      // every child was found.
      return new BjyEeDialogAnnouncementBinding((LinearLayout) rootView, announcementExit,
          flAnnouncement, rlAnnouncementContainer, tvAnnouncementEditButton,
          tvAnnouncementEditCancel, tvAnnouncementEditLayout, tvAnnouncementEditSend,
          tvAnnouncementTitle);
    }
    // Turns the integer id into its resource name so the exception message identifies the XML id
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
