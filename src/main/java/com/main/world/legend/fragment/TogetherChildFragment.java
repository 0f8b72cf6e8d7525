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
import com.main.world.job.event.JobReloadEvent;
import com.main.world.job.fragment.InvitationListFragment;
import com.main.world.legend.adapter.FloatingTabAdapter;
import com.main.world.legend.adapter.IconTextItem;
import com.main.world.legend.adapter.ItemActionListener;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the companions tab: legend topics, the community and jobs (page 2: the job
 * invitations; TogetherFragment's search opens the job search there), switched by the tab row
 * above them.
 */
public class TogetherChildFragment extends BaseFragment {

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
        // The order of the tabs is the order of the pages.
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
                vpLegend.setCurrentItem(position);
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });

        vpLegend.setOffscreenPageLimit(tabs.size());
        vpLegend.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new HomeHotTopicFragment();
                    case 1:
                        return new CircleCommonFragment();
                    default:
                        return new InvitationListFragment();
                }
            }

            @Override
            public int getCount() {
                return tabs.size();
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
        } else if (page instanceof InvitationListFragment) {
            JobReloadEvent.post();
        }
    }
}
