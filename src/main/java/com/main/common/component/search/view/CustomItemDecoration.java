/*
 * Gives every RecyclerView item the same spacing on all four sides.
 */
package com.main.common.component.search.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    private int offset = 0;

    public CustomItemDecoration(int offset) {
        // Each side gets half, so two neighbours add up to the full gap. For example, 10 becomes 5
        // per side, and an odd 7 rounds down to 3.
        this.offset = offset / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = offset;
        outRect.left = offset;
        outRect.right = offset;
        outRect.bottom = offset;
    }
}
