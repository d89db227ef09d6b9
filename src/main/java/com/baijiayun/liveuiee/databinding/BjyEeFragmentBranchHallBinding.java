/*
 * Binds the branch hall fragment layout: a `LinearLayout` root holding a `TextView`, an inner
 * `LinearLayout`, a `RadioGroup` and two `HorizontalScrollView`s. `inflate` creates the views and
 * hands the root to `bind`. `bind` resolves each child by id, stops at the first one absent, and
 * otherwise passes all five to the private constructor. As a result, every public field is set.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuiee.R;

public final class BjyEeFragmentBranchHallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expandTv;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * `scrollView` and `tabScrollView` share a type, so `bind` cannot tell if their ids were swapped
   * in the layout. Each field simply holds whichever view carries its id.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final HorizontalScrollView tabScrollView;

  private BjyEeFragmentBranchHallBinding(@NonNull LinearLayout rootView, @NonNull TextView expandTv,
      @NonNull LinearLayout itemContainer, @NonNull RadioGroup radioGroup,
      @NonNull HorizontalScrollView scrollView, @NonNull HorizontalScrollView tabScrollView) {
    this.rootView = rootView;
    this.expandTv = expandTv;
    this.itemContainer = itemContainer;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
    this.tabScrollView = tabScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyEeFragmentBranchHallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeFragmentBranchHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the inflater from attaching, so `bind` gets the layout's own root while the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.bjy_ee_fragment_branch_hall, parent, false);
    // When `attachToParent` is true, `parent` must be non-null or this call throws
    // `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyEeFragmentBranchHallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order `expand_tv`, `item_container`, `radio_group`, `scroll_view`,
    // `tab_scroll_view`. With several absent, only the earliest in this order is reported; for
    // example, missing `radio_group` and `tab_scroll_view` yields a message naming `radio_group`.
    missingId: {
      id = R.id.expand_tv;
      TextView expandTv = ViewBindings.findChildViewById(rootView, id);
      if (expandTv == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab_scroll_view;
      HorizontalScrollView tabScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tabScrollView == null) {
        break missingId;
      }

      // Reached only when all five children were found. The cast then needs the root to be a
      // `LinearLayout`.
      return new BjyEeFragmentBranchHallBinding((LinearLayout) rootView, expandTv, itemContainer,
          radioGroup, scrollView, tabScrollView);
    }
    // The resource name, rather than the integer id, makes the failure message point to the exact
    // XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
