/*
 * ViewPager that claims a horizontal drag when nothing below it handled the move.
 * dispatchTouchEvent runs normal dispatch first. On a move that dispatch reports as unhandled, and
 * that is horizontal beyond half the system slop, it sets intercepted. The next
 * onInterceptTouchEvent then returns true, so the pager takes over the rest of the gesture. The
 * flag is cleared on down and up.
 */
package com.main.life.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * 日历主界面ViewPager(拦截左右滑动事件)
 */
public class CalendarMainViewPager extends ViewPager {
    float downX;
    float downY;
    boolean intercepted = false;
    private int touchSlop = 5;

    public CalendarMainViewPager(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public CalendarMainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
    }

    private boolean isHorizontalDrag(float deltaX, float deltaY) {
        return deltaX > touchSlop && deltaX > deltaY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            intercepted = false;
        }
        // ViewPager's own decision comes first. The flag only turns a "no" into a "yes".
        boolean result = super.onInterceptTouchEvent(ev);
        //当子View都不处理的时候，使自身处理事件
        if (!result && intercepted) {
            return true;
        } else {
            return result;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dispatch runs before the flag is updated, so a flag set on this move only affects later
        // events of the gesture.
        boolean result = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!result) {
                    float deltaX = Math.abs(ev.getX() - downX);
                    float deltaY = Math.abs(ev.getY() - downY);
                    if (isHorizontalDrag(deltaX, deltaY)) {//水平方向手势
                        intercepted = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
            default:
                break;
        }
        return result;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any exception thrown by ViewPager's touch handling is swallowed and reported as not
        // handled.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }
}
