/*
 * RelativeLayout that measures itself square, using its measured width for both sides.
 */
package com.main.disk.file.uidisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout
{
    public SquareLayout(Context context)
    {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        // getDefaultSize with a minimum of 0 takes the spec size for exact and at-most specs, and
        // 0 for unspecified ones.
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();

        // 以测得的宽度同时作为宽和高，使布局保持正方形
        childWidthSize = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        // Passing the width as an exact spec for both sides turns a 300 by 500 offer into 300 by
        // 300, with children laid out inside that square.
        super.onMeasure(childWidthSize, childWidthSize);
    }
}
