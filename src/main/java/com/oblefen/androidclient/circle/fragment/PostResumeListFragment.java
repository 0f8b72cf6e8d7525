/*
 * Shows a paged list of post summaries for one category and keyword, loaded by
 * PostResumePresenter, which reports back through onPostListSuccess. refreshList starts again at
 * offset 0 and loadMore continues from the adapter's count, each asking for 20 posts. A successful
 * first page replaces the list, later pages append, and the footer offers more only while total
 * exceeds what is loaded. lazyLoad, pull-to-refresh and ReloadEvent all call refreshList, and
 * tapping a row opens its post details when online.
 */
package com.oblefen.androidclient.circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.world.circle.activity.PostDetailsActivity;
import com.oblefen.androidclient.circle.adapter.PostResumeAdapter;
import com.oblefen.androidclient.circle.base.BaseCircleFragment;
import com.main.world.circle.event.ReloadEvent;
import com.oblefen.androidclient.circle.model.PostListResult2;
import com.oblefen.androidclient.circle.model.PostResumeItem;
import com.oblefen.androidclient.circle.mvp.presenter.impl.PostResumePresenter;
import com.oblefen.androidclient.circle.mvp.presenter.PostListPresenter;
import com.oblefen.androidclient.circle.mvp.view.PostResumeView;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class PostResumeListFragment extends BaseCircleFragment implements PostResumeView {
    @BindView(R.id.list_resume)
    ListViewExtensionFooter mListViewEx;

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;

    @BindView(R.id.empty)
    TextView mEmptyTextView;

    PostResumeAdapter adapter;

    PostListPresenter presenter;

    String categoryId;
    private String keyword = null;

    /**
     * Start index of the request in flight; after each success it is reset to the number of loaded
     * posts.
     */
    int offset = 0;

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    public static PostResumeListFragment newInstance(String categoryId, String keyword) {
        PostResumeListFragment fragment = new PostResumeListFragment();
        // Also stored in arguments, so both values survive if the fragment is recreated by the
        // system.
        fragment.categoryId = categoryId;
        fragment.keyword = keyword;
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Argument values replace the fields set by newInstance, so recreated fragments get the
        // same category and keyword.
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
            keyword = getArguments().getString("keyword");
        }
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new PostResumeAdapter(getActivity());
        presenter = new PostResumePresenter(this);
        mListViewEx.setAdapter(adapter);
        // The footer stays hidden until a loaded page reports more posts.
        mListViewEx.setState(ListViewExtensionFooter.FooterState.HIDE);
        mListViewEx.setOnItemClickListener((parent, view, position, id) -> {
            PostResumeItem resume = adapter.getItem(position);
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
            } else {
                PostDetailsActivity.launch(getActivity(), resume.circleId, resume.topicId, false);
            }
        });
        mListViewEx.setOnListViewLoadMoreListener(this::loadMore);

        mPullToRefreshLayout.setOnRefreshListener(() ->  onRefresh(mPullToRefreshLayout));

    }


    void refreshList() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            mPullToRefreshLayout.finishRefresh();
        } else {
            offset = 0;
            // A refresh always asks for the first 20 posts.
            presenter.loadPosts(categoryId, keyword, offset, 20);
        }
    }

    void loadMore() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            // Continues after what is loaded: with 40 posts shown, the request covers offset 40
            // with size 20.
            offset = adapter.getCount();
            mListViewEx.setState(ListViewExtensionFooter.FooterState.LOADING);
            presenter.loadPosts(categoryId, keyword, offset, 20);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post_resume_list;
    }

    @Override
    protected void lazyLoad(View parent) {
        refreshList();
        // The loading view is shown only when a request was actually sent.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoading();
        }
    }

    @Override
    public void onPostListSuccess(PostListResult2 data) {
        if (data != null) {
            if (data.isSuccess()) {
                // Offset 0 marks a refresh, so old rows are dropped before the new page is added.
                if (offset == 0) {
                    adapter.clearData();
                }
                adapter.addData(data.posts);
                offset = adapter.getCount();
                // Example: total 45 with 40 loaded sets RESET so more can load; with 45 loaded the
                // footer is hidden.
                if (data.total > offset)
                    mListViewEx.setState(ListViewExtensionFooter.FooterState.RESET);
                else
                    mListViewEx.setState(ListViewExtensionFooter.FooterState.HIDE);
            } else {
                ToastUtils.show(getActivity(), data.getMessage());
            }
            updateEmptyView();
            // A null result skips all of this, which leaves the refresh indicator and the loading
            // view as they are.
            mPullToRefreshLayout.finishRefresh();
        }
    }


    /**
     * Also hides the loading view that lazyLoad showed.
     */
    void updateEmptyView() {
        if (adapter.isEmpty()) {
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
        hideLoading();
    }

    public void onRefresh(View view) {
        refreshList();
    }

    public void onEventMainThread(ReloadEvent reloadEvent) {
        refreshList();
    }
}
