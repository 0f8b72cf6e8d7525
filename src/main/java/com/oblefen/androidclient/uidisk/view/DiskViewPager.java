/*
 * ViewPager whose paging can be switched off with setCanScroll(false); both touch hooks then
 * return false, so the pager neither intercepts nor handles swipes and touches stay with its
 * children.
 */
package com.oblefen.androidclient.uidisk.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;


public class DiskViewPager extends ViewPager {

    private boolean canScroll = true;

    public DiskViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean ret = false;
        try {
            // An exception from the base interception is printed and treated as not intercepting.
            ret = canScroll ? super.onInterceptTouchEvent(event) : false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

}
