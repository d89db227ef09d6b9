/*
 * Binds the four required children of the bjy_ee_base_toolbox_popup_window layout to typed fields;
 * the layout root must be a ConstraintLayout. Both inflate overloads hand the layout root to bind.
 * bind looks up the close icon, content container, divider and title in that order and throws
 * NullPointerException naming the first ID it cannot find. A returned binding therefore has every
 * field set, and getRoot gives the root view.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuiee.R;

@SuppressWarnings("unused")
public final class BjyEeBaseToolboxPopupWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView baseToolboxPopupWindowCloseIv;

  /**
   * Declared as RelativeLayout, so the element at this ID must be a RelativeLayout or a subclass,
   * or bind fails with ClassCastException. Views added to it are laid out by RelativeLayout rules.
   */
  @NonNull
  public final RelativeLayout baseToolboxPopupWindowContentContainer;

  @NonNull
  public final View baseToolboxPopupWindowDividerView;

  @NonNull
  public final TextView baseToolboxPopupWindowTitleTv;

  private BjyEeBaseToolboxPopupWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView baseToolboxPopupWindowCloseIv,
      @NonNull RelativeLayout baseToolboxPopupWindowContentContainer,
      @NonNull View baseToolboxPopupWindowDividerView,
      @NonNull TextView baseToolboxPopupWindowTitleTv) {
    this.rootView = rootView;
    this.baseToolboxPopupWindowCloseIv = baseToolboxPopupWindowCloseIv;
    this.baseToolboxPopupWindowContentContainer = baseToolboxPopupWindowContentContainer;
    this.baseToolboxPopupWindowDividerView = baseToolboxPopupWindowDividerView;
    this.baseToolboxPopupWindowTitleTv = baseToolboxPopupWindowTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyEeBaseToolboxPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeBaseToolboxPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root and not parent.
    // Attaching, if requested, happens next and throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.bjy_ee_base_toolbox_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyEeBaseToolboxPopupWindowBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this block with id still set to the failed lookup. Success
    // returns from inside the block, so the throw below runs only on failure.
    missingId: {
      id = R.id.base_toolbox_popup_window_close_iv;
      AppCompatImageView baseToolboxPopupWindowCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (baseToolboxPopupWindowCloseIv == null) {
        break missingId;
      }

      id = R.id.base_toolbox_popup_window_content_container;
      RelativeLayout baseToolboxPopupWindowContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseToolboxPopupWindowContentContainer == null) {
        break missingId;
      }

      id = R.id.base_toolbox_popup_window_divider_view;
      View baseToolboxPopupWindowDividerView = ViewBindings.findChildViewById(rootView, id);
      if (baseToolboxPopupWindowDividerView == null) {
        break missingId;
      }

      id = R.id.base_toolbox_popup_window_title_tv;
      TextView baseToolboxPopupWindowTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (baseToolboxPopupWindowTitleTv == null) {
        break missingId;
      }

      // The root is not looked up by ID but cast directly, which throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new BjyEeBaseToolboxPopupWindowBinding((ConstraintLayout) rootView,
          baseToolboxPopupWindowCloseIv, baseToolboxPopupWindowContentContainer,
          baseToolboxPopupWindowDividerView, baseToolboxPopupWindowTitleTv);
    }
    // id still holds the ID of the lookup that failed, for example
    // base_toolbox_popup_window_title_tv when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
