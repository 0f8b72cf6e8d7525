/*
 * A horizontal ViewPager that refuses leftward drags (finger moving left) under conditions the
 * owner sets. onInterceptTouchEvent records downX and lastMoveX on every ACTION_DOWN. While
 * sameMonth is set, it declines to intercept moves heading left of both points. onTouchEvent
 * blocks a move when sameMonth is set, or when the current item is at or past todayPosition, by
 * handing the superclass a rewritten ACTION_UP. setSameMonth and setTodayPosition must be called
 * before a gesture for that gesture to be governed by them.
 */
package com.main.life.calendar.library.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 可按条件阻止向左滑动的 ViewPager
 */
public class CalendarViewPager extends ViewPager {

    /**
     * When true, leftward drags are blocked in both touch methods.
     */
    private boolean sameMonth = false;

    /**
     * X of the most recent move that was let through; compared with downX to tell the drag
     * direction.
     */
    private float lastMoveX;
    /**
     * X of the last ACTION_DOWN.
     */
    private float downX;
    /**
     * Page index; once the current item reaches it, drags at or left of downX are blocked even
     * when sameMonth is false.
     */
    private int todayPosition = 0;


    public CalendarViewPager(Context context) {
        super(context);
    }

    public CalendarViewPager(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public void setTodayPosition(int todayPosition) {
        this.todayPosition = todayPosition;
    }


    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return super.canScroll(v, checkV, dx, x, y);
    }


    public void setSameMonth(boolean sameMonth) {
        this.sameMonth = sameMonth;
    }


    @Override
    public boolean onInterceptTouchEvent( MotionEvent ev) {
        Log.e("CalendarViewPager", "onInterceptTouchEvent");
        // Recorded whether or not sameMonth is set, so onTouchEvent has fresh reference points for
        // every gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            lastMoveX = ev.getX();
        }
        if (sameMonth) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("CalendarViewPager", "onInterceptTouchEvent ev.getX() = " + ev.getX() + ", laseMoveX = " + lastMoveX);
                    // 同月 禁止左滑
                    if (sameMonth && ev.getX() < downX && ev.getX() < lastMoveX) {
                        return false;
                    }
                    lastMoveX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                Log.e("CalendarViewPager", "onTouchEvent ev.getX() = " + ev.getX() + ", laseMoveX = " + lastMoveX);
                // Example: todayPosition 5 and current item 5 give 6 > 5, so any move at or left
                // of downX is stopped; at item 4, 5 > 5 fails and only sameMonth can block.
                if (((sameMonth || (getCurrentItem() + 1) > todayPosition) && ev.getX() <= downX) ||
                        // 同月 禁止左滑
                        (sameMonth && ev.getX() <= lastMoveX)) {
                    // Rewriting the move as ACTION_UP makes the superclass end its drag and settle
                    // the page instead of following the finger; false is then returned.
                    ev.setAction(MotionEvent.ACTION_UP);
                    super.onTouchEvent(ev);
                    return false;
                }
                lastMoveX = ev.getX();
                break;

        }

        return super.onTouchEvent(ev);
    }



}
