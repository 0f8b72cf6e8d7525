/*
 * A ViewPager that intercepts touch events from its child views only after setSlide(true). Sliding
 * starts disabled.
 */
package com.main.world.job.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可控制是否拦截滑动事件的ViewPager，默认不拦截
 */

public class ViewPagerSlide extends ViewPager {

    private boolean slideEnabled = false;

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public void setSlide(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When sliding is disabled this returns slideEnabled, which is false there, so the pager
        // never claims the gesture from its children.
        return slideEnabled ? super.onInterceptTouchEvent(ev) : slideEnabled;
    }

}
