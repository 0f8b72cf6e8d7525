/*
 * State-saving pager adapter that pairs each page fragment with the title at the same index. The
 * count follows the fragment list, so the title list needs at least as many entries.
 */
package com.main.world.circle.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PostMainAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;
    List<String> titles;

    protected PostMainAdapter() {
        super(null);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
