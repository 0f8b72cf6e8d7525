/*
 * Binds the view_pager view of CalendarMainViewPagerFragment to its viewPager field and nulls it
 * on unbind. After that, setScrollEnabled and the fragment's event handlers see null and skip
 * their work.
 */
package com.main.life.calendar.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.life.calendar.library.viewpager.CalendarVerticalViewPager;
import com.oblefen.androidclient.R;

public class CalendarMainViewPagerFragment_ViewBinding implements Unbinder {
    private CalendarMainViewPagerFragment target;

    @UiThread
    public CalendarMainViewPagerFragment_ViewBinding(CalendarMainViewPagerFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CalendarVerticalViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarMainViewPagerFragment target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
