/*
 * Shows the user's delivery lists as pages of a ViewPager with a tab strip above them.
 * MyDeliveryPagerAdapter builds new fragments on a fresh start, and on recreation it restores them
 * from the bundle that onSaveInstanceState filled through saveFragments, so those two calls form a
 * pair.
 */
package com.main.world.job.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.view.PagerSlidingTabStrip;
import com.main.world.job.adapter.MyDeliveryPagerAdapter;
import com.oblefen.androidclient.R;

public class MyDeliveryPageActivity extends BaseActivity {

    @BindView(R.id.page_indicator)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private MyDeliveryPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.find_job_main_tab2);

        pagerAdapter = new MyDeliveryPagerAdapter(getSupportFragmentManager());
        // Only a fresh start builds new fragments. After recreation the adapter restores them from
        // the state that saveFragments wrote.
        if(savedInstanceState==null){
            pagerAdapter.populateFragments();
        }else{
            pagerAdapter.restoreFragments(savedInstanceState);
        }

        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so their loaded lists
        // survive swiping between tabs.
        viewPager.setOffscreenPageLimit(5);
        mTabStrip.setViewPager(viewPager);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_delivery_page;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter is checked because it is only created in onCreate.
        if (pagerAdapter != null) {
            pagerAdapter.saveFragments(outState);
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyDeliveryPageActivity.class);
        // A context that is not an Activity can only start an activity with the NEW_TASK flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
