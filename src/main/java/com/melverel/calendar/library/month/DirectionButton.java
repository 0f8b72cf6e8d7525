/*
 * Image button whose background comes from the theme's selectable-item attribute, preferring the
 * borderless variant. The constructor resolves that background once. setTintColor recolors the
 * icon through a color filter, and setEnabled ties the enabled state to opacity.
 */
package com.melverel.calendar.library.month;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

class DirectionButton extends ImageView {
    public DirectionButton(Context context) {
        this(context, null);
    }

    public DirectionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        //We need to find the ripple resource
        setBackgroundResource(getSelectableBackgroundResId(context));
    }

    public void setTintColor(int resColor) {
        setColorFilter(resColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1f);
        } else {
            // Disabled buttons stay visible but fade to 10% opacity; enabling restores full
            // opacity.
            setAlpha(0.1f);
        }
    }

    private static int getSelectableBackgroundResId(Context context) {
        int attrId = context.getResources().getIdentifier("selectableItemBackgroundBorderless", "attr", context.getPackageName());
        // getIdentifier returns 0 when the app package defines no such attribute. In that case it
        // falls back to the framework attribute: the borderless one from API 21, and the bordered
        // one below that.
        if (attrId == 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                attrId = android.R.attr.selectableItemBackgroundBorderless;
            } else {
                attrId = android.R.attr.selectableItemBackground;
            }
        }

        TypedValue outValue = new TypedValue();
        // If the attribute does not resolve, outValue keeps resourceId 0, and
        // setBackgroundResource(0) leaves the button with no background.
        context.getTheme().resolveAttribute(attrId, outValue, true);
        return outValue.resourceId;
    }
}
