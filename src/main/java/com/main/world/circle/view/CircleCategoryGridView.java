/*
 * Grid view that measures its height without a practical bound, so it takes the full height of all
 * its rows.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CircleCategoryGridView extends GridView {
    public CircleCategoryGridView(Context context) {
        super(context);
    }

    public CircleCategoryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleCategoryGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size that fits; AT_MOST lets the grid choose its content height up to that size.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
