/*
 * A RelativeLayout that, during the fitSystemWindows pass, sets the left, top and right insets to
 * zero before passing them on. Only the bottom inset is left to be applied as padding when
 * fitsSystemWindows is enabled.
 */
package com.main.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FitSystemRelativeLayout extends RelativeLayout {

    public FitSystemRelativeLayout(Context context) {
        super(context);
    }

    public FitSystemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FitSystemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The insets are changed in place on the caller's Rect before super uses them.
        insets.left = 0;
        insets.top = 0;
        insets.right = 0;
        return super.fitSystemWindows(insets);
    }
}
