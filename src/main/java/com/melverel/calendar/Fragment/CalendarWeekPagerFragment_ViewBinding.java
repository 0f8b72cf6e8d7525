/*
 * Binds the week pager fragment's pager and weekday header views onto its fields, after the parent
 * binding has run, and clears them on unbind; both lookups are required, so a layout that lacks
 * either id fails at bind time.
 */
package com.melverel.calendar.Fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarWeekPagerFragment_ViewBinding<T extends CalendarWeekPagerFragment> extends AbsCalendarFragment_ViewBinding<T> {
    public CalendarWeekPagerFragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTopWeekLayout = Utils.findRequiredViewAsType(source, R.id.top_week, "field 'mTopWeekLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Read before the parent's unbind runs, so both fields are cleared on this same target.
        T target = this.target;

        super.unbind();

        target.mViewPager = null;
        target.mTopWeekLayout = null;

    }
}
