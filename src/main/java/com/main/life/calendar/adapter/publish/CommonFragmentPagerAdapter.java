/*
 * Serves ViewPager pages from a list of fragments that callers fill with addFragment and empty
 * with clearFragments; the page count is always the list size.
 */
package com.main.life.calendar.adapter.publish;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments = new ArrayList<>();

    public CommonFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 添加
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * 清空
     */
    public void clearFragments() {
        fragments.clear();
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
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes the pager drop and rebuild its pages
        // whenever notifyDataSetChanged is called, so changes to the fragment list appear after
        // that call.
        return PagerAdapter.POSITION_NONE;
    }

}
