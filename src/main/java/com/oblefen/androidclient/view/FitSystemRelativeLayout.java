/*
 * RelativeLayout whose constructors only forward to the superclass; its one change is how system
 * window insets are applied.
 */
package com.oblefen.androidclient.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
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

    @TargetApi(21)
    public FitSystemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /*只保留底部的系统窗口内边距*/
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The Rect is changed in place before the superclass sees it, so with fitsSystemWindows
        // on, a status bar's top inset adds no padding.
        insets.left = 0;
        insets.top = 0;
        insets.right = 0;
        return super.fitSystemWindows(insets);
    }
}
