package com.main.disk.smartalbum.View;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Splits spacing evenly across spanCount columns so every item has the same width.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            spanCount = layoutManager.getSpanCount();
            // items spanning more than one column get no offsets
            GridLayoutManager.SpanSizeLookup sizeLookup = layoutManager.getSpanSizeLookup();
            // Full-width items, such as headers, keep zero offsets.
            if (null != sizeLookup && 1 != sizeLookup.getSpanSize(position)) {
                return;
            }
        }
        // Columns assume every earlier item takes one span; a full-width item earlier in the list
        // shifts them.
        if (spanCount <= 0) {
            return;
        }
        int column = position % spanCount; // item column
        if (includeEdge) {
            // With spacing 12 and 3 columns, the left and right offsets are 12/4, 8/8 and 4/12.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, 3 columns and spacing 12 give left and right offsets of 0/8, 4/4 and
            // 8/0.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
