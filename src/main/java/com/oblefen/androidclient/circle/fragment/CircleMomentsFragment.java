/*
 * Shows the user's subscribed circle categories as swipeable tabs, with one HotDynamicFragment per
 * category, and reloads them in response to event-bus events. After the view is created,
 * onActivityCreated registers with EventBus, builds a CircleSearchLoader and asks it for the
 * subscribed categories. The tabs themselves are built only when a SubscribeChangedEvent arrives
 * with the category list. Other events either reload the categories, refresh only the visible
 * page, or switch to another page.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.loader.BaseRepliesCallback;
import com.oblefen.androidclient.circle.loader.CircleSearchLoader;
import com.oblefen.androidclient.circle.adapter.CircleMomentsPagerAdapter;
import com.oblefen.androidclient.circle.event.CategorySelectEvent;
import com.oblefen.androidclient.circle.event.CircleFollowChangedEvent;
import com.oblefen.androidclient.circle.event.MomentsRefreshEvent;
import com.main.world.circle.event.RefreshEvent;
import com.oblefen.androidclient.circle.event.SubscribeChangedEvent;
import com.oblefen.androidclient.circle.model.CategoryItem;
import com.main.world.message.event.NetworkStateEvent;
import com.main.common.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CircleMomentsFragment extends Fragment {
    @BindView(R.id.indic_layout)
    View mIndicLayout;
    @BindView(R.id.tv_page_indicator)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private BaseRepliesCallback loadCallback;
    private CircleSearchLoader presenter;
    private CircleMomentsPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hot_dynamic_circle_activity_of_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pagerSlidingTabStrip.setUnderlineColorResource(android.R.color.transparent);
        // Paired with the call in onDestroyView, so the event handlers below stay live only while
        // the fragment's view exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A new loader is created each time this runs, and loadData, the event handlers and
        // updateSubscribed all use it.
        presenter = new CircleSearchLoader(loadCallback);
        loadData();
    }

    private void loadData() {
        presenter.loadSubscribedCategories();
    }

    private void showTabs(List<CategoryItem> categoryItems) {
        mIndicLayout.setVisibility(View.VISIBLE);
        List<Fragment> fragments = new ArrayList<>();
        // Page i gets index i together with the category's id and name, so tab order follows the
        // list order.
        for (int i = 0, size = categoryItems.size(); i < size; i++) {
            CategoryItem item = (CategoryItem) categoryItems.get(i);
            HotDynamicFragment fragment = HotDynamicFragment.newInstance(i, item.id, item.name);
            fragments.add(fragment);
        }

        pagerAdapter = new CircleMomentsPagerAdapter(getActivity().getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        // This keeps two pages on each side of the current one alive, so nearby tabs are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        pagerSlidingTabStrip.setViewPager(viewPager);
        // Each rebuild starts again on the first category.
        viewPager.setCurrentItem(0);
    }

    public void onEventMainThread(RefreshEvent event) {
        // With no tabs yet, the whole category list is requested again; otherwise only the visible
        // page reloads its content.
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            loadData();
        } else { //只刷当前界面
            // The adapter is asked for the fragment at the current position, so that only that
            // page's loadData is called.
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (fragment != null && fragment instanceof HotDynamicFragment) {
                ((HotDynamicFragment) fragment).loadData();
            }
        }
    }

    public void onEventMainThread(SubscribeChangedEvent event) {
        if (event == null) {
            return;
        }

        // Every event rebuilds all tabs from its category list, and then passes the event's
        // subscription state to the loader.
        showTabs(event.getCategories());
        presenter.updateSubscribed(event.subscribed);
    }

    public void onEventMainThread(MomentsRefreshEvent event) {
        loadData();
    }

    public void onEventMainThread(CircleFollowChangedEvent event) {
        loadData();
    }

    public void onEventMainThread(NetworkStateEvent event) {
        // A reconnect only triggers a reload when no tabs have been shown yet; pages that are
        // already built are left alone.
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            if (event.isConnected()) {
                loadData();
            }
        }
    }

    //接收圈子切换事件
    public void onEventMainThread(CategorySelectEvent event) {
        if (event == null) {
            return;
        }

        // Out-of-range positions are ignored; with 3 tabs, a position of 3 or -1 leaves the
        // current page unchanged.
        if (viewPager.getAdapter() != null && event.getPosition() >= 0 && event.getPosition() < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(event.getPosition());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
