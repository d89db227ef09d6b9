/*
 * Binds the layout bjy_ee_popup_window_cloud_create_layout to a holder with four child views under
 * a ConstraintLayout root. inflate creates the tree, optionally adds it to a parent, and hands the
 * root to bind. bind finds the children in declaration order; it returns a holder only when all
 * four exist, and otherwise throws NullPointerException naming the first absent id.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuiee.R;

public final class BjyEePopupWindowCloudCreateLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any view class with this id passes the lookup and only the View API
     * is available through this field.
     */
    @NonNull
    public final View popupWindowDividerLine;

    /**
     * The two LinearLayout fields come from separate ids, so each lookup can fail on its own.
     */
    @NonNull
    public final LinearLayout windowCourseWareUpload;

    @NonNull
    public final LinearLayout windowCourseWareUploadImage;

    @NonNull
    public final TextView windowCourseWareUploadName;

    private BjyEePopupWindowCloudCreateLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull View popupWindowDividerLine, @NonNull LinearLayout windowCourseWareUpload,
            @NonNull LinearLayout windowCourseWareUploadImage, @NonNull TextView windowCourseWareUploadName) {
        this.rootView = rootView;
        this.popupWindowDividerLine = popupWindowDividerLine;
        this.windowCourseWareUpload = windowCourseWareUpload;
        this.windowCourseWareUploadImage = windowCourseWareUploadImage;
        this.windowCourseWareUploadName = windowCourseWareUploadName;
    }

    /**
     * Returns the same view bind was given, narrowed to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyEePopupWindowCloudCreateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent with attachToRoot false: parent supplies layout params, and the
     * returned view is the layout's own root rather than parent.
     */
    @NonNull
    public static BjyEePopupWindowCloudCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bjy_ee_popup_window_cloud_create_layout, parent, false);
        // With attachToParent true and a null parent, addView throws NullPointerException, so
        // callers must pair a true flag with a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also be used on a tree inflated elsewhere, provided it matches this layout's ids and has
     * a ConstraintLayout root.
     */
    @NonNull
    public static BjyEePopupWindowCloudCreateLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A null result at any step breaks to the throw below. For example, if
        // window_course_ware_upload and window_course_ware_upload_name were both missing, the
        // message would name window_course_ware_upload, since it is checked first.
        missingId: {
            id = R.id.popup_window_divider_line;
            View popupWindowDividerLine = ViewBindings.findChildViewById(rootView, id);
            if (popupWindowDividerLine == null) {
                break missingId;
            }

            id = R.id.window_course_ware_upload;
            LinearLayout windowCourseWareUpload = ViewBindings.findChildViewById(rootView, id);
            if (windowCourseWareUpload == null) {
                break missingId;
            }

            id = R.id.window_course_ware_upload_image;
            LinearLayout windowCourseWareUploadImage = ViewBindings.findChildViewById(rootView, id);
            if (windowCourseWareUploadImage == null) {
                break missingId;
            }

            id = R.id.window_course_ware_upload_name;
            TextView windowCourseWareUploadName = ViewBindings.findChildViewById(rootView, id);
            if (windowCourseWareUploadName == null) {
                break missingId;
            }

            // The cast runs only after all four children are found, and throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new BjyEePopupWindowCloudCreateLayoutBinding((ConstraintLayout) rootView, popupWindowDividerLine, windowCourseWareUpload, windowCourseWareUploadImage, windowCourseWareUploadName);
        }
        // id still holds the last id tried, which is the missing one; getResourceName turns it
        // into a readable name and throws Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
