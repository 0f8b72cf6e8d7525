/*
 * Pager adapter that serves fragments straight from a list which other code in the package fills.
 */
package com.main.common.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PagerSlidingHelper$SlidingPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must be assigned before the pager asks for pages. The position indexes the list directly,
     * and the list's size is the page count.
     */
    List<Fragment> fragments;

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    protected PagerSlidingHelper$SlidingPagerAdapter() {
        super(null);
    }
}
