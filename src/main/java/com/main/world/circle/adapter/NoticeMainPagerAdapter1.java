/*
 * Pager adapter that serves page fragments from a list, with the page count equal to the list's
 * size.
 */
package com.main.world.circle.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class NoticeMainPagerAdapter1 extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    protected NoticeMainPagerAdapter1() {
        super(null);
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes the list directly and must be below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
