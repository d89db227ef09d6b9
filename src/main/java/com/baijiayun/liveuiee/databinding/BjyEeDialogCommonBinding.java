/*
 * Binds the common dialog layout to a `LinearLayout` root plus three children: a `RecyclerView`, a
 * title `TextView` and an exit image. `inflate` always ends in `bind`. `bind` looks up the
 * children by id in that order and either builds the instance or throws, naming the first missing
 * one.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuiee.R;

public final class BjyEeDialogCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView commonRecycler;

  @NonNull
  public final TextView tvWindowTitle;

  @NonNull
  public final AppCompatImageView windowExit;

  private BjyEeDialogCommonBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView commonRecycler, @NonNull TextView tvWindowTitle,
      @NonNull AppCompatImageView windowExit) {
    this.rootView = rootView;
    this.commonRecycler = commonRecycler;
    this.tvWindowTitle = tvWindowTitle;
    this.windowExit = windowExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyEeDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and its XML layout attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns this layout's root, not the parent. Attaching happens
    // just below.
    View root = inflater.inflate(R.layout.bjy_ee_dialog_common, parent, false);
    // Needs a non-null `parent` when `attachToParent` is true, otherwise `addView` throws
    // `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyEeDialogCommonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Worked case: if the layout lacks `tv_window_title`, `commonRecycler` is found first. `id` is
    // then set to `R.id.tv_window_title`, that lookup returns null, and the message ends with that
    // id's resource name. `window_exit` is never searched.
    missingId: {
      id = R.id.common_recycler;
      RecyclerView commonRecycler = ViewBindings.findChildViewById(rootView, id);
      if (commonRecycler == null) {
        break missingId;
      }

      id = R.id.tv_window_title;
      TextView tvWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowTitle == null) {
        break missingId;
      }

      id = R.id.window_exit;
      AppCompatImageView windowExit = ViewBindings.findChildViewById(rootView, id);
      if (windowExit == null) {
        break missingId;
      }

      // The cast requires the bound view to be a `LinearLayout`, or `ClassCastException` is thrown
      // here.
      return new BjyEeDialogCommonBinding((LinearLayout) rootView, commonRecycler, tvWindowTitle,
          windowExit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
