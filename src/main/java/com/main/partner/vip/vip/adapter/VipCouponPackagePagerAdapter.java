/*
 * Pager adapter for a coupon package screen with an "all" tab and a "coupon" tab. The constructor
 * sets up the two titles. Pages are added only once a keyword is supplied, each page being a
 * VipCouponListFragment built from that keyword and a list type.
 */
package com.main.partner.vip.vip.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.partner.vip.vip.fragment.VipCouponListFragment;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class VipCouponPackagePagerAdapter extends BaseFragmentPagerAdapter {

    private List<String> titles = new ArrayList<>();
    private String keyword;

    public VipCouponPackagePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        titles.add(context.getResources().getString(R.string.vip_coupon_package_tab_all));
        titles.add(context.getResources().getString(R.string.vip_coupon_package_tab_coupon));
    }

    @Override
    protected int getFragmentCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void addPages() {
        // Types 1 and 2 line up with the first and second titles.
        addFragment(VipCouponListFragment.newInstance(keyword, 1));
        addFragment(VipCouponListFragment.newInstance(keyword, 2));
    }

    /**
     * Each call stores the keyword and runs addPages again. The pages are therefore built from the
     * keyword current at that moment.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        addPages();
    }

    @Override
    protected String getStateKey() {
        // This fixed string is the saved-state key.
        return "VipCardPackagePagerAdapter";
    }
}
