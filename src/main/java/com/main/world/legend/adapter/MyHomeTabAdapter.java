/*
 * Pager adapter over a caller-supplied fragment list, titled from three fixed string resources
 * through the given context.
 */
package com.main.world.legend.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class MyHomeTabAdapter extends FragmentPagerAdapter {

    private final int[] titleResIds = {R.string.home_star_categoty_title_topic, R.string.home_my_tab_post_title, R.string.position};
    protected ArrayList<Fragment> fragments;
    protected Context context;

    public MyHomeTabAdapter(Context context, FragmentManager manager, ArrayList<Fragment> fragments) {
        super(manager);
        this.fragments = new ArrayList<Fragment>();
        this.context = context;
        // The caller's list is kept as it is, and the empty list created above is replaced.
        this.fragments = fragments;

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There are only three titles, so the fragment list must hold no more than three pages or
        // this lookup throws.
        return context.getString(titleResIds[position]);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
