/*
 * ViewPager whose swiping is off until setCanScroll(true). While off, both touch methods return
 * false, so the pager neither intercepts nor consumes touches and they stay with its children or
 * parent.
 */
package com.main.life.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 滑动viewPage
 */
public class CalendarScrollViewPager extends ViewPager {

    private boolean canScroll = false;

    public CalendarScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean scroll) {
        canScroll = scroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScroll) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // An exception from ViewPager's intercept logic is printed and treated as not
        // intercepting.
        try {
            if (canScroll) {
                return super.onInterceptTouchEvent(event);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
