/*
 * Draws an outline of the given color and stroke width around every visible child after the
 * children themselves are drawn, giving each cell of the list a bordered box.
 */
package com.main.life.calendar.adapter.publish;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CalendarRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;

    public CalendarRecyclerViewItemDecoration(int color, float width) {
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }

    @Override
    public void onDrawOver( Canvas c,  RecyclerView parent,  RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);

            // Edges use the child's x and y, which include any translation, so borders follow
            // moving cells; neighbouring cells share edges, so those lines are drawn twice on top
            // of each other.
            float left = child.getX();
            float top = child.getY();
            float width = child.getWidth();
            float height = child.getHeight();

            c.drawLine(left, top, left + width, top, paint);
            c.drawLine(left, top, left, top + height, paint);
            c.drawLine(left + width, top, left + width, top + height, paint);
            c.drawLine(left, top + height, left + width, top + height, paint);
        }
        super.onDraw(c, parent, state);
    }
}
