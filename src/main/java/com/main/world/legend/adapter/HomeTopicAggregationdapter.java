/*
 * Pager adapter for two topic pages. The fragments come from the caller, and the titles come from
 * a fixed pair of string resources read through the application context.
 */
package com.main.world.legend.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class HomeTopicAggregationdapter extends FragmentPagerAdapter {

    private final int[] titleResIds = {R.string.home_category_topic_label, R.string.home_hot_topic};
    protected ArrayList<Fragment> fragments ;

    public HomeTopicAggregationdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = new ArrayList<>();
        // The caller's list itself is kept, so later changes to it change the pages. The empty
        // list created on the line above is replaced immediately.
        this.fragments = fragments;
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        Context context = DiskApplication.getInstance();
        // Only two titles exist, so a position of 2 or more throws ArrayIndexOutOfBoundsException.
        // The fragment list must therefore hold at most two pages.
        return context.getString(titleResIds[position]);
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }
}
