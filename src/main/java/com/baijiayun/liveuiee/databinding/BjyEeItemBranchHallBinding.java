/*
 * Binds the layout bjy_ee_item_branch_hall to an object with three public child views and its
 * ConstraintLayout root. inflate builds the tree and calls bind, which looks up the children in a
 * fixed order and either builds the holder or throws, naming the first id it could not find.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuiee.R;

public final class BjyEeItemBranchHallBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView bgIv;

    @NonNull
    public final TextView mainBranchTv;

    @NonNull
    public final TextView titleTv;

    /**
     * Only bind calls this, after all three lookups succeed, so none of the stored views is null.
     */
    private BjyEeItemBranchHallBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView bgIv,
            @NonNull TextView mainBranchTv, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.bgIv = bgIv;
        this.mainBranchTv = mainBranchTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyEeItemBranchHallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets it shape the root's layout params, while attachToRoot false keeps the
     * returned root the layout's own view. With attachToParent true, a null parent throws
     * NullPointerException at addView.
     */
    @NonNull
    public static BjyEeItemBranchHallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.bjy_ee_item_branch_hall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyEeItemBranchHallBinding bind(@NonNull View rootView) {
        int id;
        // If bg_iv and title_tv were both missing, the thrown message names bg_iv, since the break
        // happens at the first failed check and id still holds that value.
        missingId: {
            id = R.id.bg_iv;
            AppCompatImageView bgIv = ViewBindings.findChildViewById(rootView, id);
            if (bgIv == null) {
                break missingId;
            }

            id = R.id.main_branch_tv;
            TextView mainBranchTv = ViewBindings.findChildViewById(rootView, id);
            if (mainBranchTv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; a different root type makes this cast throw
            // ClassCastException even though all children were found.
            return new BjyEeItemBranchHallBinding((ConstraintLayout) rootView, bgIv, mainBranchTv, titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
