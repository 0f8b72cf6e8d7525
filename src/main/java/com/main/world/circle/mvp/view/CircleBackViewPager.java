/*
 * ViewPager that can be locked. While canScroll is false, swipes are ignored because both touch
 * hooks return false. Programmatic page changes call the VIP listener instead of moving, so a
 * locked pager never leaves its current page.
 */
package com.main.world.circle.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CircleBackViewPager extends ViewPager {

    /**
     * Starts unlocked, so the pager behaves as a plain ViewPager until setCanScroll(false).
     */
    private boolean canScroll = true;
    /**
     * Must be set before setCurrentItem runs while locked, since both overloads call it without a
     * null check.
     */
    VipShowListener vipListener;

    public CircleBackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any exception from the superclass is printed and treated as no interception, returning
        // false.
        try {
            if (canScroll) {
                return super.onInterceptTouchEvent(ev);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Both overloads follow the same rule: locked means showVip, unlocked means a normal page
        // change.
        if (!canScroll) {
            vipListener.showVip();
        } else {
            super.setCurrentItem(item);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (!canScroll) {
            vipListener.showVip();
        } else {
            super.setCurrentItem(item, smoothScroll);
        }
    }

    public void setVipShowListener(VipShowListener listener){
        vipListener = listener;
    }

}
