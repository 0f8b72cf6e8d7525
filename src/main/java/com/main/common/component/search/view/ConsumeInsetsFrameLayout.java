/*
 * A FrameLayout that records the system window insets it receives so callers can read them through
 * getInsets. On API 19 and above, only the bottom inset is passed on to the normal FrameLayout
 * handling.
 */
package com.main.common.component.search.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConsumeInsetsFrameLayout extends FrameLayout {
    /**
     * The indices are 0 for left, 1 for top and 2 for right. Index 3 is never written and stays 0.
     */
    private int[] insets = new int[4];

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
     * Returns the live array, so callers see later updates, and any writes they make change the
     * stored values.
     */
    public final int[] getInsets() {
        return insets;
    }

    // Remembers the left, top and right insets and consumes them, leaving only the bottom one.
    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        // Below API 19 nothing is recorded, the array keeps its zeros and the full insets are
        // passed on.
        if (Build.VERSION.SDK_INT >= 19) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }
}
