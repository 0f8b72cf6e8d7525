/*
 * Grid view that measures to the full height of all its rows instead of scrolling within a bounded
 * height.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CircleCategoryGridView extends GridView {
    public CircleCategoryGridView (Context context) {
        super(context);
    }

    public CircleCategoryGridView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleCategoryGridView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开全部高度,不滚动
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
