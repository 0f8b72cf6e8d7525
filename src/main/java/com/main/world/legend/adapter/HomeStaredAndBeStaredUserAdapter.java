/*
 * Serves pager pages from a fragment list, and the count is that list's size. Titles are looked up
 * through the application context from titleResIds.
 */
package com.main.world.legend.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.main.world.legend.fragment.YYWHomeBaseFragment;
import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;

public class HomeStaredAndBeStaredUserAdapter extends FragmentPagerAdapter {

    private int[] titleResIds;
    protected ArrayList<YYWHomeBaseFragment> fragments;

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        Context context = DiskApplication.getInstance();
        // Without title ids, the base class's title is returned. Otherwise the position must lie
        // within titleResIds.
        if (titleResIds == null) {
            return super.getPageTitle(position);
        }
        return context.getString(titleResIds[position]);
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    protected HomeStaredAndBeStaredUserAdapter() {
        super(null);
    }
}
