/*
 * A ViewPager that takes over a gesture once a horizontal move has gone unhandled by its normal
 * dispatch. dispatchTouchEvent runs the superclass first, then updates the start point and the
 * dragging flag. onInterceptTouchEvent, which the superclass dispatch calls for later events,
 * reads that flag and claims the gesture for the pager. A flag set on one move therefore takes
 * effect from the next move.
 */
package com.melverel.calendar.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CalendarMainViewPager extends ViewPager {
    private int touchSlop = 5;
    float startX;
    float startY;
    boolean dragging = false;

    private void initTouchSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop() / 2;
    }

    public CalendarMainViewPager(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public CalendarMainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    private boolean isHorizontalDrag(float dx, float dy) {
        return dx > touchSlop && dx > dy;
    }

    /**
     * Intercepting whenever dragging is set takes the rest of the gesture from the child that had
     * it; the flag is cleared on ACTION_DOWN so each new gesture starts unclaimed.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = false;
        }
        boolean intercept = super.onInterceptTouchEvent(ev);
        if (!intercept) {
            if (dragging) {
                return true;
            }
        }
        return intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatch = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a move that nothing consumed can set dragging; a child that handles moves
                // keeps them.
                if (!dispatch) {
                    float dx = ev.getX() - startX;
                    float dy = ev.getY() - startY;
                    if (isHorizontalDrag(Math.abs(dx), Math.abs(dy))) {
                        dragging = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        return dispatch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean touched = false;
        try {
            touched = super.onTouchEvent(ev);
        } catch (Exception e) {
        }
        return touched;
    }
}
