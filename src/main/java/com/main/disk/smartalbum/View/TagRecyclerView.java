/*
 * Gives a RecyclerView the full height of its content. The height spec is replaced with AT_MOST
 * and a bound of Integer.MAX_VALUE >> 1, the largest size a MeasureSpec can hold. Under that bound
 * the layout manager can measure every item instead of stopping at the parent's height, which lets
 * the list sit inside another scrolling container.
 */
package com.main.disk.smartalbum.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class TagRecyclerView extends RecyclerView {
    public TagRecyclerView(Context context) {
        super(context);
    }

    public TagRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TagRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 高度按内容全部展开测量
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Any exception raised while measuring is printed and not rethrown.
        try {
            super.onMeasure(widthSpec,MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1,MeasureSpec.AT_MOST));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
