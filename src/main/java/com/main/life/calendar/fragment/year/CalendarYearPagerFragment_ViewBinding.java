/*
 * Binds the layout's view_pager view into the fragment's viewPager field and clears it in unbind,
 * which throws if called again.
 */
package com.main.life.calendar.fragment.year;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarYearPagerFragment_ViewBinding implements Unbinder {
    private CalendarYearPagerFragment target;

    @UiThread
    public CalendarYearPagerFragment_ViewBinding(CalendarYearPagerFragment target, View source) {
        this.target = target;
        // Throws if the layout has no view_pager or it is not a ViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarYearPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target nulled first, any later unbind call fails at the check above.
        this.target = null;
        target.viewPager = null;
    }

}
