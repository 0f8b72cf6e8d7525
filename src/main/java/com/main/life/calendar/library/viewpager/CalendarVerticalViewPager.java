/*
 * A vertically paging pager whose touch handling can be switched off at runtime through
 * setCanScroll. When scrolling is disabled, onInterceptTouchEvent and onTouchEvent both return
 * false, so the pager neither takes nor consumes gestures; otherwise both defer to
 * VerticalViewPager. It also never lets a child's scrollability hold back the pager, reports no
 * horizontal scrolling, and always claims it can scroll vertically.
 */
package com.main.life.calendar.library.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import me.kaelaela.verticalviewpager.VerticalViewPager;

public class CalendarVerticalViewPager extends VerticalViewPager {

    /**
     * Gate read by both touch methods; starts true so paging works until setCanScroll(false) is
     * called.
     */
    private boolean scrollEnabled = true;

    public CalendarVerticalViewPager(Context context) {
        super(context);
    }

    public CalendarVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.scrollEnabled = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false tells the framework this view did not consume the event, so a disabled
        // pager never drags.
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Exceptions thrown by the superclass intercept logic are printed and swallowed, and the
        // event is then treated as not intercepted.
        try {
            if (scrollEnabled) {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }


    /**
     * Returning false means the pager never treats a child as scrollable by dx, so child views
     * cannot keep a drag away from the pager.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return false;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    /**
     * True for every direction and page, whatever the current item is.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return true;
    }
}
