package com.main.partner.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.partner.device.adapter.DeviceMainFragmentAdapterJava;
import com.oblefen.androidclient.R;

/**
 * The signed-in devices screen: a "devices" tab and a "recent logins" tab, or the logins tab
 * alone when started with {@link #launchForOnlyShoeLoginLogs(Context)}.
 */
public class DeviceMainActivity extends BaseDeviceActivity {

    private static final String EXTRA_TAB = "device_main_tab";
    private static final String EXTRA_ONLY_LOGIN_LOGS = "device_main_only_login_logs";

    PagerSlidingTabStripWithRedDot mTabStripWithRedDot;
    ViewPager mViewPager;

    private DeviceMainFragmentAdapterJava mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean onlyLoginLogs = getIntent().getBooleanExtra(EXTRA_ONLY_LOGIN_LOGS, false);
        mAdapter = new DeviceMainFragmentAdapterJava(this, getSupportFragmentManager());
        mAdapter.setSingleTab(onlyLoginLogs);
        mAdapter.loadFragments();
        mViewPager.setAdapter(mAdapter);
        mTabStripWithRedDot.setViewPager(mViewPager);
        if (savedInstanceState == null) {
            int tab = getIntent().getIntExtra(EXTRA_TAB, 0);
            if (tab > 0 && tab < mAdapter.getCount()) {
                mViewPager.setCurrentItem(tab);
            }
        }
    }

    public static void launch(Context context) {
        launch(context, 0);
    }

    /** Opens the screen on the given tab (0 devices, 1 recent logins). */
    public static void launch(Context context, int tab) {
        Intent intent = new Intent(context, DeviceMainActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        context.startActivity(intent);
    }

    /** Opens the recent-logins list alone. */
    public static void launchForOnlyShoeLoginLogs(Context context) {
        Intent intent = new Intent(context, DeviceMainActivity.class);
        intent.putExtra(EXTRA_ONLY_LOGIN_LOGS, true);
        context.startActivity(intent);
    }

    @Override
    public int getTitleResId() {
        return R.string.disk_devices;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_device_main;
    }
}
