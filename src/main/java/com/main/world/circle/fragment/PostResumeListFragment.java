/*
 * Shows a paged list of job posts for a group id and optional keyword, loading 20 at a time
 * through a presenter that reports back in onContextUpdate. offset is the paging cursor shared by
 * both: 0 for a first page, the adapter's item count for a further page, and a result clears the
 * list only when offset is 0. Pull-to-refresh, retry and ShowEvent all reload the first page;
 * tapping an item opens its post details while online.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.partner.job.presenter.ResumeListPresenter;
import com.main.world.circle.activity.PostDetailsActivity;
import com.main.world.circle.adapter.ResumeAdapter;
import com.main.world.circle.base.BaseCircleFragment;
import com.main.world.circle.event.ShowEvent;
import com.main.world.circle.model.ActiveJobPost;
import com.main.world.circle.model.ActiveJobPostList;
import com.main.world.circle.mvp.presenter2.JobCommentPresenter;
import com.main.world.circle.mvp.view.CircleContextView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

public class PostResumeListFragment extends BaseCircleFragment implements CircleContextView {
    @BindView(R.id.list_resume)
    ListViewExtensionFooter mListViewEx;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.empty)
    TextView mEmptyTextView;

    String groupId;
    /**
     * 0 means the next result replaces the list; otherwise it is the number of items already
     * shown.
     */
    int offset = 0;
    ResumeAdapter adapter;
    ResumeListPresenter presenter;
    private String keyword = null;

    /**
     * Gives the presenter's view interface access to the host activity.
     */
    @Override
    @Nullable
    public Activity getActivity3() {
        return super.getActivity();
    }

    /**
     * Values are also stored in arguments, so they survive if the system recreates the fragment.
     */
    public static PostResumeListFragment newInstance(String gid, String keyword) {
        PostResumeListFragment fragment = new PostResumeListFragment();
        fragment.groupId = gid;
        fragment.keyword = keyword;
        Bundle args = new Bundle();
        args.putString("gid", gid);
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getString("gid");
            keyword = getArguments().getString("keyword");
        }
        // Registered in onCreate and unregistered in onDestroy, so ShowEvent reloads reach it for
        // the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_post_resume_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ResumeAdapter(getActivity());
        presenter = new JobCommentPresenter(this);

        mListViewEx.setAdapter(adapter);
        mListViewEx.setState(ListLoadState.HIDE);
        mListViewEx.setOnItemClickListener((adapter, view, position, id) -> onItemClick(adapter, view, position, id));
        mListViewEx.setOnListViewLoadMoreListener(this::loadMore);

        mPullToRefreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    private void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        ActiveJobPost activePost = this.adapter.getItem(position);

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        PostDetailsActivity.launch(getActivity(), activePost.groupId, activePost.threadId, false);
    }

    private void onRefresh() {
        onRetryClick(mPullToRefreshLayout);
    }

    /**
     * When offline it also ends the refresh spinner, which otherwise would stay running with no
     * result to stop it.
     */
    void loadFirstPage() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            mPullToRefreshLayout.finishRefresh();
            return;
        }

        offset = 0;
        presenter.onProgress(groupId, keyword, offset, 20);
    }

    void loadMore() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        // The next page starts after the items already shown.
        offset = adapter.getCount();
        mListViewEx.setState(ListLoadState.LOADING);
        presenter.onProgress(groupId, keyword, offset, 20);
    }


    /**
     * The progress indicator is shown only when a request was actually sent; updateEmptyView hides
     * it.
     */
    @Override
    protected void lazyLoad(View view) {
        loadFirstPage();
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress();
        }
    }

    @Override
    public void onContextUpdate(ActiveJobPostList data) {
        if (data == null) {
            return;
        }

        // Example: count 45. After the first page, 20 items are shown and RESET keeps the
        // load-more footer; after the third page, 45 items are shown and the footer is hidden.
        if (data.getState()) {
            if (offset == 0) {
                adapter.clear();
            }
            adapter.addItems(data.items);
            offset = adapter.getCount();
            if (data.count > offset) {
                mListViewEx.setState(ListLoadState.RESET);
            } else {
                mListViewEx.setState(ListLoadState.HIDE);
            }
        } else {
            // A failed result only shows its message; the items already shown stay in place.
            ToastUtils.show(getActivity(), data.getMessage());
        }
        updateEmptyView();
        mPullToRefreshLayout.finishRefresh();
    }

    /**
     * The empty label depends only on the adapter, so it stays hidden after a failed reload while
     * old items remain.
     */
    void updateEmptyView() {
        if (adapter.isEmpty()) {
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
        hideProgress();
    }

    public void onRetryClick(View view) {
        loadFirstPage();
    }

    public void onEventMainThread(ShowEvent event) {
        loadFirstPage();
    }
}
