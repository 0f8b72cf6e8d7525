/*
 * Pager adapter for two tabs of TransferVipCouponFragment pages that share one type. The
 * constructor fills the two tab titles, and getFragmentCount reports the title count. The owner
 * must call addPages so the fragments line up with those titles.
 */
package com.main.partner.vip.vip.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.partner.vip.vip.fragment.TransferVipCouponFragment;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class TransferVipCouponPagerAdapter extends BaseFragmentPagerAdapter {

    private List<String> titles = new ArrayList<>();
    private int type;

    public TransferVipCouponPagerAdapter(Context context, FragmentManager fm, int type) {
        super(fm);
        this.type = type;
        titles.add(context.getResources().getString(R.string.vip_coupon_package_tab_vip));
        titles.add(context.getResources().getString(R.string.vip_coupon_package_tab_coupon));
    }

    /**
     * The second argument, 0 or 1, must stay in the same order as the titles added in the
     * constructor. Position 0 is the VIP tab and position 1 is the coupon tab.
     */
    public void addPages() {
        addFragment(TransferVipCouponFragment.newInstance(type, 0));
        addFragment(TransferVipCouponFragment.newInstance(type, 1));
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return titles.get(position);
    }

    @Override
    protected int getFragmentCount() {
        return titles.size();
    }

    @Override
    protected String getStateKey() {
        // The class's simple name serves as the key for saved pager state.
        return TransferVipCouponPagerAdapter.class.getSimpleName();
    }
}
