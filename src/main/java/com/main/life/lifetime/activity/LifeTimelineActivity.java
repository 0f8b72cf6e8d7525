/*
 * Shows the timeline as a view pager of fragments from LifeTimeFragmentPager, with a tab strip
 * attached to the pager.
 */
package com.main.life.lifetime.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.life.lifetime.adapter.LifeTimeFragmentPager;
import com.oblefen.androidclient.R;

/**
 * 时光轴
 */
public class LifeTimelineActivity extends BaseActivity {

    @BindView(R.id.page_indicator)
    PagerSlidingTabStripWithRedDot mSlidingTabStrip;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private LifeTimeFragmentPager pagerAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.life_activity_time_line;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupPager(savedInstanceState);
    }

    private void setupPager(Bundle savedInstanceState) {
        pagerAdapter = new LifeTimeFragmentPager(this, getSupportFragmentManager());
        // A fresh start adds new fragments. A recreated activity rebuilds them from the bundle
        // that saveFragments filled in onSaveInstanceState.
        if (savedInstanceState == null) {
            pagerAdapter.addFragments();
        } else {
            pagerAdapter.restoreFragments(savedInstanceState);
        }
        // The adapter is attached only when the pager view exists, and the tab strip is linked
        // only after the pager has its adapter.
        if (mViewPager != null) {
            mViewPager.setAdapter(pagerAdapter);
            // Keeps two pages on each side of the current one alive, so neighbouring timeline
            // pages are not rebuilt on every swipe.
            mViewPager.setOffscreenPageLimit(2);
            if (mSlidingTabStrip != null) {
                mSlidingTabStrip.setViewPager(mViewPager);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter is created in onCreate, and this check skips saving when it was never set.
        if (pagerAdapter != null) {
            pagerAdapter.saveFragments(outState);
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LifeTimelineActivity.class));
    }
}
