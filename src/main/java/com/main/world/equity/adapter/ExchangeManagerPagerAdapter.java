/*
 * Builds the four tabs of the exchange manager pager, each an order-list fragment created with a
 * status code from 1 to 4. The tab titles come from a string resource array in the same order.
 * setupFragments must run before the pager needs pages. The fragment count is taken from the
 * titles array, so the two lists have to stay the same length.
 */
package com.main.world.equity.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.world.equity.fragment.EquityOrderListFragment;
import com.oblefen.androidclient.R;

public class ExchangeManagerPagerAdapter extends BaseFragmentPagerAdapter {
    /**
     * The title order matches the fragment order in setupFragments: index 0 is code 1, and so on.
     */
    private final int[] tabTitleIds = new int[]{
            R.string.tab_all_can_use,
            R.string.tab_express_info,
            R.string.tab_expired,
            R.string.tab_completed};

    public ExchangeManagerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected String getStateKey() {
        return "ExchangeManagerPagerAdapter:";
    }

    public void setupFragments() {
        // Clearing first keeps repeated calls from stacking duplicate fragments.
        fragments.clear();
        fragments.add(EquityOrderListFragment.newInstance(1));
        fragments.add(EquityOrderListFragment.newInstance(2));
        fragments.add(EquityOrderListFragment.newInstance(3));
        fragments.add(EquityOrderListFragment.newInstance(4));
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return getStringById(tabTitleIds[position]);
    }

    @Override
    protected int getFragmentCount() {
        // The count comes from the titles array, not the fragment list.
        return tabTitleIds.length;
    }
}
