/*
 * Runnable that selects a stored day in the week pager and then reports it to the parent callback
 * with the value 1.
 */
package com.main.life.calendar.fragment;

import com.main.life.calendar.library.CalendarDay;

class WeekPagerRefreshTask implements Runnable {
    final CalendarWeekPagerFragment fragment;

    private CalendarDay date;

    public WeekPagerRefreshTask(CalendarWeekPagerFragment fragment, CalendarDay date ) {
        this.fragment = fragment;

        this.date = date;
    }

    @Override
    public void run() {
        if (fragment.mViewPager == null) {
            return;
        }
        // The selection is applied first, so the week pager already holds the day when the parent
        // is notified.
        fragment.selectDay(date, true);
        if (fragment.parentCallback != null) {
            fragment.parentCallback.onDayClick(date, 1);
        }
    }
}
