/*
 * Sets horizontal gaps for a three-column photo grid from each item's adapter position.
 */
package com.main.disk.photo.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动相册Item分割
 *
 */
public class SpaceItemAutoPhotoDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int edgeSpacing;

    public SpaceItemAutoPhotoDecoration(int spacing, int edgeSpacing) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column follows position mod 3. Position 4 gives 4 % 3 = 1 and 5 % 3 = 2, so it is a
        // middle cell with spacing on both sides. Position 5 gives 6 % 3 = 0, so it gets
        // edgeSpacing on the left only.
        if (parent.getChildAdapterPosition(view) % 3 == 0) {
            //每行第一个
            outRect.right = spacing;
        }else if ((parent.getChildAdapterPosition(view) + 1) % 3 == 0) {
            //每行第三个
            outRect.left = edgeSpacing;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
        }

    }
}
