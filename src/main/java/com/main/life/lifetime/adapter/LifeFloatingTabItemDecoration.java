/*
 * Adds a right-hand gap between items. For three items with spacing 10, positions 0 and 1 get a
 * right offset of 10 and position 2 gets 0, with no offset on any other side.
 */
package com.main.life.lifetime.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LifeFloatingTabItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public LifeFloatingTabItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int size = parent.getAdapter().getItemCount();

        // The gap is left off the last item, so no space is added after it.
        outRect.set(0, 0, childAdapterPosition == size - 1 ? 0 : spacing, 0);
    }
}
