/*
 * Pager adapter that serves pages from the public fragments list, which must be assigned before
 * the pager asks for a count or an item.
 */
package com.main.world.circle.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CloudResumePagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;

    protected CloudResumePagerAdapter() {
        super(null);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
