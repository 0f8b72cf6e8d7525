/*
 * A ViewPager whose swiping can be switched off. While swiping is disabled, both touch hooks
 * return false without calling the superclass. The pager then neither takes gestures from its
 * children nor pages on its own, and children still receive touches. Swiping starts enabled.
 */
package com.melverel.calendar.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlideCtrlViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public SlideCtrlViewPager(Context context) {
        super(context);
    }

    public SlideCtrlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.swipeEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.swipeEnabled ? super.onTouchEvent(event) : false;
    }

    public void setCanSlide(boolean canSlide) {
        this.swipeEnabled = canSlide;
    }
}
