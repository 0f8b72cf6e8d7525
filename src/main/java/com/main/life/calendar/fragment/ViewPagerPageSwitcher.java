/*
 * Runnable that stops when the main pager is gone; otherwise it only copies a non-zero position
 * into a local and leaves the fragment unchanged.
 */
package com.main.life.calendar.fragment;

public class ViewPagerPageSwitcher implements Runnable {
    final CalendarMainViewPagerFragment fragment;

    int position;

    public ViewPagerPageSwitcher(CalendarMainViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.viewPager == null) {
            return;
        }
        if (position != 0) {
            int adapterPosition = position;
        }
    }
}
