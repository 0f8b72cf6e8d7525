/*
 * A GridView that asks to be as tall as all its rows instead of scrolling within a bounded height.
 */
package com.main.disk.smartalbum.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PhotoGradview extends GridView {
    public PhotoGradview(Context context) {
        super(context);
    }

    public PhotoGradview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoGradview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measure with the largest possible height so the grid shows all its rows
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit; AT_MOST lets the grid take its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
