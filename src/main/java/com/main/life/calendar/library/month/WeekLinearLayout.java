/*
 * Lays out one week's day views in a row, then draws the week's event bars over them through its
 * EventRowRenderer. It also supplies that renderer's cell width and gap once its size is known.
 */
package com.main.life.calendar.library.month;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

@SuppressLint("ViewConstructor")
public class WeekLinearLayout extends LinearLayoutCompat {

    EventRowRenderer weekRow;
    Rect bounds;

    public WeekLinearLayout(Context context, EventRowRenderer weekRow) {
        super(context);
        this.weekRow = weekRow;
        bounds = new Rect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Only the first size change that finds a non-positive cellWidth sets the geometry. For
        // example, w = 700, divider 2 and capacity 7 give (700 - 12) / 7 ≈ 98.3 px per cell.
        if (weekRow.cellWidth <= 0) {
            weekRow.cellGap = getDividerWidth();
            weekRow.cellWidth = (w * 1.0f - (getDividerWidth() * (weekRow.capacity - 1))) / weekRow.capacity;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // The bounds span the full measure-spec size, and this is the area handed to drawEvents.
        bounds.set(0, 0, width, height);
    }

    public EventRowRenderer getWeekRow() {
        return weekRow;
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // Children draw first, so the event bars paint on top of the day views.
        super.dispatchDraw(canvas);
        weekRow.drawEvents(canvas, bounds);
    }

}
