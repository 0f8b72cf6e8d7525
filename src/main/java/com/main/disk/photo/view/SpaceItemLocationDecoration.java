/*
 * Sets horizontal gaps for items by adapter position parity, one side per item.
 */
package com.main.disk.photo.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 正在定位页Item分割
 *
 */
public class SpaceItemLocationDecoration extends RecyclerView.ItemDecoration {

    private int leftSpacing;
    private int rightSpacing;

    public SpaceItemLocationDecoration(int leftSpacing, int rightSpacing) {
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Odd positions get only the left gap. Even positions, including 0, get only the right
        // gap.
        if (parent.getChildAdapterPosition(view) % 2 != 0) {
            outRect.left = leftSpacing;
        } else {
            outRect.right = rightSpacing;
        }

    }
}
