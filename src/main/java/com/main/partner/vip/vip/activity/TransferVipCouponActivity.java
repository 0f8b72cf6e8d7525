package com.main.partner.vip.vip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.main.common.component.base.BaseActivity;
import com.main.partner.vip.vip.adapter.TransferVipCouponPagerAdapter;
import com.oblefen.androidclient.R;

/**
 * Passing coupons to another account: the normal coupons and the coupon packages in two tabs. The
 * coupon list opens it with the number of coupons held and whether they are the VIP coupons.
 */
public class TransferVipCouponActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransferVipCouponPagerAdapter adapter = new TransferVipCouponPagerAdapter(this, getSupportFragmentManager(),
                getIntent().getIntExtra("vip", 0));
        adapter.addPages();
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_vip_coupon_package;
    }

    public static void launch(Activity activity, int totalCount, boolean vipCoupons) {
        Intent intent = new Intent(activity, TransferVipCouponActivity.class);
        intent.putExtra("total_count", totalCount);
        intent.putExtra("vip", vipCoupons ? 1 : 0);
        activity.startActivity(intent);
    }
}
