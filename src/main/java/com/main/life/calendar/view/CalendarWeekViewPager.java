package com.main.life.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * Description:周ViewPager（左右滑动时禁止父View拦截事件）
 */
public class CalendarWeekViewPager extends ViewPager {

    private float downX;
    private float downY;

    public CalendarWeekViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down is recorded here and passed on to ViewPager. Later events compare against this
        // point.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();

            return super.dispatchTouchEvent(ev);
        } else {
            // Horizontal moves, ties excluded, stop the parent from intercepting, and the event is
            // passed on to ViewPager. Vertical moves let the parent intercept again.
            if (Math.abs(downX - ev.getX()) > Math.abs(downY - ev.getY())) {
                //左右滑动
                getParent().requestDisallowInterceptTouchEvent(true);
                return super.dispatchTouchEvent(ev);
            } else {
                //上下滑动
                getParent().requestDisallowInterceptTouchEvent(false);
                return super.dispatchTouchEvent(ev);
            }
        }
    }
}
