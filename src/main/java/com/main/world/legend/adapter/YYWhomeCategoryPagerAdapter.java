/*
 * Pages three home fragments and hands each one the shared floating action button when it is
 * created. setFab must be called before addFragments, because each fragment receives whatever fab
 * holds at that moment; calling it later leaves them with null or with the earlier button.
 */
package com.main.world.legend.adapter;

import androidx.fragment.app.FragmentManager;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.world.legend.fragment.FindHomeFragment;
import com.main.world.legend.fragment.HomeMyStarFragment;
import com.main.world.legend.fragment.YYWHomeListFragment;
import com.oblefen.androidclient.R;

public class YYWhomeCategoryPagerAdapter extends BaseFragmentPagerAdapter {
    private final int[] titleResIds = new int[]{R.string.home_category_all,
            R.string.home_category_star, R.string.home_category_find};
    protected FloatingActionButton fab;

    public YYWhomeCategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragments() {
        addFragment(new YYWHomeListFragment().setFloatingButton(fab));
        addFragment(new HomeMyStarFragment().setFloatingButton(fab));
        addFragment(new FindHomeFragment().setFloatingButton(fab));
    }

    @Override
    protected int getFragmentCount() {
        // Three titles match the three fragments that addFragments adds.
        return titleResIds.length;
    }

    public YYWHomeListFragment getListFragment() {
        // Index 0 holds the YYWHomeListFragment that addFragments adds first.
        return (YYWHomeListFragment) getItem(0);
    }

    public void setFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    @Override
    protected String getStateKey() {
        return "YYWhomeCategoryPagerAdapter:";
    }
}
