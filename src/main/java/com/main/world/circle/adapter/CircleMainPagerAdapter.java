/*
 * Pager over a fixed list that holds one CircleListFragment, created in the constructor.
 */
package com.main.world.circle.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.main.world.circle.fragment.CircleListFragment;

import java.util.ArrayList;
import java.util.List;

public class CircleMainPagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments = new ArrayList<>(1);

    public CircleMainPagerAdapter(FragmentManager fm) {
        super(fm);
        // getItem hands back this same instance each time, and getCount reports the list size,
        // which is one unless the list is changed.
        fragments.add(new CircleListFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
