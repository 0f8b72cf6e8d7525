/*
 * Shows a tabbed pager of shot file lists for one date passed in by launch. The date is read from
 * the intent on a fresh start and from saved state after recreation, then handed to the pager
 * adapter, and the tab strip follows the pager. The collect button opens the bridged file list and
 * the back area closes the screen; the page-change callbacks and the onResume and onPause
 * overrides add nothing.
 */
package com.melverel.shot.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.MVP.MVPBaseActivity;
import com.main.common.component.base.MVP.Presenter;
import com.oblefen.androidclient.R;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.common.component.shot.adapter.ShotFileListPagerAdapter;
import com.main.common.component.shot.mvp.presenter.ShotFilePresenter;

public class ShotFileListActivity extends MVPBaseActivity<Presenter> implements ViewPager.OnPageChangeListener {

    /**
     * One key serves both the launch extras and the saved instance state.
     */
    private static final String KEY_SIGNATURE = "date";
    @BindView(R.id.tabs)
    PagerSlidingTabStripWithRedDot mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    protected ShotFileListPagerAdapter pagerAdapter;


    private String date;

    @Override
    protected Presenter createPresenter() {
        // Goes through newPresenter so a subclass can supply its own presenter.
        return newPresenter();
    }

    @OnClick(R.id.collect_file)
    public void fileClick() {
        openMyFiles();
    }

    private void openMyFiles() {
        BridgeFileListActivity.launch(this, "1", "system_3", getString(R.string.calendar_multi_mode_setting_time_line));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_shot_file_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // Needs extras as put by launch; getExtras() returns null for an intent without any.
            date = getIntent().getExtras().getString(KEY_SIGNATURE);
        } else {
            date = savedInstanceState.getString(KEY_SIGNATURE);
        }

        pagerAdapter = new ShotFileListPagerAdapter(getSupportFragmentManager(), date);
        mViewPager.setAdapter(pagerAdapter);
        // Retains as many pages on each side as there are pages, so no page is destroyed while
        // swiping between tabs.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.addOnPageChangeListener(this);

        // The tab strip is bound only after the pager has its adapter and listener.
        mTabs.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // action bar
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() is null when the theme provides no action bar; otherwise the home,
        // up and title parts are hidden and only a custom view is shown.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    @OnClick(R.id.back_layout)
    public void onBackLayoutClick() {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored so onCreate can restore the date from saved state after recreation.
        outState.putString(KEY_SIGNATURE, date);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected boolean shouldUsePresenter() {
        return false;
    }

    protected ShotFilePresenter newPresenter() {
        return new ShotFilePresenter();
    }

    /**
     * Puts the date under the shared key that onCreate reads on a fresh start.
     */
    public static void launch(Context c, String date) {
        Intent i = new Intent(c, ShotFileListActivity.class);
        Bundle b = new Bundle();
        b.putString(KEY_SIGNATURE, date);
        i.putExtras(b);
        c.startActivity(i);
    }

}
