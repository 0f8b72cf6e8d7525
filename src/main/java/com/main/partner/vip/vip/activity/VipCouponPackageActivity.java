package com.main.partner.vip.vip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.main.common.component.base.BaseActivity;
import com.main.partner.vip.vip.adapter.VipCouponPackagePagerAdapter;
import com.oblefen.androidclient.R;

/**
 * The account's coupon package: all its coupons and its VIP coupons, in two tabs.
 */
public class VipCouponPackageActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VipCouponPackagePagerAdapter adapter = new VipCouponPackagePagerAdapter(this, getSupportFragmentManager());
        adapter.setKeyword(getIntent().getStringExtra("token"));
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_vip_coupon_package;
    }

    /**
     * @param fromVipCenter whether the VIP centre (rather than the main screen) opens it; the
     *                      screen is the same either way
     */
    public static void launch(Context context, String token, boolean fromVipCenter) {
        Intent intent = new Intent(context, VipCouponPackageActivity.class);
        intent.putExtra("token", token);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
