/*
 * Runnable that, while the card pager still exists, forwards a stored day to the parent
 * container's onDayClick with the value 2.
 */
package com.main.life.calendar.fragment;

import com.main.life.calendar.library.CalendarDay;

class OneDayCardRefreshTask implements Runnable {
    final CalendarOneDayCardPagerFragment2 fragment;

    private CalendarDay date;

    public OneDayCardRefreshTask(CalendarOneDayCardPagerFragment2 fragment, CalendarDay date) {

        this.fragment = fragment;

        this.date = date;
    }

    @Override
    public void run() {
        if (fragment.viewPager == null) {
            return;
        }
        // Without a parent container there is nobody to notify, so the task ends.
        if (fragment.parentContainer != null) {
            fragment.parentContainer.onDayClick(date, 2);
        }
    }
}
