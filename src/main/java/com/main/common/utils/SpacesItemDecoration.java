/*
 * Adds spacing around RecyclerView items laid out in columns. Outer columns get the full spacing
 * on their outer edge and half on inner edges, and full-width items get it on both sides. Every
 * item gets it below, and items in the first row get it above. Span data comes from the grid
 * layout params when present; otherwise each item takes one column chosen by position.
 */
package com.main.common.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;
    /**
     * Position of the last item found in the first row. It is -1 until an item completes that row
     * and is never reset afterwards.
     */
    private int topRowEnd = -1;

    public SpacesItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewPosition();
        int spanSize, spanIndex;

        if (layoutParams instanceof GridLayoutManager.LayoutParams) {

            GridLayoutManager.LayoutParams grad = (GridLayoutManager.LayoutParams) layoutParams;
            spanSize = grad.getSpanSize();
            spanIndex = grad.getSpanIndex();
        } else {
            spanIndex = position % spanCount;
            spanSize = 1;
        }

        // When span data is invalid, the offsets are left as they came in.
        if (spanSize < 1 || spanIndex < 0) {
            return;
        }
        if (spanSize == spanCount) {
            // span all
            outRect.left = spacing;
            outRect.right = spacing;
        } else {
            // With spacing 20 and 3 columns, column 0 gets left 20 and right 10, column 1 gets 10
            // and 10, and column 2 gets left 10 and right 20.
            if (spanIndex == 0) {
                // make sure that item's row start with a spacing
                outRect.left = spacing;
            }
            if (spanIndex == spanCount - 1) {
                // make sure that item's row end with a spacing
                outRect.right = spacing;
            }
            // if additional space around each item need to be evicted, try remove following two lines
            if (outRect.left == 0) {
                // These zero checks rely on RecyclerView passing a cleared rect. The halving
                // truncates, so a spacing of 15 gives 7.
                outRect.left = spacing / 2;
            }
            if (outRect.right == 0) {
                outRect.right = spacing / 2;
            }
        }
        // While topRowEnd is unset, every position below spanCount gets top spacing. With
        // one-column items and 3 columns, position 2 gives 2 + 1 == 3, so topRowEnd becomes 2 and
        // later only positions up to 2 get it.
        if (position < spanCount && spanSize <= spanCount) {
            if (topRowEnd < 0) {
                if (position + spanSize == spanCount) {
                    topRowEnd = position;
                }
                outRect.top = spacing;
            } else if (position <= topRowEnd) {
                outRect.top = spacing;
            }
        }
        outRect.bottom = spacing;
    }
}
