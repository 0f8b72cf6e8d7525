package com.main.world.job.custom;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @description: 自定义可设置是否左右滑动的 ViewPager
 */
public class CustomScrollViewPager extends ViewPager {

    /**
     * Defaults to false, so the pager ignores all swipes until setScrollable(true) is called.
     */
    private boolean scrollable = false;

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning the flag instead of calling super means that when scrollable is true, every
        // touch is taken from the children without ViewPager's own paging logic running.
        return scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No paging is done here either; true only claims the event so it is not passed to parent
        // views.
        return scrollable;
    }
}
