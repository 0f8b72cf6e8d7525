/*
 * View pager that, while a finger is down on it, stops a chosen outer ViewGroup from intercepting
 * touches and disables that parent, then restores both when the gesture ends. setNestParent
 * supplies the parent. Without one, events are not changed. Every event still goes through the
 * normal ViewPager dispatch afterwards.
 */
package com.oblefen.androidclient.yywHome.component;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class DispatchViewPager extends ViewPager {

    private ViewGroup nestParent;

    public DispatchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestParent(ViewGroup nestParent) {
        this.nestParent = nestParent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared unmasked. Only DOWN, UP, CANCEL and OUTSIDE touch the parent; MOVE
        // and other actions leave it as is.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (nestParent != null) {
                    nestParent.requestDisallowInterceptTouchEvent(true);
                    // The parent stays disabled until an UP, CANCEL or OUTSIDE event reaches this
                    // pager.
                    nestParent.setEnabled(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (nestParent != null) {
                    nestParent.requestDisallowInterceptTouchEvent(false);
                    nestParent.setEnabled(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
