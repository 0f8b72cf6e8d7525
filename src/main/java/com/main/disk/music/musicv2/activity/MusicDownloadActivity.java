/*
 * Shows two download tabs in a ViewPager, downloaded songs at position 0 and songs still
 * downloading at position 1, with a tab strip that can put a red dot on the second tab. onCreate
 * builds the pager first and only then reads the launch intent, because the intent check compares
 * the requested tab with the adapter's page count. After recreation the two fragments are not
 * created again; they are looked up in the FragmentManager by the tag the pager gave them.
 */
package com.main.disk.music.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.disk.music.adapter.MusicDownloadPagerAdapter;
import com.main.disk.music.fragment.MusicDownloadedFragment;
import com.main.disk.music.fragment.MusicDownloadingFragment;
import com.oblefen.androidclient.R;

/**
 * 音乐下载列表
 */

public class MusicDownloadActivity extends MusicBaseActivity {

    @BindView(R.id.pager_sliding_indicator)
    PagerSlidingTabStripWithRedDot mIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    MusicDownloadPagerAdapter pagerAdapter;
    MusicDownloadedFragment downloadedFragment;
    MusicDownloadingFragment downloadingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Must run before handleIntent, which reads pagerAdapter.getCount() and needs the adapter
        // to exist.
        setupViewPager(savedInstanceState);
        handleIntent(getIntent(), savedInstanceState);
    }

    @Override
    public boolean isSwipeBackEnable() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_dowload;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets an instance that is already running switch tabs when it is started again with a
        // music_position extra.
        handleIntent(intent, null);
    }

    /**
     * The order of the addFragment calls fixes the tab positions that the two find methods (item
     * ids 0 and 1) and showRedDot (tab 1) rely on.
     */
    void setupViewPager(Bundle savedInstanceState) {
        pagerAdapter = new MusicDownloadPagerAdapter(getSupportFragmentManager());
        downloadedFragment = findDownloadedFragment(savedInstanceState);
        downloadingFragment = findDownloadingFragment(savedInstanceState);
        pagerAdapter.addFragment(downloadedFragment);
        pagerAdapter.addFragment(downloadingFragment);
        mViewPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mViewPager);
    }

    private void handleIntent(Intent intent, Bundle savedInstanceState) {
        // Without the extra the current tab stays. An out-of-range value is ignored: with two
        // pages, position 1 smoothly selects the downloading tab, while 2 or -1 does nothing.
        if (intent != null && intent.hasExtra("music_position")) {
            int position = intent.getIntExtra("music_position", 0);
            if (position >= 0 && position < pagerAdapter.getCount()) {
                mViewPager.setCurrentItem(position, true);
            }
        }
    }

    /**
     * On a fresh start a new fragment is made. After recreation the one the FragmentManager
     * restored is reused, found by the tag built from the pager's view id and item id 0.
     */
    MusicDownloadedFragment findDownloadedFragment(Bundle savedInstanceState) {
        return savedInstanceState == null
                ? MusicDownloadedFragment.newInstance()
                : (MusicDownloadedFragment) findFragmentByPosition(getSupportFragmentManager(), mViewPager, pagerAdapter.getItemId(0));
    }

    MusicDownloadingFragment findDownloadingFragment(Bundle savedInstanceState) {
        return savedInstanceState == null
                ? MusicDownloadingFragment.newInstance()
                : (MusicDownloadingFragment) findFragmentByPosition(getSupportFragmentManager(), mViewPager, pagerAdapter.getItemId(1));
    }

    private static Fragment findFragmentByPosition(FragmentManager manager, ViewPager viewPager, long itemId) {
        return manager.findFragmentByTag(buildSwitcherTag(viewPager.getId(), itemId));
    }

    /**
     * Rebuilds the tag format FragmentPagerAdapter gives its pages, so view id 42 and item id 1
     * yield "android:switcher:42:1". The ':' char is appended as text because the left operand is
     * already a String.
     */
    private static String buildSwitcherTag(int viewId, long itemId) {
        return "android:switcher:" + viewId + ':' + itemId;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MusicDownloadActivity.class);
        context.startActivity(intent);
    }

    /**
     * Index 1 is the downloading tab, as set by the addFragment order.
     */
    public void showRedDot(boolean show) {
        mIndicator.getTabItem(1).updateRedPoint(show);
    }
}
