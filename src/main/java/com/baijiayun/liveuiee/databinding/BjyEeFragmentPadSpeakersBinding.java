/*
 * Gives typed access to the views of one inflated layout. Both inflate overloads build the view
 * tree from the layout resource and pass its root to bind. bind finds four required descendants by
 * id, uses the root itself as the ConstraintLayout container, and only then calls the private
 * constructor. The resulting object just holds these final references, and getRoot returns the
 * same root that bind received.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.widgets.VideoGridLayer;
import com.baijiayun.liveuiee.R;
import com.google.android.flexbox.FlexboxLayout;

public final class BjyEeFragmentPadSpeakersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout fragmentSpeakersContainer;

  /**
   * This is the root object that getRoot returns, not a separate child, because bind fills it by
   * casting the root.
   */
  @NonNull
  public final ConstraintLayout speakContainer;

  @NonNull
  public final ImageView speaksSwitchIvClose;

  @NonNull
  public final ImageView speaksSwitchIvOpen;

  @NonNull
  public final VideoGridLayer videoGridLayer;

  private BjyEeFragmentPadSpeakersBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout fragmentSpeakersContainer, @NonNull ConstraintLayout speakContainer,
      @NonNull ImageView speaksSwitchIvClose, @NonNull ImageView speaksSwitchIvOpen,
      @NonNull VideoGridLayer videoGridLayer) {
    this.rootView = rootView;
    this.fragmentSpeakersContainer = fragmentSpeakersContainer;
    this.speakContainer = speakContainer;
    this.speaksSwitchIvClose = speaksSwitchIvClose;
    this.speaksSwitchIvOpen = speaksSwitchIvOpen;
    this.videoGridLayer = videoGridLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyEeFragmentPadSpeakersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeFragmentPadSpeakersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters.
    // Attaching happens through the explicit addView below, and if attachToParent is true with a
    // null parent, that call throws NullPointerException.
    View root = inflater.inflate(R.layout.bjy_ee_fragment_pad_speakers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyEeFragmentPadSpeakersBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id holding
    // the first required view that was not found, checked in the order below.
    missingId: {
      id = R.id.fragment_speakers_container;
      // findChildViewById is generic, so its result is cast to FlexboxLayout on assignment, and a
      // view with this id but of another class throws ClassCastException here.
      FlexboxLayout fragmentSpeakersContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSpeakersContainer == null) {
        break missingId;
      }

      // The root serves as this container, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout speakContainer = (ConstraintLayout) rootView;

      id = R.id.speaks_switch_iv_close;
      ImageView speaksSwitchIvClose = ViewBindings.findChildViewById(rootView, id);
      if (speaksSwitchIvClose == null) {
        break missingId;
      }

      id = R.id.speaks_switch_iv_open;
      ImageView speaksSwitchIvOpen = ViewBindings.findChildViewById(rootView, id);
      if (speaksSwitchIvOpen == null) {
        break missingId;
      }

      id = R.id.video_grid_layer;
      VideoGridLayer videoGridLayer = ViewBindings.findChildViewById(rootView, id);
      if (videoGridLayer == null) {
        break missingId;
      }

      return new BjyEeFragmentPadSpeakersBinding((ConstraintLayout) rootView,
          fragmentSpeakersContainer, speakContainer, speaksSwitchIvClose, speaksSwitchIvOpen,
          videoGridLayer);
    }
    // Converts the numeric id left by the failed lookup into its resource name for the message.
    // For example, a missing close icon yields a name ending in id/speaks_switch_iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
