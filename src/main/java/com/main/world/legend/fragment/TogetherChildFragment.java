package com.main.world.legend.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.job.activity.FindJobActivity;
import com.main.world.legend.adapter.FloatingTabAdapter;
import com.main.world.legend.adapter.IconTextItem;
import com.main.world.legend.adapter.ItemActionListener;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The companions tab: legend topics and the community as pages, switched by the tab row above
 * them; the row's third tab, jobs, opens the find-a-job screen.
 */
public class TogetherChildFragment extends BaseFragment {

    private static final int PAGE_COUNT = 2;

    RecyclerView rvTab;
    ViewPager vpLegend;

    private FloatingTabAdapter tabAdapter;

    public static TogetherChildFragment newInstance() {
        return new TogetherChildFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_together_child;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first PAGE_COUNT tabs are the pages, in order.
        List<IconTextItem> tabs = new ArrayList<>();
        tabs.add(new IconTextItem(R.mipmap.jianghu2, R.mipmap.jianghu, getString(R.string.home_world)));
        tabs.add(new IconTextItem(R.mipmap.shequ2, R.mipmap.shequ, getString(R.string.home_club)));
        tabs.add(new IconTextItem(R.mipmap.zhaogongzuo2, R.mipmap.zhaogongzuo, getString(R.string.home_job)));
        tabAdapter = new FloatingTabAdapter(getActivity(), tabs);
        rvTab.setLayoutManager(new GridLayoutManager(getActivity(), tabs.size()));
        rvTab.setAdapter(tabAdapter);
        tabAdapter.setItemActionListener(new ItemActionListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (position < PAGE_COUNT) {
                    vpLegend.setCurrentItem(position);
                } else if (NetworkUtils.isNetworkAvailable(getContext())) {
                    FindJobActivity.launch(getActivity());
                } else {
                    ToastUtils.showNetworkError(getContext());
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });

        vpLegend.setOffscreenPageLimit(PAGE_COUNT);
        vpLegend.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new HomeHotTopicFragment() : new CircleCommonFragment();
            }

            @Override
            public int getCount() {
                return PAGE_COUNT;
            }
        });
        vpLegend.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabAdapter.setSelectedPosition(position);
            }
        });
    }

    /** Reloads the page on screen. */
    public void refresh() {
        if (!isAdded()) {
            return;
        }
        // the pager marks the page on screen as the one visible to the user
        Fragment page = null;
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint()) {
                page = fragment;
            }
        }
        if (page instanceof HomeHotTopicFragment) {
            ((HomeHotTopicFragment) page).loadTopics();
        } else if (page instanceof CircleCommonFragment) {
            ((CircleCommonFragment) page).refreshCurrentPage();
        }
    }
}
