/*
 * Gives the item at adapter position 0 only a right gap and every other item a left and a right
 * gap.
 */
package com.main.disk.photo.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 排序页Item分割
 *
 */
public class SpaceItemSortViewDecoration extends RecyclerView.ItemDecoration {

    private int leftSpacing;
    private int rightSpacing;

    public SpaceItemSortViewDecoration(int leftSpacing, int rightSpacing) {
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // getChildAdapterPosition returns NO_POSITION (-1) for a view with no adapter position,
        // and that falls into the else branch.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.right = rightSpacing;
        } else {
            outRect.left = leftSpacing;
            outRect.right = rightSpacing;
        }

    }
}
