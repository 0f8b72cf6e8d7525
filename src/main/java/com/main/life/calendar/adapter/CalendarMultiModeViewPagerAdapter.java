/*
 * Supplies two fragment pages to a pager: the multi-mode calendar view at index 0 and the week day
 * list at index 1. Call initFragments before the getters; each getter casts getItem at a fixed
 * index, so those indexes must match the addFragment order and the count from getFragmentCount.
 */
package com.main.life.calendar.adapter;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.life.calendar.fragment.CalendarMultiModeViewFragment;
import com.main.life.calendar.fragment.week.CalendarWeekDayListFragment;

public class CalendarMultiModeViewPagerAdapter extends BaseFragmentPagerAdapter {

    public CalendarMultiModeViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void initFragments() {
        addFragment(CalendarMultiModeViewFragment.newInstance());
        addFragment(CalendarWeekDayListFragment.newInstance());
    }

    public CalendarMultiModeViewFragment getMultiModeFragment() {
        return (CalendarMultiModeViewFragment) getItem(0);
    }

    public CalendarWeekDayListFragment getWeekFragment() {
        return (CalendarWeekDayListFragment) getItem(1);
    }

    @Override
    protected String getStateKey() {
        return "CalendarMultiModeViewPagerAdapter:";
    }

    @Override
    protected int getFragmentCount() {
        return 2;
    }
}
