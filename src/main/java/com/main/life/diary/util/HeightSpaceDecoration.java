/*
 * RecyclerView decoration that leaves bottomSpace pixels of empty space under every item by
 * setting only the bottom offset; the value is used as given, and onDraw adds nothing beyond the
 * default drawing.
 */
package com.main.life.diary.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeightSpaceDecoration extends RecyclerView.ItemDecoration {

    int bottomSpace;
    Context context;

    public HeightSpaceDecoration(Context context, int bottomSpace) {
        this.context = context;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomSpace;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }
}
