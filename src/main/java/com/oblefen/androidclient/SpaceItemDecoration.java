/*
 * Adds a left inset of spacing to items at odd child positions, so in a two-column grid only the
 * second column is shifted.
 */
package com.oblefen.androidclient;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildPosition(view) % 2 != 0)
            outRect.left = spacing;
    }
}
