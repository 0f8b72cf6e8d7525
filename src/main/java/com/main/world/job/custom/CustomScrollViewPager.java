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
        // When scrollable is true, ViewPager's own logic decides whether to take the touch.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrollable is true, ViewPager does the paging.
        return scrollable && super.onTouchEvent(ev);
    }
}
