/*
 * Shows paged job search results that the hosting SearchJobsActivity fetches and hands back
 * through showSearchResult; the fragment itself only asks for work. Pull-to-refresh calls the
 * activity's refresh, reaching the list footer asks for the next page starting at the current item
 * count, and tapping a row opens that job's detail screen. The footer state tells the user whether
 * more pages remain. An empty view replaces the list and the refresh layout whenever the adapter
 * holds no items. The refresh spinner ends through stopRefreshing, which is called here when there
 * is no network and is public so the host can call it too.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.ActivityStackManager;
import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.FindJobActivity;
import com.main.world.circle.activity.PostDetailsActivity;
import com.oblefen.androidclient.circle.activity.SearchJobsActivity;
import com.main.world.job.adapter.JobSearchAdapter;
import com.oblefen.androidclient.circle.event.ActivityFinishEvent;
import com.oblefen.androidclient.circle.model.CircleResult;
import com.main.world.circle.model.JobItem;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

/**
 * 搜索职位 fragment
 */

public class SearchJobsFragment extends BaseFragment implements JobSearchAdapter.JobAdapterListener {

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(R.id.list_search_jobs)
    ListViewExtensionFooter mListViewEx;

    @BindView(R.id.empty)
    LinearLayout mEmptyView;

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;

    JobSearchAdapter adapter;

    CircleResult searchResult;

    public static SearchJobsFragment newInstance() {
        SearchJobsFragment fragment = new SearchJobsFragment();
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_search_jobs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, so showSearchResult may only be called after
        // onActivityCreated has run, because it uses the adapter straight away.
        adapter = new JobSearchAdapter(getActivity());
        adapter.setListener(this);
        mListViewEx.setAdapter(adapter);
        // The footer stays hidden until a result reports that more items exist.
        mListViewEx.setState(ListViewExtensionFooter.FooterState.HIDE);

        mListViewEx.setOnItemClickListener((parent, view, position, id) -> openJobDetail(position));

        // The offset for the next page is the number of rows already shown: with 20 rows, the next
        // page is requested from offset 20. Under any other host activity nothing is requested and
        // the footer keeps its state.
        mListViewEx.setOnListViewLoadMoreListener(() -> {
            if (getActivity() instanceof SearchJobsActivity) {
                ((SearchJobsActivity) getActivity()).loadMore(adapter.getCount());
                mListViewEx.setState(ListViewExtensionFooter.FooterState.LOADING);
            }

        });

        autoScrollBackLayout.setupScrollBack();
        mPullToRefreshLayout.setPtrHandler(new PtrRefreshHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With no network the spinner is stopped at once and no request is made.
                if (!DiaryUtils.isNetworkAvailable(getActivity())) {
                    stopRefreshing();
                } else {
                    // Under a host that is not SearchJobsActivity nothing ends the spinner from
                    // here.
                    if (getActivity() instanceof SearchJobsActivity) {
                        ((SearchJobsActivity) getActivity()).refresh();
                    }
                }

            }
        });
    }

    @OnClick(R.id.rb_search_again)
    void searchAgain() {
        // If no FindJobActivity is on the stack, a new one is opened; if one exists, an
        // ActivityFinishEvent is posted instead of opening another.
        if (ActivityStackManager.getInstance().findActivity(FindJobActivity.class) == null) {
            FindJobActivity.launch(getActivity());
        } else {
            EventBus.getDefault().post(new ActivityFinishEvent());
        }
        // The host activity is finished in both branches.
        getActivity().finish();
    }

    public void stopRefreshing() {
        mPullToRefreshLayout.refreshComplete();
    }

    /**
     * A start offset of 0 marks a fresh search, so old items are cleared; any other offset appends
     * a further page. A null result leaves the list as it was and resets the load-more footer.
     */
    public void showSearchResult(String keyword, CircleResult result) {
        adapter.setKeyword(keyword);
        searchResult = result;

        // The offset check only runs under SearchJobsActivity; under any other host old items are
        // never cleared and every result is appended.
        if (getActivity() instanceof SearchJobsActivity &&
                ((SearchJobsActivity) getActivity()).getStart() == 0) {
            adapter.clearItems();
        }
        if (result != null) {
            adapter.addItems(searchResult.getJobList());
            // Example: the total is 45 and the adapter now holds 40, so the footer is reset to
            // allow loading more; once it holds 45 the footer is hidden.
            if (result.getTotalCount() > adapter.getCount()) {
                mListViewEx.setState(ListViewExtensionFooter.FooterState.RESET);
            } else {
                mListViewEx.setState(ListViewExtensionFooter.FooterState.HIDE);
            }
        } else {
            mListViewEx.setState(ListViewExtensionFooter.FooterState.RESET);
        }

        updateEmptyState();
    }

    private void updateEmptyState() {
        // A null adapter counts as empty. The refresh layout is hidden together with the list, so
        // pull-to-refresh is not available while the empty view shows.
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

    void openJobDetail(int position) {
        // Taps made while offline are ignored, with no message.
        if (DiaryUtils.isNetworkAvailable(getActivity())) {
            JobItem job = adapter.getItem(position);
            // The group and thread ids go to the detail screen as strings; the two boolean flags
            // are passed as they are.
            PostDetailsActivity.launchDeliveryDetail(getActivity(), String.valueOf(job.getGid()), String.valueOf(job.getTid()), true, job.getTitle(), true);
        }

    }

}
