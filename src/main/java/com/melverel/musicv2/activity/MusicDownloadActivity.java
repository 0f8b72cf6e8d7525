/*
 * Hosts a two-page pager of music downloads: finished downloads first, downloads in progress
 * second. onCreate builds the pager through setupViews and only then runs handleIntent, because
 * handleIntent reads pagerAdapter and mViewPager. On first creation both fragments are new. After
 * recreation, each fragment is looked up by the tag the pager gives its pages. onNewIntent reuses
 * handleIntent to switch pages, and showRedDot flags the in-progress tab.
 */
package com.melverel.musicv2.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.PagerSlidingIndicatorWithRedDot;
import com.main.disk.music.adapter.MusicDownloadPagerAdapter;
import com.melverel.musicv2.fragment.MusicDownloadedFragment;
import com.melverel.musicv2.fragment.MusicDownloadingFragment;

/**
 * 音乐下载页，包括已下载和下载中
 */

public class MusicDownloadActivity extends MusicBaseActivity {

    @BindView(R.id.pager_sliding_indicator)
    PagerSlidingIndicatorWithRedDot mIndicator;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    MusicDownloadPagerAdapter pagerAdapter;

    /**
     * Filled by setupViews and added to the adapter first, so it is the page at index 0.
     */
    MusicDownloadedFragment downloadedFragment;

    /**
     * Added to the adapter second, so it is the page at index 1 and the tab that showRedDot marks.
     */
    MusicDownloadingFragment downloadingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Must run before handleIntent, which calls pagerAdapter.getCount() and would fail on a
        // null adapter.
        setupViews(savedInstanceState);

        handleIntent(getIntent(), savedInstanceState);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_dowload;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes no Bundle; handleIntent only reads the intent extra anyway.
        handleIntent(intent, null);
    }

    /**
     * The adapter must be created before the find-or-create calls, because the restore path calls
     * pagerAdapter.getItemId. The indicator is attached after the pager has its adapter.
     */
    void setupViews(Bundle savedInstanceState) {
        pagerAdapter = new MusicDownloadPagerAdapter(getSupportFragmentManager());
        downloadedFragment = findOrCreateDownloadedFragment(savedInstanceState);
        downloadingFragment = findOrCreateDownloadingFragment(savedInstanceState);

        pagerAdapter.addFragment(downloadedFragment);
        pagerAdapter.addFragment(downloadingFragment);

        mViewPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mViewPager);
    }

    private void handleIntent(Intent intent, Bundle savedInstanceState) {

        if (intent == null) {
            return;
        }

        // Without the music_position extra, as with launch(), the pager keeps its current page.
        if (intent.hasExtra("music_position")) {
            int position = intent.getIntExtra("music_position", 0);
            // Only values from 0 to getCount()-1 switch the page. A value such as -1 or one past
            // the last page is ignored.
            if (position >= 0 && position < pagerAdapter.getCount()) {
                mViewPager.setCurrentItem(position, true);
            }
        }
    }

    /**
     * A null Bundle means first creation, so a new fragment is made. Otherwise the restored
     * fragment is looked up by the tag for page id 0; the lookup needs mViewPager to be bound
     * already, because its view id is part of the tag.
     */
    MusicDownloadedFragment findOrCreateDownloadedFragment(Bundle savedInstanceState) {
        return savedInstanceState == null ? MusicDownloadedFragment.newInstance() :
                (MusicDownloadedFragment) findFragmentByPosition(getSupportFragmentManager(), mViewPager, pagerAdapter.getItemId(0));
    }

    MusicDownloadingFragment findOrCreateDownloadingFragment(Bundle savedInstanceState) {
        return savedInstanceState == null ? MusicDownloadingFragment.newInstance() :
                (MusicDownloadingFragment) findFragmentByPosition(getSupportFragmentManager(), mViewPager, pagerAdapter.getItemId(1));
    }

    private static Fragment findFragmentByPosition(FragmentManager fragmentManager, ViewPager viewPager, long id) {
        return fragmentManager.findFragmentByTag(makeFragmentTag(viewPager.getId(), id));
    }

    /**
     * Builds the tag in the same "android:switcher:<viewId>:<itemId>" format that androidx
     * FragmentPagerAdapter gives its page fragments. For example, view id 42 and item id 1 give
     * "android:switcher:42:1".
     */
    private static String makeFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MusicDownloadActivity.class);
        context.startActivity(intent);
    }


    /**
     * 显示下载中Tab Title处的小红点
     */
    public void showRedDot(boolean show) {
        // Index 1 is the tab of the in-progress page, the second fragment added in setupViews.
        mIndicator.setRedDotVisible(1, show);
    }
}
