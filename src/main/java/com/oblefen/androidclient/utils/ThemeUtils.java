package com.oblefen.androidclient.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * The theme's colour and drawables tinted with it.
 */
public class ThemeUtils {

    /**
     * The theme's colorPrimary; 0 when the theme sets none.
     */
    public static int getThemeColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) {
            if (value.resourceId != 0) {
                return ContextCompat.getColor(context, value.resourceId);
            }
            return value.data;
        }
        return 0;
    }

    public static int getPrimaryColor(Context context) {
        return getThemeColor(context);
    }

    /**
     * A tinted copy of the drawable; the original keeps its colours.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * The drawable tinted with the theme colour.
     */
    public static Drawable getTintedDrawable(Context context, int drawableRes) {
        return tintDrawable(ContextCompat.getDrawable(context, drawableRes), getThemeColor(context));
    }

    /**
     * The drawable tinted with the given colour resource.
     */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int colorRes) {
        return tintDrawable(ContextCompat.getDrawable(context, drawableRes), ContextCompat.getColor(context, colorRes));
    }

    public static Drawable getThemeDrawable(Context context, int drawableRes) {
        return getTintedDrawable(context, drawableRes);
    }

    public static Drawable tint(Context context, Drawable drawable) {
        return tintDrawable(drawable, getThemeColor(context));
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void setBackgroundCompat(View view, Drawable background) {
        view.setBackground(background);
    }
}
