/*
 * Feeds a ViewPager of hot-dynamic pages in which the stored fragments only carry arguments. Each
 * page's title and category id are read from those arguments, and getItem builds a fresh
 * HotDynamicFragment from them.
 */
package com.main.world.circle.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.main.world.circle.fragment.HotDynamicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 最热动态页面的VIewPagerAdapter
 */
public class HotDynamicCirclePageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public HotDynamicCirclePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getArguments().getString("title");
    }

    public int getCateId(int position) {
        return fragments.get(position).getArguments().getInt("cate_id");
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a new fragment rather than the stored one; the int category id is passed on as a
        // string.
        return HotDynamicFragment.newInstance(position, getPageTitle(position).toString(), String.valueOf(getCateId(position)));
    }

    public void setFragments(List<Fragment> fs) {
        this.fragments.clear();
        this.fragments.addAll(fs);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every existing page get rebuilt after setFragments calls
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
