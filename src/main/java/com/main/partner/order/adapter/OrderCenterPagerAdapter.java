/*
 * Provides three order tabs, all, to be paid and completed. Each tab is backed by an order list
 * fragment created with a status argument of -1, 0 or 1, and takes its title from the matching
 * string resource.
 */
package com.main.partner.order.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.partner.order.fragment.OrderListFragment;
import com.oblefen.androidclient.R;

public class OrderCenterPagerAdapter extends BaseFragmentPagerAdapter {

    private final int[] tabTitleIds = {R.string.order_tab_all, R.string.order_tab_to_be_paid, R.string.order_tab_completed};

    public OrderCenterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected int getFragmentCount() {
        return tabTitleIds.length;
    }

    @Override
    protected String getStateKey() {
        return "ExchangeManagerPagerAdapter:";
    }

    /**
     * The fragment order must match tabTitleIds, since titles are looked up by the same position.
     * getFragmentCount counts the titles, not this list, so the two must stay the same length.
     */
    public void setupFragments() {
        fragments.clear();
        fragments.add(OrderListFragment.newInstance(-1));
        fragments.add(OrderListFragment.newInstance(0));
        fragments.add(OrderListFragment.newInstance(1));
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return getStringById(tabTitleIds[position]);
    }
}
