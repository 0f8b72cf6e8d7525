/*
 * Image button that takes its background from the theme's selectable-item attribute, tints its
 * icon through a color filter, and drops to 10% opacity while disabled so the disabled state is
 * visible.
 */
package com.melverel.calendar.library;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 方向按钮
 *
 */

class DirectionButton extends ImageView {

    public DirectionButton(Context context) {
        this(context, null);
    }


    public DirectionButton(Context context, AttributeSet attr) {
        super(context, attr);
        setBackgroundResource(resolveBackgroundRes(context));
    }


    /**
     * 设置图标颜色
     *
     * @param color  要设置的颜色
     */
    public void setIconTint(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.1f);
    }

    /**
     * Tries an app-defined selectableItemBackgroundBorderless attribute first; getIdentifier
     * returns 0 when there is none, so it falls back to the platform borderless attribute on API
     * 21+ or the plain selectable background below that. It returns the resource id the theme
     * resolves the attribute to.
     */
    private static int resolveBackgroundRes(Context context) {
        int id = context.getResources().getIdentifier("selectableItemBackgroundBorderless", "attr", context.getPackageName());
        if (id == 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                id = android.R.attr.selectableItemBackgroundBorderless;
            } else {
                id = android.R.attr.selectableItemBackground;
            }
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(id, typedValue, true);
        return typedValue.resourceId;
    }

}
