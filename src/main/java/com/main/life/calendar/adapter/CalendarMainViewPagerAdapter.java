/*
 * Supplies two fragment pages to a pager: the multi-mode calendar view first and the main calendar
 * fragment second. initFragments must run before either getter, and the getters' casts assume
 * getItem returns fragments in the order they were added, so reordering the addFragment calls
 * breaks them.
 */
package com.main.life.calendar.adapter;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.life.calendar.fragment.CalendarMainFragmentV3;
import com.main.life.calendar.fragment.CalendarMultiModeViewFragment;

public class CalendarMainViewPagerAdapter extends BaseFragmentPagerAdapter {

    public CalendarMainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void initFragments() {
        addFragment(CalendarMultiModeViewFragment.newInstance());
        addFragment(new CalendarMainFragmentV3());
    }

    public CalendarMultiModeViewFragment getMultiModeFragment() {
        return (CalendarMultiModeViewFragment) getItem(0);
    }

    public CalendarMainFragmentV3 getMainFragment() {
        return (CalendarMainFragmentV3) getItem(1);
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
