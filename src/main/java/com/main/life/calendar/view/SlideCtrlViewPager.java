/*
 * ViewPager whose swipe paging can be switched off through setCanSlide. Swiping is on by default.
 * While it is off, both touch methods return false, so the pager neither intercepts nor consumes
 * touches.
 */
package com.main.life.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Description:控制开启/关闭滑动页
 */
public class SlideCtrlViewPager extends ViewPager {

    private boolean canSlide = true;

    public SlideCtrlViewPager(Context context) {
        super(context);
    }

    public SlideCtrlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the touch path is blocked. Page changes made through the ViewPager API are not
        // affected.
        if(!canSlide)
            return false;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!canSlide)
            return false;
        return super.onTouchEvent(event);
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

}
