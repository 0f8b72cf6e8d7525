/*
 * Fragment pager for the home screen with two pages, home data and the calendar. Page titles come
 * from titleIds by position, and the page count is the length of that array. addFragments must run
 * before the pager is used, and it has to add fragments in the same order as titleIds so each
 * title matches its page.
 */
package com.main.disk.home.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.disk.home.fragment.HomeDataFragment;
import com.main.life.calendar.fragment.CalendarMainViewPagerFragment;
import com.oblefen.androidclient.R;

public class YYWHomeAdapter extends BaseFragmentPagerAdapter {

    private final Context context;

    /**
     * Index 0 titles the home-data page and index 1 the reminder/calendar page, so
     * getFragmentCount returns 2.
     */
    private final int[] titleIds = new int[]{
            R.string.yyw_home_data,
            R.string.yyw_home_remind};

    public YYWHomeAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void addFragments() {
        addFragment(HomeDataFragment.newInstance());
        addFragment(CalendarMainViewPagerFragment.newInstance());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 1 throws ArrayIndexOutOfBoundsException.
        return context.getString(titleIds[position]);
    }

    @Override
    protected int getFragmentCount() {
        return titleIds.length;
    }

    @Override
    protected String getStateKey() {
        // Returns the fixed prefix the base pager adapter uses for its saved-state keys.
        return "YYWHomeAdapter:";
    }
}
