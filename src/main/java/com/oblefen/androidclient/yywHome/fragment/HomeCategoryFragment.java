/*
 * Home section that pages through child fragments supplied by HomeCategoryPagerAdapter, with a
 * PagerSlidingIndicator tied to the ViewPager. On first creation the adapter builds its fragments;
 * after recreation it restores them from saved state, and in both cases the main fragment receives
 * this fragment's callback. Visibility changes, refreshes and current-view requests go to the
 * child on screen when it is a CloudBaseFragment. Selecting a page reports onStateChanged(true) to
 * the callback. The fragment registers on the event bus in onActivityCreated and unregisters in
 * onDestroyView.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.Base.HandlerHost;
import com.oblefen.androidclient.R;
import com.main.common.utils.EventBusHelper;
import com.main.common.view.PagerSlidingIndicator;
import com.oblefen.androidclient.yywHome.adapter.HomeCategoryPagerAdapter;
import com.oblefen.androidclient.yywHome.component.RefreshComponent;
import com.oblefen.androidclient.yywHome.event.StarsListChangedEvent;
import com.oblefen.androidclient.yywHome.event.StarsListRefreshEvent;

public class HomeCategoryFragment extends CloudBaseFragment implements ViewPager.OnPageChangeListener,
        HandlerHost, RefreshComponent.RefreshListener {

    @BindView(R.id.viewpager_content)
    ViewPager viewPager;
    @BindView(R.id.pager_indicator)
    PagerSlidingIndicator indicator;
    HomeCategoryPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_my_all_stars_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);

        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new HomeCategoryPagerAdapter(getChildFragmentManager());
        if (savedInstanceState == null) {
            pagerAdapter.setCallback(callback);
            pagerAdapter.initFragments();
        } else {
            pagerAdapter.restoreState(savedInstanceState);
        }
        pagerAdapter.getMainFragment().setCallback(callback);

        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so pages that have been created stay alive while the
        // user pages away from them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.addOnPageChangeListener(this);
        indicator.setViewPager(viewPager);
        // Opens on the first page after each creation, including a restore.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null before onActivityCreated, so an early save stores no pager state.
        if (pagerAdapter != null) {
            pagerAdapter.saveState(outState);
        }
    }

    /**
     * 设置子列表是否可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        // The same lookup is used below: the child at the current index, ignored unless it is a
        // CloudBaseFragment.
        if (viewPager != null && pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment != null && fragment instanceof CloudBaseFragment) {
                ((CloudBaseFragment) fragment).setUserVisible(isVisibleToUser);
            }
        }
    }

    @Override
    public void refreshCurrentPage() {
        if (viewPager != null && pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment != null && fragment instanceof CloudBaseFragment) {
                ((CloudBaseFragment) fragment).refreshCurrentPage();
            }
        }
    }

    @Override
    public View getCurrentPageView() {
        if (viewPager != null && pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment != null && fragment instanceof CloudBaseFragment) {
                return ((CloudBaseFragment) fragment).getCurrentPageView();
            }
        }
        // Null when views or adapter are not ready or the current child is not a
        // CloudBaseFragment.
        return null;
    }

    public void onEventMainThread(StarsListChangedEvent event) {
    }

    public void onEventMainThread(StarsListRefreshEvent event) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    /**
     * A refresh request from RefreshComponent reloads only the visible child.
     */
    @Override
    public void onRefresh() {
        refreshCurrentPage();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example: swiping from page 0 to page 1 calls onStateChanged(true) once.
        if (callback != null) {
            callback.onStateChanged(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Example: on page 2, setCurrentItem(0) moves to page 0, firing onPageSelected, and
     * onVisibleChanged(true) then marks page 0's child visible; on page 0 only the visibility call
     * runs.
     */
    public void resetToFirstPage() {
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
        onVisibleChanged(true);
    }

}
