/*
 * Displays job search results for SearchJobsActivity, which runs the search and paging and pushes
 * each page in through onSearchResult. Pull-to-refresh and the load-more footer both call back
 * into that activity, and load-more passes the current item count as the offset. onSearchResult
 * clears the list when the activity's start is 0, appends the new items and sets the footer from
 * the reported total. Tapping an item opens the post detail screen. "Search again" makes sure the
 * job search screen is open, posts TextPayloadEvent and closes this screen.
 */
package com.main.world.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.job.activity.FindJobActivity;
import com.main.world.circle.activity.PostDetailsActivity;
import com.main.world.circle.adapter.CircleWorkAdapter;
import com.main.world.circle.adapter.ItemListener;
import com.main.world.circle.event.TextPayloadEvent;
import com.main.world.circle.model.JobItem2;
import com.main.world.circle.model.JobSearchModel;
import com.main.world.job.activity.SearchJobsActivity;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.service.AppManager;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

/**
 * 搜索职位
 */
public class SearchJobsFragment extends BaseFragment implements ItemListener {

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    /**
     * Holds the latest result passed to onSearchResult.
     */
    JobSearchModel searchResult;

    @BindView(R.id.list_search_jobs)
    ListViewExtensionFooter mListViewEx;
    CircleWorkAdapter adapter;
    @BindView(R.id.empty)
    LinearLayout mEmptyView;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;

    public static SearchJobsFragment newInstance() {
        return new SearchJobsFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_search_jobs;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new CircleWorkAdapter(getActivity());
        adapter.setListener(this);
        mListViewEx.setAdapter(adapter);
        // The footer stays hidden until a result shows there is more to load.
        mListViewEx.setState(ListLoadState.HIDE);
        mListViewEx.setOnItemClickListener((parent1, clickedView1, position1, id1) -> onItemClick(parent1, clickedView1, position1, id1));
        mListViewEx.setOnListViewLoadMoreListener(() -> loadMore2());
        autoScrollBackLayout.init();
        mPullToRefreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without network the refresh indicator is stopped at once and the activity is not
                // asked to refresh.
                if (!DiaryUtils.ensureNetwork((Context) getActivity())) {
                    stopRefresh();
                    return;
                }
                if (getActivity() instanceof SearchJobsActivity) {
                    (((SearchJobsActivity) getActivity())).refresh();
                }
            }
        });
    }

    private void onItemClick(AdapterView parent, View clickedView, int position, long id) {
        launchDetail(position);
    }

    /**
     * The current item count is the offset for the next page. With 20 items shown, the activity is
     * asked for results from 20 on. The footer shows LOADING until onSearchResult sets it to RESET
     * or HIDE.
     */
    private void loadMore2() {
        if (getActivity() instanceof SearchJobsActivity) {
            (((SearchJobsActivity) getActivity())).loadMore(adapter.getCount());
            mListViewEx.setState(ListLoadState.LOADING);
        }
    }

    @OnClick(R.id.rb_search_again)
    void searchAgain() {
        // When FindJobActivity is not running, the main screen is opened on tab 2 and
        // FindJobActivity is launched before the event is posted and this screen finishes.
        if (!AppManager.isActivityRunning(FindJobActivity.class)) {
            MainBossActivity.goHomeAndSelectTab(getContext(), 2);
            FindJobActivity.launch(getContext());
        }
        EventBus.getDefault().post(new TextPayloadEvent());
        getActivity().finish();
    }

    public void stopRefresh() {
        mPullToRefreshLayout.refreshComplete();
    }

    /**
     * Returns false before onActivityCreated has created the adapter.
     */
    public boolean hasData() {
        return adapter != null && adapter.getCount() > 0;
    }

    /**
     * A start of 0 means a fresh search, so old items are cleared; any other start appends a page.
     * A null result keeps the current items, resets the load-more footer and updates the empty state.
     */
    public void onSearchResult(String keyword, JobSearchModel result) {
        adapter.setKeyword(keyword);
        searchResult = result;
        if (getActivity() instanceof SearchJobsActivity) {
            if((((SearchJobsActivity) getActivity()).getStart()) == 0){
                adapter.clear();
            }
        }
        if (result != null) {
            adapter.addItems(searchResult.getItems());
            // The footer stays active only while fewer items are shown than the total. A total of
            // 45 with 40 shown gives RESET; a total of 40 with 40 shown gives HIDE.
            if (result.getTotal() > adapter.getCount()) {
                mListViewEx.setState(ListLoadState.RESET);
            } else {
                mListViewEx.setState(ListLoadState.HIDE);
            }
        } else {
            mListViewEx.setState(ListLoadState.RESET);
        }
        updateEmptyState();
    }

    /**
     * When the list is empty, the empty view replaces both the list and the refresh layout, so
     * pull-to-refresh is unavailable until items arrive.
     */
    private void updateEmptyState() {
        if (adapter == null || adapter.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mListViewEx.setVisibility(View.GONE);
            mPullToRefreshLayout.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mListViewEx.setVisibility(View.VISIBLE);
            mPullToRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳转到职位详情页面
     */
    void launchDetail(int position){
        // Without network nothing opens. The item's circle and post ids are passed as strings
        // along with its title.
        if (DiaryUtils.ensureNetwork((Context) getActivity())) {
            JobItem2 item = adapter.getItem(position);
            PostDetailsActivity.launchDeliveryDetail(getActivity(),String.valueOf(item.getCircleId()),
                    String.valueOf(item.getPostId()), true, item.getTitle(), true);
        }

    }
}
