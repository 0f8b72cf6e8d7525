/*
 * One week row: LinearLayoutCompat lays out the day cells, and the WeekEventRenderer paints events
 * over them. onSizeChanged gives the renderer its cell width and gap, onMeasure records the row
 * rectangle, and dispatchDraw passes that rectangle to the renderer after the children are drawn.
 */
package com.main.life.calendar.library.month_dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * 周条目
 * 目前日历与事件使用LLlayout布局，一行预留一定空间放事件
 */
@SuppressLint("ViewConstructor")
public class WeekLinearLayout extends LinearLayoutCompat {

    //布局下的事件渲染器，用于渲染layout中的事件
    WeekEventRenderer renderer;

    // 每一个周条目的坐标
    Rect bounds;

    public WeekLinearLayout(Context context, WeekEventRenderer renderer) {
        super(context);
        this.renderer = renderer;
        bounds = new Rect();
    }

    /**
     * Computed only while dayWidth is unset, so the first size wins. Example: width 1080, divider
     * 1 and 7 columns give (1080 - 6) / 7 ≈ 153.4 px per cell.
     */
    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderer.dayWidth <= 0) {
            renderer.dayGap = getDividerWidth();
            renderer.dayWidth = (1.0f * w - getDividerWidth() * (renderer.daysPerWeek - 1)) / renderer.daysPerWeek;
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // bounds take the sizes offered by the parent's specs, and dispatchDraw hands this
        // rectangle to the renderer.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        bounds.set(0, 0, w, h);
    }

    public WeekEventRenderer getWeekRow() {
        return renderer;
    }

    @Override protected void dispatchDraw(@NonNull Canvas canvas) {
        // Children are drawn first, so events paint on top of the day cells.
        super.dispatchDraw(canvas);
        renderer.drawEvents(canvas, bounds);
    }
}
