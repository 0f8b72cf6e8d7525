/*
 * RecyclerView decoration that gives every item the same margin on all four sides, converted once
 * from 4 dp to pixels when the decoration is built.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.CommonUtils;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing; // 间距值（单位：像素 px）

    public SpacingItemDecoration(Context context) {
        //dp转像素
        spacing = CommonUtils.dpToPx(context,4.0F);
    }

    /**
     * RecyclerView calls this per item and the offsets add up, so two neighbouring items end up
     * two spacings apart.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 设置item的四周间距
        outRect.set(spacing,  // left
                spacing,  // top
                spacing,  // right
                spacing); // bottom
    }
}
