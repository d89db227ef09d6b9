/*
 * Binds the views of the bjy_ee_activity_live_room layout to typed final fields, either by
 * inflating the layout or by wrapping a view tree that was inflated elsewhere. Both inflate
 * overloads end in bind, which looks up each required child by its resource ID in a fixed order
 * and builds the binding only when every lookup succeeds. The first ID that is not found stops the
 * lookups and is named in a NullPointerException, so a returned binding has no null fields. After
 * construction the object holds no other state: callers read the public fields directly and use
 * getRoot for the root view.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.base.BaseLayer;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryCommandBubbleView;
import com.baijiayun.liveuibase.widgets.AwardView;
import com.baijiayun.liveuibase.widgets.DragFrameLayout;
import com.baijiayun.liveuibase.widgets.LiveCountdownView;
import com.baijiayun.liveuiee.R;
import com.baijiayun.liveuiee.widget.ClickFrameLayout;
import com.opensource.svgaplayer.SVGAImageView;

@SuppressWarnings("unused")
public final class BjyEeActivityLiveRoomBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and exposed only through getRoot. bind casts the
   * given view to ConstraintLayout, so a root of any other type makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View activityClassEyeCareLayer;

  @NonNull
  public final DragFrameLayout activityDialogTimerPad;

  @NonNull
  public final LiveCountdownView activityLiveCountdownView;

  /**
   * This is the same object as rootView. bind does not look it up by ID but reuses the root, so a
   * change made through this field or through getRoot affects one and the same view.
   */
  @NonNull
  public final ConstraintLayout activityLiveEeRoomRootContainer;

  @NonNull
  public final FrameLayout activityLiveRoomLotteryPad;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomErrorContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadShopContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadShopExplainContainer;

  @NonNull
  public final AwardView awardView;

  @NonNull
  public final FrameLayout branchHallFragmentContainer;

  @NonNull
  public final FrameLayout discussionFragmentContainer;

  @NonNull
  public final FrameLayout fullscreenContainer;

  @NonNull
  public final FrameLayout interactionFragmentContainer;

  /**
   * Three fields share the BaseLayer type: this one, liveToolboxLayer and
   * responderButtonContainer. Each is a separate view found under its own ID.
   */
  @NonNull
  public final BaseLayer liveAnswerLayer;

  @NonNull
  public final BaseLayer liveToolboxLayer;

  @NonNull
  public final FrameLayout liveToolboxShadowContainer;

  @NonNull
  public final LotteryCommandBubbleView lotteryCommandBubbleView;

  /**
   * Declared as the module's ClickFrameLayout, so the element at this ID must be that class or a
   * subclass. The generic result of findChildViewById is cast on assignment, and a mismatch throws
   * ClassCastException inside bind.
   */
  @NonNull
  public final ClickFrameLayout mainVideoFragmentContainer;

  @NonNull
  public final AppCompatImageView moreItemIv;

  @NonNull
  public final TextView msgWallTv;

  @NonNull
  public final BaseLayer responderButtonContainer;

  @NonNull
  public final TextView roomTimeTv;

  @NonNull
  public final TextView roomTitleTv;
  
  @NonNull
  public final SVGAImageView shopMenuIv;

  @NonNull
  public final FrameLayout speakContainer;

  @NonNull
  public final ClickFrameLayout speakVideoFragmentContainer;

  @NonNull
  public final RelativeLayout timerShowyContainer;

  @NonNull
  public final FrameLayout toolsFragmentContainer;

  /**
   * Only bind calls this constructor, and it stores each argument unchanged. The non-null
   * guarantee on the fields therefore rests on the checks in bind, not on anything done here.
   */
  private BjyEeActivityLiveRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull View activityClassEyeCareLayer, @NonNull DragFrameLayout activityDialogTimerPad,
      @NonNull LiveCountdownView activityLiveCountdownView,
      @NonNull ConstraintLayout activityLiveEeRoomRootContainer,
      @NonNull FrameLayout activityLiveRoomLotteryPad,
      @NonNull FrameLayout activityLiveRoomPadRoomErrorContainer,
      @NonNull FrameLayout activityLiveRoomPadShopContainer,
      @NonNull FrameLayout activityLiveRoomPadShopExplainContainer, @NonNull AwardView awardView,
      @NonNull FrameLayout branchHallFragmentContainer,
      @NonNull FrameLayout discussionFragmentContainer, @NonNull FrameLayout fullscreenContainer,
      @NonNull FrameLayout interactionFragmentContainer, @NonNull BaseLayer liveAnswerLayer,
      @NonNull BaseLayer liveToolboxLayer, @NonNull FrameLayout liveToolboxShadowContainer,
      @NonNull LotteryCommandBubbleView lotteryCommandBubbleView,
      @NonNull ClickFrameLayout mainVideoFragmentContainer, @NonNull AppCompatImageView moreItemIv,
      @NonNull TextView msgWallTv, @NonNull BaseLayer responderButtonContainer,
      @NonNull TextView roomTimeTv, @NonNull TextView roomTitleTv, @NonNull SVGAImageView shopMenuIv,
      @NonNull FrameLayout speakContainer, @NonNull ClickFrameLayout speakVideoFragmentContainer,
      @NonNull RelativeLayout timerShowyContainer, @NonNull FrameLayout toolsFragmentContainer) {
    this.rootView = rootView;
    this.activityClassEyeCareLayer = activityClassEyeCareLayer;
    this.activityDialogTimerPad = activityDialogTimerPad;
    this.activityLiveCountdownView = activityLiveCountdownView;
    this.activityLiveEeRoomRootContainer = activityLiveEeRoomRootContainer;
    this.activityLiveRoomLotteryPad = activityLiveRoomLotteryPad;
    this.activityLiveRoomPadRoomErrorContainer = activityLiveRoomPadRoomErrorContainer;
    this.activityLiveRoomPadShopContainer = activityLiveRoomPadShopContainer;
    this.activityLiveRoomPadShopExplainContainer = activityLiveRoomPadShopExplainContainer;
    this.awardView = awardView;
    this.branchHallFragmentContainer = branchHallFragmentContainer;
    this.discussionFragmentContainer = discussionFragmentContainer;
    this.fullscreenContainer = fullscreenContainer;
    this.interactionFragmentContainer = interactionFragmentContainer;
    this.liveAnswerLayer = liveAnswerLayer;
    this.liveToolboxLayer = liveToolboxLayer;
    this.liveToolboxShadowContainer = liveToolboxShadowContainer;
    this.lotteryCommandBubbleView = lotteryCommandBubbleView;
    this.mainVideoFragmentContainer = mainVideoFragmentContainer;
    this.moreItemIv = moreItemIv;
    this.msgWallTv = msgWallTv;
    this.responderButtonContainer = responderButtonContainer;
    this.roomTimeTv = roomTimeTv;
    this.roomTitleTv = roomTitleTv;
    this.shopMenuIv = shopMenuIv;
    this.speakContainer = speakContainer;
    this.speakVideoFragmentContainer = speakVideoFragmentContainer;
    this.timerShowyContainer = timerShowyContainer;
    this.toolsFragmentContainer = toolsFragmentContainer;
  }

  /**
   * Returns the same ConstraintLayout as activityLiveEeRoomRootContainer, which is the view that
   * inflate produced or that bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters generated from a container and is attached
   * to nothing.
   */
  @NonNull
  public static BjyEeActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only as the source of layout parameters, attaches the root by hand when asked, and
   * then binds the tree. Passing attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static BjyEeActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself rather than
    // parent. Passing true would hand bind the parent and make it search the wrong tree.
    View root = inflater.inflate(R.layout.bjy_ee_activity_live_room, parent, false);
    if (attachToParent) {
      // Appends root as the last child of parent, using the layout parameters the inflater
      // generated from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required view under rootView. It works for a tree from inflate or one inflated
   * elsewhere, as long as the root is a ConstraintLayout with all the listed IDs below it.
   */
  @NonNull
  public static BjyEeActivityLiveRoomBinding bind(@NonNull View rootView) {
    // id always holds the ID of the most recent lookup, so when the block is left early it names
    // the view that was missing.
    int id;
    // The labeled block acts as a jump target. Any failed lookup breaks out to the throw below,
    // while full success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.activity_class_eye_care_layer;
      // findChildViewById searches the children of rootView and their descendants. It returns null
      // when nothing matches or when rootView is not a ViewGroup.
      View activityClassEyeCareLayer = ViewBindings.findChildViewById(rootView, id);
      if (activityClassEyeCareLayer == null) {
        break missingId;
      }

      id = R.id.activity_dialog_timer_pad;
      DragFrameLayout activityDialogTimerPad = ViewBindings.findChildViewById(rootView, id);
      if (activityDialogTimerPad == null) {
        break missingId;
      }

      id = R.id.activity_live_countdown_view;
      LiveCountdownView activityLiveCountdownView = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveCountdownView == null) {
        break missingId;
      }

      // The root container has no lookup: the root itself is reused, and this cast throws
      // ClassCastException if the layout root is some other type.
      ConstraintLayout activityLiveEeRoomRootContainer = (ConstraintLayout) rootView;

      id = R.id.activity_live_room_lottery_pad;
      FrameLayout activityLiveRoomLotteryPad = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomLotteryPad == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_error_container;
      FrameLayout activityLiveRoomPadRoomErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomErrorContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_shop_container;
      FrameLayout activityLiveRoomPadShopContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadShopContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_shop_explain_container;
      FrameLayout activityLiveRoomPadShopExplainContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadShopExplainContainer == null) {
        break missingId;
      }

      // The lookups run in this fixed order, and only the first absent view is reported. For
      // example, if both award_view and speak_container are missing, the message names award_view
      // and speak_container is never checked.
      id = R.id.award_view;
      AwardView awardView = ViewBindings.findChildViewById(rootView, id);
      if (awardView == null) {
        break missingId;
      }

      id = R.id.branch_hall_fragment_container;
      FrameLayout branchHallFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (branchHallFragmentContainer == null) {
        break missingId;
      }

      id = R.id.discussion_fragment_container;
      FrameLayout discussionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (discussionFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fullscreen_container;
      FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContainer == null) {
        break missingId;
      }

      id = R.id.interaction_fragment_container;
      FrameLayout interactionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (interactionFragmentContainer == null) {
        break missingId;
      }

      id = R.id.live_answer_layer;
      BaseLayer liveAnswerLayer = ViewBindings.findChildViewById(rootView, id);
      if (liveAnswerLayer == null) {
        break missingId;
      }

      id = R.id.live_toolbox_layer;
      BaseLayer liveToolboxLayer = ViewBindings.findChildViewById(rootView, id);
      if (liveToolboxLayer == null) {
        break missingId;
      }

      id = R.id.live_toolbox_shadow_container;
      FrameLayout liveToolboxShadowContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveToolboxShadowContainer == null) {
        break missingId;
      }

      id = R.id.lottery_command_bubble_view;
      LotteryCommandBubbleView lotteryCommandBubbleView = ViewBindings.findChildViewById(rootView, id);
      if (lotteryCommandBubbleView == null) {
        break missingId;
      }

      id = R.id.main_video_fragment_container;
      ClickFrameLayout mainVideoFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainVideoFragmentContainer == null) {
        break missingId;
      }

      id = R.id.more_item_iv;
      AppCompatImageView moreItemIv = ViewBindings.findChildViewById(rootView, id);
      if (moreItemIv == null) {
        break missingId;
      }

      id = R.id.msg_wall_tv;
      TextView msgWallTv = ViewBindings.findChildViewById(rootView, id);
      if (msgWallTv == null) {
        break missingId;
      }

      id = R.id.responder_button_container;
      BaseLayer responderButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (responderButtonContainer == null) {
        break missingId;
      }

      id = R.id.room_time_tv;
      TextView roomTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (roomTimeTv == null) {
        break missingId;
      }

      id = R.id.room_title_tv;
      TextView roomTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (roomTitleTv == null) {
        break missingId;
      }

      id = R.id.shop_menu_iv;
      SVGAImageView shopMenuIv = ViewBindings.findChildViewById(rootView, id);
      if (shopMenuIv == null) {
        break missingId;
      }

      id = R.id.speak_container;
      FrameLayout speakContainer = ViewBindings.findChildViewById(rootView, id);
      if (speakContainer == null) {
        break missingId;
      }

      id = R.id.speak_video_fragment_container;
      ClickFrameLayout speakVideoFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (speakVideoFragmentContainer == null) {
        break missingId;
      }

      id = R.id.timer_showy_container;
      RelativeLayout timerShowyContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerShowyContainer == null) {
        break missingId;
      }

      id = R.id.tools_fragment_container;
      FrameLayout toolsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsFragmentContainer == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. rootView is cast again for the
      // private root field, so that field and activityLiveEeRoomRootContainer hold the same
      // reference.
      return new BjyEeActivityLiveRoomBinding((ConstraintLayout) rootView,
          activityClassEyeCareLayer, activityDialogTimerPad, activityLiveCountdownView,
          activityLiveEeRoomRootContainer, activityLiveRoomLotteryPad,
          activityLiveRoomPadRoomErrorContainer, activityLiveRoomPadShopContainer,
          activityLiveRoomPadShopExplainContainer, awardView, branchHallFragmentContainer,
          discussionFragmentContainer, fullscreenContainer, interactionFragmentContainer,
          liveAnswerLayer, liveToolboxLayer, liveToolboxShadowContainer, lotteryCommandBubbleView,
          mainVideoFragmentContainer, moreItemIv, msgWallTv, responderButtonContainer, roomTimeTv,
          roomTitleTv, shopMenuIv, speakContainer, speakVideoFragmentContainer, timerShowyContainer,
          toolsFragmentContainer);
    }
    // getResourceName turns the numeric ID left in id into its package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing room_time_tv gives a message that ends in id/room_time_tv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
