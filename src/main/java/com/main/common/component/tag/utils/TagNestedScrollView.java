/*
 * Caps this scroll view's height by measuring its first child with the incoming specs and
 * reporting the child's height clipped to a maximum, so taller content scrolls instead of growing
 * the view. The maximum starts as 150 dp and is converted to pixels once in the constructor.
 */
package com.main.common.component.tag.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class TagNestedScrollView extends NestedScrollView {
    /**
     * Holds the dp value until the constructor replaces it with pixels.
     */
    private int maxHeight = 150;  // 最大高度


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A child must be added before measuring, since getChildAt(0) has nothing to return
        // otherwise.
        View childView = this.getChildAt(0);

        // 主要代码，调用所含内容的实际高度
        childView.measure(widthMeasureSpec, heightMeasureSpec);
        // 根据实际高度和允许的最大高度，设置最终大小
        this.setMeasuredDimension(childView.getMeasuredWidth(), Math.min(childView.getMeasuredHeight(), maxHeight));
    }

    public TagNestedScrollView(Context context) {
        this(context, null);
    }

    public TagNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // convert the max height from dp to pixels
        byte unit = 1;
        int maxHeightDp = this.maxHeight;
        Context viewContext = this.getContext();
        float value = (float) maxHeightDp;

        DisplayMetrics metrics = viewContext.getResources().getDisplayMetrics();
        // Unit 1 is dip, so on a density of 2.0 the cap becomes 300 pixels.
        this.maxHeight = (int) TypedValue.applyDimension(unit, value, metrics);

    }
}
