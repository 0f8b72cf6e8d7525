/*
 * Pages three fragments whose titles come from titleResIds and are looked up through the
 * application instance rather than an activity. addFragments adds the fragments in the same order
 * as the titles, and the page count is the title array's length, so the two lists must stay in
 * step.
 */
package com.main.world.legend.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.world.circle.fragment.CircleDynamicFragment;
import com.main.world.circle.fragment.CircleListFragment;
import com.main.world.circle.fragment.SearchPopularCommunityFragment;
import com.main.world.legend.fragment.HomeCategoryFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class YYWHomeListPagerAdapter extends BaseFragmentPagerAdapter {

    private final int[] titleResIds = new int[]{
            R.string.circle_main_follows, R.string.label_dynamic_of_circle, R.string.popular_circle};

    public YYWHomeListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Context context = DiskApplication.getInstance();
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return context.getString(titleResIds[position]);
    }

    public void addFragments() {
        // Order matters: the page at index i shows the title at titleResIds[i].
        addFragment(new CircleListFragment());
        addFragment(new CircleDynamicFragment());
        addFragment(new SearchPopularCommunityFragment());
    }

    @Override
    protected int getFragmentCount() {
        return titleResIds.length;
    }

    public HomeCategoryFragment getHomeCategoryFragment() {
        return (HomeCategoryFragment) getItem(0);
    }

    @Override
    protected String getStateKey() {
        return "YYWHomeListPagerAdapter:";
    }
}
