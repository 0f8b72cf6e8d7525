/*
 * Image button for paging months backward and forward. It takes a ripple-style background from the
 * theme, tints its image with one color, and fades to 10% opacity while disabled.
 */
package com.main.life.calendar.library.month;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Internal direction button to go backwards and forwards in months
 */
class DirectionButton extends ImageView {

    public DirectionButton(Context context) {
        this(context, null);
    }

    public DirectionButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setBackgroundResource(getBackgroundResource(context));
    }

    /**
     * Tint the button a single color
     *
     * @param color color to tint the button with
     */
    public void setTintColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled arrows stay visible but faint, with alpha 0.1.
        setAlpha(enabled ? 1.0f : 0.1f);
    }

    /**
     * Prefers a selectableItemBackgroundBorderless attr declared in the app package. If that
     * lookup returns 0, it falls back to the platform borderless attr on Lollipop and later, and
     * to plain selectableItemBackground before that. The attr is then resolved through the theme
     * to a drawable resource id.
     */
    private static int getBackgroundResource(Context context) {
        int resource = context.getResources().getIdentifier(
                "selectableItemBackgroundBorderless", "attr", context.getPackageName());
        if (resource == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                resource = android.R.attr.selectableItemBackgroundBorderless;
            } else {
                resource = android.R.attr.selectableItemBackground;
            }
        }

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(resource, outValue, true);
        return outValue.resourceId;
    }
}
