/*
 * Tabbed page host: a ViewPager filled by ShotFileListPagerAdapter, which is built with today's
 * date in compact form, and a tab strip bound to that pager. The page-change callbacks are
 * registered but have empty bodies.
 */
package com.main.common.component.shot.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.shot.adapter.ShotFileListPagerAdapter;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.common.view.lazyviewpager.LazyLoadable;
import com.main.life.calendar.util.DateFormatUtils;
import com.oblefen.androidclient.R;

import java.util.Date;

public class ShotFileMainFragment extends BaseFragment implements ViewPager.OnPageChangeListener, LazyLoadable {
    @BindView(R.id.tabs)
    PagerSlidingTabStripWithRedDot mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_main_shot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter gets the child fragment manager because its pages are nested inside this
        // fragment.
        ShotFileListPagerAdapter adapter = new ShotFileListPagerAdapter(getChildFragmentManager(), DateFormatUtils.formatCompactDate(new Date()));
        mViewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every page alive once it is created,
        // instead of destroying it on swipe.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.addOnPageChangeListener(this);
        mTabs.setViewPager(mViewPager);
        // The first tab is selected explicitly once the strip is attached.
        mViewPager.setCurrentItem(0);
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
}
