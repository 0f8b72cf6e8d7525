/*
 * Makes a grid layout manager report a height that fits every row at once, using the first item's
 * height as the height of every row. Only the three-argument constructor sets rowCount; with the
 * two-argument constructor it stays 0, and the measured height is 0.
 */
package com.oblefen.androidclient.circle.adapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.main.common.utils.LogUtils;

public class MyLayoutManager extends GridLayoutManager{

    private Context context;
    private int rowCount;

    public MyLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.context = context;
    }

    public MyLayoutManager(Context context,int spanCount,int itemsCount) {
        super(context, spanCount);
        this.context = context;
        // Rounds up: 10 items over 4 spans gives (3 + 10) / 4 = 3 rows.
        rowCount = (spanCount-1+itemsCount)/spanCount;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Asks for position 0; with no items the default measure applies.
        if (state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        final View view = recycler.getViewForPosition(0);
        if(view != null){
            measureChild( view, 0, 0);
            int width = View.MeasureSpec.getSize(widthSpec);
            LogUtils.debug("MyLayoutManager measuredWidth="+width);
            int measureHeight = view.getMeasuredHeight();
            // Example: a 40 px child with top padding 5 and rowCount 3 gives (40 + 10) × 3 = 150.
            int height = (measureHeight + view.getPaddingTop() * 2) * rowCount;
            setMeasuredDimension(width, height);
        }
    }
}
