/*
 * A ScrollView whose measured height is its child's height capped at 150 dp, so short content
 * shrinks the view and taller content scrolls.
 */
package com.oblefen.androidclient.yywHome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ScrollView;

import com.main.common.utils.LogUtils;

/**
 * Description:高度大于设定值后，变成固定高的ScrollView
 */
public class AutoFitScrollView extends ScrollView {
    /**
     * Static, so all instances share one value; each constructor overwrites it with 150 dp in
     * pixels, which is 300 at density 2.0.
     */
    private static int maxHeight = 150;//scrollView的固定高度(默认150dp)

    public AutoFitScrollView(Context context) {
        this(context, null);
    }

    public AutoFitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, context.getResources().getDisplayMetrics());
        LogUtils.log("MAX_HEIGHT:" + maxHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        child.measure(widthMeasureSpec, heightMeasureSpec);
        int height = child.getMeasuredHeight();
        int width = child.getMeasuredWidth();
        // Width comes from the child, and height is clamped: a 500 px child with a 300 px cap
        // measures 300.
        height = Math.min(height, maxHeight);
        setMeasuredDimension(width, height);

    }
}
