/*
 * Records the left, top and right system-window insets on KitKat and later, then clears those
 * sides so that the superclass sees only the bottom inset; getInsets exposes what was recorded.
 */
package com.oblefen.androidclient.search.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConsumeInsetsFrameLayout extends FrameLayout {

    /**
     * Slots 0 to 2 hold left, top and right; slot 3 is never written and stays 0.
     */
    private int insets[] = new int[4];

    public ConsumeInsetsFrameLayout(Context context) {
        super(context);
    }

    public ConsumeInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsumeInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the live array, so callers see values from later fitSystemWindows calls.
     */
    public final int[] getInsets() {
        return insets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {

        // Below KitKat nothing is recorded and the rect reaches the superclass unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            // Adjust incoming rect, the bottom inset is passed on unchanged
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

}
