/*
 * Image-only arrow button for month navigation: its background comes from the theme, setTint
 * recolours it, and a disabled state is shown by near-transparency.
 */
package com.main.life.calendar.library.month_dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
class DirectionButton extends ImageView {

    public DirectionButton(Context context) {
        this(context, null);
    }

    public DirectionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int res = resolveBackground(context);
        setBackgroundResource(res);
    }

    public void setTint(int color) {
        // SRC_ATOP keeps the arrow's shape and replaces its colour.
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled arrow stays visible at 10% opacity.
        setAlpha(enabled ? 1f : 0.1f);
    }

    private static int resolveBackground(Context context) {

        // An app-defined attribute of this name is preferred. Without one, the platform borderless
        // ripple is used on API 21 and later, and the plain selectable background before that.
        int res = context.getResources()
                         .getIdentifier("selectableItemBackgroundBorderless", "attr", context.getPackageName());
        if (res == 0) {
            res = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? android.R.attr.selectableItemBackgroundBorderless
                : android.R.attr.selectableItemBackground;
        }

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(res, typedValue, true);
        // If the attribute resolves to no resource, this is 0, and setBackgroundResource(0) leaves
        // no background.
        return typedValue.resourceId;
    }
}
