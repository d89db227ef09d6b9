/* Stand-in for the maker's material dialog: a title, a content text, a list of items and two
 * buttons, built in a plain vertical layout. */
package com.baijia.bjydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MaterialDialog extends Dialog {
    public enum DialogAction {POSITIVE, NEGATIVE}

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    private final LinearLayout view;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        if (builder.backgroundColor != null) view.setBackgroundColor(builder.backgroundColor);
        addText(builder.title, null).setTextSize(18);
        addText(builder.content, null);
        for (int i = 0; i < builder.items.size(); i++) {
            int position = i;
            TextView item = addText(builder.items.get(i), null);
            item.setPadding(0, pad / 2, 0, pad / 2);
            item.setOnClickListener(v -> {
                if (builder.itemsCallback != null) builder.itemsCallback.onSelection(this, v, position, item.getText());
                if (builder.autoDismiss) dismiss();
            });
        }
        // Both buttons are stacked below the list as plain text rows, negative first, unlike the
        // real MaterialDialog, which sets its action buttons side by side at the bottom with the
        // positive one at the end.
        addButton(builder.negativeText, builder.negativeColor, builder.onNegative, DialogAction.NEGATIVE, builder.autoDismiss);
        addButton(builder.positiveText, builder.positiveColor, builder.onPositive, DialogAction.POSITIVE, builder.autoDismiss);
        setContentView(view);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    private TextView addText(CharSequence text, Integer color) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        if (color != null) textView.setTextColor(color);
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        view.addView(textView);
        return textView;
    }

    private void addButton(CharSequence text, Integer color, SingleButtonCallback callback, DialogAction action,
                           boolean autoDismiss) {
        // With no colour set, a button keeps the plain TextView text colour, whereas the real
        // MaterialDialog tints its action buttons with the theme's accent colour by default.
        TextView button = addText(text, color);
        button.setOnClickListener(v -> {
            if (callback != null) callback.onClick(this, action);
            if (autoDismiss) dismiss();
        });
    }

    public View getView() {
        return view;
    }

    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        Integer positiveColor;
        Integer negativeColor;
        Integer backgroundColor;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        ListCallback itemsCallback;
        final List<CharSequence> items = new ArrayList<>();
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        boolean autoDismiss = true;

        public Builder(Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder items(Collection<? extends CharSequence> items) {
            this.items.addAll(items);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            itemsCallback = callback;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder positiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            return positiveColor(context.getColor(colorRes));
        }

        public Builder negativeColor(int color) {
            negativeColor = color;
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            return negativeColor(context.getColor(colorRes));
        }

        public Builder backgroundColorRes(int colorRes) {
            backgroundColor = context.getColor(colorRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceled) {
            canceledOnTouchOutside = canceled;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
