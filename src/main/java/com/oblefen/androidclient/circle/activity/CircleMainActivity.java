/*
 * Hosts the circle pages in a ViewPager with a tab strip bound to it. The pager adapter's
 * fragments survive recreation because onSaveInstanceState writes the adapter's state and onCreate
 * reads it back.
 */
package com.oblefen.androidclient.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.main.common.component.base.BaseActivity;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.world.legend.adapter.CircleMainListPagerAdapter;
import com.oblefen.androidclient.R;

/**
 * The circles screen: its pages (circle dynamics, my circles, popular circles) in vpCircle under
 * a tab strip.
 */
public class CircleMainActivity extends BaseActivity {

    public ViewPager vpCircle;
    private CircleMainListPagerAdapter pagerAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CircleMainActivity.class));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_circle_main_pager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vpCircle = (ViewPager) findViewById(R.id.vp_circle);
        PagerSlidingTabStripWithRedDot tabs = (PagerSlidingTabStripWithRedDot) findViewById(R.id.tabs);

        pagerAdapter = new CircleMainListPagerAdapter(getSupportFragmentManager());
        // A first start builds the pages, while a recreated activity restores them from the saved
        // bundle instead.
        if (savedInstanceState == null) {
            pagerAdapter.addFragments();
        } else {
            pagerAdapter.restoreState(savedInstanceState);
        }
        vpCircle.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page alive while it is off screen.
        vpCircle.setOffscreenPageLimit(pagerAdapter.getCount());
        tabs.setViewPager(vpCircle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guards against saving before onCreate has set the adapter.
        if (pagerAdapter != null) {
            pagerAdapter.saveState(outState);
        }
    }
}
