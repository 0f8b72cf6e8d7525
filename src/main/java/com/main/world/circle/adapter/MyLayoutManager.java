/*
 * Grid layout manager that sizes the RecyclerView to hold every row at once. The width is the full
 * available spec size, and the height is the row count times the height of one sampled item. The
 * row count is fixed at construction from the count passed in.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.log.Logger;

public class MyLayoutManager extends GridLayoutManager {
    private Context context;
    private int rowCount;

    public MyLayoutManager(Context context, int spanCount, int count) {
        super(context, spanCount);
        this.context = context;
        // Ceiling division: 7 items in 3 spans gives (7 + 2) / 3 = 3 rows.
        rowCount = (count + (spanCount - 1)) / spanCount;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        // Position 0 is measured as a sample of every row; with no items the default measure applies.
        if (state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        View view = recycler.getViewForPosition(0);
        if (view != null) {
            measureChild(view, 0, 0);
            //获得正确的measuredWidth和MeasuredHeight
            int measuredWidth = View.MeasureSpec.getSize(widthSpec);
            Logger.debug("MyLayoutManager measuredWidth=" + measuredWidth);
            // Top padding counts twice per row. For example, a 100px item with 8px top padding
            // over 3 rows gives (100 + 16) * 3 = 348.
            int measuredHeight = (view.getMeasuredHeight() + view.getPaddingTop() * 2) * rowCount;
            //保存测量的结果
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }
}
