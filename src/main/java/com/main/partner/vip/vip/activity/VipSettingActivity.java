package com.main.partner.vip.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.view.PagerSlidingTabStrip;
import com.main.partner.vip.vip.adapter.VipSettingPageAdapter;
import com.oblefen.androidclient.R;

/**
 * The settings screen: general settings and message notices as two tabs.
 */
public class VipSettingActivity extends VipBaseActivity {

    @BindView(R.id.page_indicator)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private VipSettingPageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting);
        mAdapter = new VipSettingPageAdapter(this, getSupportFragmentManager());
        mAdapter.addPages();
        mViewPager.setAdapter(mAdapter);
        mTabStrip.setViewPager(mViewPager);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_vip_setting;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, VipSettingActivity.class));
    }
}
