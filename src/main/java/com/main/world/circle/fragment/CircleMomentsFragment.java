/*
 * Shows the circles as tabs, each one a HotDynamicFragment page in a ViewPager. When the activity
 * is created, the fragment registers for bus events, builds a CirclePresenter2 around
 * presenterView and asks detailPresenter for badges. presenterView's showBadges passes the
 * returned list to showTabs, which rebuilds the pager and the tab strip. After that, bus events
 * drive reloads: a close event refreshes the current page, or reloads if no tabs exist yet, label
 * and category changes always reload, and an index event selects a tab.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.view.PagerSlidingTabStrip;
import com.main.world.circle.adapter.HotDynamicCirclePageAdapter;
import com.main.world.circle.event.CircleCateChangedEvent;
import com.main.world.circle.event.CloseEvent;
import com.main.world.circle.event.IndexedInfoEvent;
import com.main.world.circle.event.ItemsEvent;
import com.main.world.circle.event.LabelEvent;
import com.main.world.circle.model.ForumBrief;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CircleMomentsFragment extends BaseFragment {
    @BindView(R.id.indic_layout)
    View mIndicLayout;
    @BindView(R.id.tv_page_indicator)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    CircleDetailView detailPresenter;
    HotDynamicCirclePageAdapter pagerAdapter;
    /**
     * presenterView assigns detailPresenter when the presenter is attached, so it is created with
     * the fragment, before onActivityCreated needs it.
     */
    private CirclePresenter presenterView = new CircleMomentsPresenterCallback(this);

    @Override
    public int getLayoutResource() {
        return R.layout.hot_dynamic_circle_activity_of_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pagerSlidingTabStrip.setUnderlineColorResource(android.R.color.transparent);
        // EventBus throws when the same subscriber is registered twice, so the fragment registers
        // only if it is not registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter object is not kept here; it reaches the fragment only through
        // detailPresenter, which loadMoments uses, so this line must come first.
        new CirclePresenter2(presenterView, new CircleDataSourceImpl(getContext()));
        loadMoments();
    }

    private void loadMoments() {
        detailPresenter.loadBadges();
    }

    /**
     * Each call builds a new adapter, so old tabs are replaced rather than merged. Each page takes
     * its index from the list position and its name and cid from the ForumBrief; an empty list
     * leaves the indicator row visible with no tabs.
     */
    void showTabs(List<ForumBrief> items) {
        mIndicLayout.setVisibility(View.VISIBLE);
        List<Fragment> fragments = new ArrayList<>();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            ForumBrief brief = items.get(i);
            fragments.add(HotDynamicFragment.newInstance(i, brief.name, brief.cid));
        }
        pagerAdapter = new HotDynamicCirclePageAdapter(getActivity().getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        // Keeps up to two pages alive on each side of the current one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        pagerSlidingTabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    public void onEventMainThread(CloseEvent event) {
        if (pagerAdapter != null && pagerAdapter.getCount() != 0) {
            // instantiateItem at the current position gives the visible page's fragment, so only
            // that tab reloads its data.
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (fragment != null && fragment instanceof HotDynamicFragment) {
                ((HotDynamicFragment) fragment).refreshData();
            }

            // When tabs exist, no badge reload happens; loadMoments runs only when there are no
            // pages.
            return;
        }
        loadMoments();
    }

    public void onEventMainThread(ItemsEvent event) {
        if (event == null) {
            return;
        }
        showTabs(event.getItems());
        detailPresenter.loadMessageDetail(event.title);
    }

    public void onEventMainThread(LabelEvent event) {
        loadMoments();
    }

    public void onEventMainThread(CircleCateChangedEvent event) {
        loadMoments();
    }

    public void onEventMainThread(FlagEvent event) {
        // Reloads only when no tabs are shown and the flag is set, so a pager that is already
        // built is left alone.
        if ((pagerAdapter == null || pagerAdapter.getCount() == 0) && event.getFlag()) {
            loadMoments();
        }
    }

    public void onEventMainThread(IndexedInfoEvent event) {
        if (event == null) {
            return;
        }
        // Out-of-range indexes are ignored, and so is any index while no adapter is set yet.
        if (viewPager.getAdapter() != null && event.getIndex() >= 0 && event.getIndex() < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(event.getIndex());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered with the view, as it is registered in onActivityCreated, so no event
        // arrives after the views are unbound.
        EventBus.getDefault().unregister(this);
    }
}
