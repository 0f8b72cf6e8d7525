/*
 * Runnable that copies the selected day between the month and week fragments for the page the mode
 * pager is on, then asks the pager fragment to sync. Position 0 copies the month's day into the
 * week view; position 1 copies the week's day into the month view; other positions do nothing.
 */
package com.main.life.calendar.fragment;

import com.main.life.calendar.library.CalendarDay;

public class ViewPagerModeSyncTask implements Runnable {
    final CalendarMultiModeViewPagerFragment fragment;

    int position;

    public ViewPagerModeSyncTask(CalendarMultiModeViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.viewPager == null) {
            return;
        }

        //mode was switched
        if (position == 0) {
            //should change weekdays
            CalendarDay selectedDay = fragment.modeAdapter.getMonthFragment().getSelectedDay();
            fragment.modeAdapter.getWeekFragment().setSelectedDay(selectedDay);

            // Read after setSelectedDay so the index reflects any page change that call makes.
            int weekIndex = fragment.modeAdapter.getWeekFragment().getCurrentPosition();
            fragment.syncPage(weekIndex, selectedDay);
        } else if (position == 1) {
            //should change weekdays
            CalendarDay selectedDay = fragment.modeAdapter.getWeekFragment().getSelectedDay();
            fragment.modeAdapter.getMonthFragment().setSelectedDay(selectedDay);

            fragment.syncPage(0, selectedDay);
        }
    }
}
