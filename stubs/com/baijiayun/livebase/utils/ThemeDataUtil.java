/* Stand-in for the maker's theme helper: colours come from the activity theme's base_theme_* attrs,
 * and a room's custom colour, when it has one, replaces the product colour. */
package com.baijiayun.livebase.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;

import com.baijiayun.liveuibase.R;

public class ThemeDataUtil {
    /** The theme of the room: its custom product colour, or null for the theme's own. */
    public static class ThemeConfig {
        public final Integer productColor;

        ThemeConfig(Integer productColor) {
            this.productColor = productColor;
        }
    }

    private static ThemeConfig themeConfig = new ThemeConfig(null);

    public static void initThemeConfig(String customColor) {
        Integer color = null;
        if (!TextUtils.isEmpty(customColor)) {
            try {
                color = Color.parseColor(customColor);
            } catch (IllegalArgumentException ignored) {
                // not a colour: the theme's product colour stays
            }
        }
        themeConfig = new ThemeConfig(color);
    }

    public static ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public static int getColorFromThemeConfigByAttrId(Context context, int attrId) {
        if (attrId == R.attr.base_theme_live_product_color && themeConfig.productColor != null) {
            return themeConfig.productColor;
        }
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attrId, value, true) ? value.data : Color.TRANSPARENT;
    }

    /** Window background with the two corners toward the screen's middle rounded. */
    public static Drawable getBiggerHalfCornerWindowBg(Context context, boolean landscape) {
        float r = 12 * context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = windowBg(context);
        drawable.setCornerRadii(landscape ? new float[]{r, r, 0, 0, 0, 0, r, r} : new float[]{r, r, r, r, 0, 0, 0, 0});
        return drawable;
    }

    public static Drawable getPopWindowBg(Context context) {
        GradientDrawable drawable = windowBg(context);
        drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    public static Drawable getCommonWindowBg(Context context) {
        return windowBg(context);
    }

    private static GradientDrawable windowBg(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color));
        return drawable;
    }
}
