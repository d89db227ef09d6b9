/*
 * Binds the layout bjy_ee_item_common to a holder exposing three child views and a
 * ConstraintLayout root. Both inflate overloads funnel into bind, which checks each child by id
 * and either returns a fully filled, unchanging holder or throws NullPointerException naming the
 * missing id.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuiee.R;

public final class BjyEeItemCommonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemCommonCorner;

    @NonNull
    public final AppCompatImageView itemCommonIcon;

    /**
     * The title is kept as AppCompatTextView while the corner view is plain TextView, so the two
     * fields expose different class APIs.
     */
    @NonNull
    public final AppCompatTextView itemCommonTitle;

    private BjyEeItemCommonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemCommonCorner,
            @NonNull AppCompatImageView itemCommonIcon, @NonNull AppCompatTextView itemCommonTitle) {
        this.rootView = rootView;
        this.itemCommonCorner = itemCommonCorner;
        this.itemCommonIcon = itemCommonIcon;
        this.itemCommonTitle = itemCommonTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equal to inflate(inflater, null, false): the root is created without any parent, and the
     * caller decides where it goes.
     */
    @NonNull
    public static BjyEeItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyEeItemCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; attaching is done below so that the result
        // passed to bind is always the inflated root, not the parent.
        View root = inflater.inflate(R.layout.bjy_ee_item_common, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyEeItemCommonBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, on failure, it still holds the id of the view that
        // came back null.
        int id;
        // The first null lookup breaks out and skips the return, so the holder is never built with
        // a missing view.
        missingId: {
            id = R.id.item_common_corner;
            TextView itemCommonCorner = ViewBindings.findChildViewById(rootView, id);
            if (itemCommonCorner == null) {
                break missingId;
            }

            id = R.id.item_common_icon;
            AppCompatImageView itemCommonIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemCommonIcon == null) {
                break missingId;
            }

            id = R.id.item_common_title;
            AppCompatTextView itemCommonTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemCommonTitle == null) {
                break missingId;
            }

            // Casting to ConstraintLayout assumes the root matches the layout; any other root type
            // throws ClassCastException here.
            return new BjyEeItemCommonBinding((ConstraintLayout) rootView, itemCommonCorner, itemCommonIcon, itemCommonTitle);
        }
        // getResourceName gives the package:type/entry name for the message, and throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
