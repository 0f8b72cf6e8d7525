/*
 * Shows the group's collected news as a pull-to-refresh, paged list and keeps it in step with add
 * and delete events posted on the event bus. onActivityCreated builds the adapter and listeners
 * and starts the first fetch. onRefresh and loadMore both call the presenter's fetchPage with a
 * page size of 20. The loadOffset they set decides, in onGetNewsListSuccess, whether the reply
 * replaces the list with a scroll to top or goes to setItems. Event bus registration lasts from
 * onActivityCreated to onDestroyView, and listState carries the scroll position across view
 * rebuilds and saved state.
 */
package com.main.disk.cloudcollect.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.github.clans.fab.FloatingActionButton;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.FloatingActionListViewExtensionFooter;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListScrollTracker;
import com.main.disk.cloudcollect.activity.NewsAddActivity;
import com.main.disk.cloudcollect.activity.NewsDetailActivity;
import com.main.disk.cloudcollect.adapter.CloudCollectNewsListAdapter;
import com.main.disk.cloudcollect.model.NewsItem;
import com.main.disk.cloudcollect.model.NewsListResponse;
import com.main.disk.cloudcollect.stats.CollectEvent;
import com.main.disk.cloudcollect.stats.CollectMessage;
import com.main.disk.cloudcollect.view.NewsEditPresenter;
import com.main.disk.cloudcollect.view.NewsListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.PullRefreshListener;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The type News collect fragment.
 */
public class NewsCollectFragment extends NewsBaseFragment
        implements NewsListView, PullRefreshListener {
    @BindView(R.id.list)
    FloatingActionListViewExtensionFooter mListView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.floating_action_button)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    private CloudCollectNewsListAdapter newsAdapter;
    /**
     * Set when an add event arrives and never cleared in this class; while true, onActivityCreated
     * stops reapplying the old scroll position.
     */
    public boolean hasNewNews;
    /**
     * Last captured scroll state: refreshed on each scroll-state change and saved to and read back
     * from the bundle under "testPos".
     */
    Parcelable listState;
    /**
     * Offset of the most recent fetch; 0 marks a refresh. Both result callbacks read it, so it
     * must be set before fetchPage is called.
     */
    private int loadOffset;
    /**
     * Passed as the list type on every fetchPage call; nothing in this class changes it from 0.
     */
    private int listType = 0;

    /**
     * New instance news collect fragment.
     *
     * @return the news collect fragment
     */
    public static NewsCollectFragment newInstance() {
        // The bundle is empty, so NewsBaseFragment finds no group id and falls back to the current
        // user's id.
        Bundle bundle = new Bundle();
        NewsCollectFragment fragment = new NewsCollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.floating_action_button)
    public void addNews() {
        NewsAddActivity.launch(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        newsAdapter = new CloudCollectNewsListAdapter(getActivity());
        mListView.setAdapter(newsAdapter);
        // Paired with the unregister in onDestroyView, so each view creation registers and each
        // view destruction unregisters.
        EventBusUtils.registerIfAbsent(this);
        // The load-more footer stays hidden until a reply shows that more items exist.
        mListView.setState(ListLoadState.HIDE);
        mListView.setOnListViewLoadMoreListener(() -> loadMore());
        mListView.setOnExtensionScrollListener(new ListScrollTracker() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Captured on every scroll-state change so onSaveInstanceState and a later view
                // rebuild have the latest position.
                listState = view.onSaveInstanceState();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {
                ListScrollUtils.updateFabOnScroll(view, firstVisibleItem, null,
                        false, new FloatingActionButton[]{floatingActionButton});
            }
        });
        autoScrollBackLayout.setup();
        mRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                NewsCollectFragment.this.onRefresh();
            }
        });

        // throttleFirst drops further item clicks within one second of an accepted one, so a
        // double tap opens only one detail screen.
        RxAdapterView.itemClickEvents(mListView)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(event -> {
                    openNewsAt(event);
                });

        // If ListView restoring previous position
        if (listState == null) {
            // No in-memory state means a fresh fragment: a position saved in the bundle is
            // restored, otherwise the new list's own state becomes the baseline.
            if (savedInstanceState != null && savedInstanceState.getParcelable("testPos") != null) {
                listState = savedInstanceState.getParcelable("testPos");
                mListView.onRestoreInstanceState(listState);
            } else {
                listState = mListView.onSaveInstanceState();
            }
        } else {
            // listState survived while only the view was rebuilt; it is reapplied unless an item
            // was added, in which case the current list's state replaces it.
            if (!hasNewNews) {
                mListView.onRestoreInstanceState(listState);
            } else {
                listState = mListView.onSaveInstanceState();
            }
        }
        // Every view creation fetches the first page, whatever scroll state was restored.
        onRefresh();
    }

    // 打开点击的第几项
    private void openNewsAt(com.jakewharton.rxbinding.widget.AdapterViewItemClickEvent event) {
        int position = event.position();
        // A position at or past the adapter's count has no item, so it is logged and not opened.
        if (position < newsAdapter.getCount()) {
            NewsItem item = newsAdapter.getItem(position);
            NewsDetailActivity.launch(getActivity(), item.getId(), item.getGid(), item.getTitle());
        } else {
            com.common.log.Logger.b("position is larger than adapter count!,position = " + position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("testPos", listState);
        super.onSaveInstanceState(outState);

    }

    /**
     * Refresh delayed.
     */
    public void refreshDelayed() {
        if (mRefreshLayout == null) {
            return;
        }
        // Only schedules showRefreshing after 500 ms; the null check above skips this once the
        // view is gone.
        mRefreshLayout.postDelayed(() -> showRefreshing(), 500);

    }

    private void showRefreshing() {
        // getUserVisibleHint keeps the spinner off while this tab is not the visible one, and the
        // null check covers a view destroyed during the delay.
        if (mRefreshLayout != null && getUserVisibleHint()) {
            mRefreshLayout.setRefreshing(true);
        }
    }

    private void updateEmptyView() {
        if (newsAdapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // loadmore
    private void loadMore() {
        mListView.setState(ListLoadState.LOADING);
        // The offset is the number of items already shown; for example, after two full pages it is
        // 40, giving fetchPage(40, 20, 0, null).
        loadOffset = newsAdapter.getCount();
        presenter.fetchPage(loadOffset, 20, listType, null);
    }

    /**
     * @param event 删除事件：列表有内容时移除对应的那一项，没有内容时延时刷新；
     *              新增事件：把新内容插到列表顶部
     */
    public void onEventMainThread(CollectEvent event) {//当前页面没有数据的话会出现刷新
        // A delete event removes the first item whose id equals the event's message. The break
        // right after the removal stops the for-each loop from going on over a list that just
        // changed. With no view or an empty list, it falls back to refreshDelayed.
        if (event != null && event.isTypeOne()) {
            if (mRefreshLayout != null && newsAdapter != null && newsAdapter.getCount() > 0) {
                List<NewsItem> items = newsAdapter.getNewsList();
                for (NewsItem newsInfo : items) {
                    if (newsInfo.getId().equals(event.getMessage())) {
                        newsAdapter.removeNews(newsInfo);
                        updateEmptyView();
                        break;
                    }
                }
            } else {
                refreshDelayed();
            }
        } else if (event != null && event.isTypeTwo()) {
            hasNewNews = true;
            // 添加最新一条内容
            if (event.getModel() != null) {
                // The new item goes to index 0 of the adapter's list directly, so
                // notifyDataSetChanged is called explicitly for the ListView to redraw.
                newsAdapter.getNewsList().add(0, event.getModel());
                newsAdapter.notifyDataSetChanged();
            }
            updateEmptyView();
        }
    }

    @Override
    protected void hideLoading() {
        super.hideLoading();
    }

    @Override
    protected void showLoading() {
        super.showLoading();
    }

    @Override
    protected boolean needsPresenter() {
        return true;
    }

    @Override
    protected NewsEditPresenter getNewsView() {
        return this;
    }

    @Override
    public void onGetNewsListSuccess(NewsListResponse response) {
        hideLoadDialog();
        if (mRefreshLayout != null && newsAdapter != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }

            // Offset 0 means a refresh, so the list scrolls to top and all items are replaced; any
            // other offset is a load-more page passed to setItems.
            if (loadOffset == 0) {
                ListScrollUtils.scrollListToTop(mListView);
                newsAdapter.replaceItems(response.getItems());
            } else {
                newsAdapter.setItems(response.getItems());
            }

            // More remain while the adapter holds fewer than the reply's total. For example, 20
            // shown of 45 resets the footer so it can load again, while 45 of 45 hides it.
            if (newsAdapter.getCount() < response.getCount()) {
                mListView.setState(ListLoadState.RESET);
            } else {
                mListView.setState(ListLoadState.HIDE);
            }
            updateEmptyView();
        }
    }

    @Override
    public void onGetNewsListFailed(int code, String message) {
        // The server's message is shown only while the network is up; otherwise a generic network
        // error is shown.
        if (NetworkUtils.isNetworkAvailable(getContext()))
            ToastUtils.show(getContext(), message);
        else
            ToastUtils.showNetworkError(getContext());

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Only a failed load-more resets the footer so it can be tried again; after a failed
        // refresh the footer is left unchanged.
        if (mListView != null && loadOffset != 0) {
            mListView.setState(ListLoadState.RESET);
        }
    }

    // 详情跳转事件
    public void onEventMainThread(CollectMessage event) {
        // The first page is reloaded 200 ms after a message whose text equals the fragment tag of
        // NewsDetailActivity.
        String className = FragmentUtils.getTag(NewsDetailActivity.class.getName());
        if (className.equals(event.getText())) {
            // 延时刷新列表 状态
            mRefreshLayout.postDelayed(NewsCollectFragment.this::onRefresh, 200);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting loadOffset before fetching sends the reply down the replace-and-scroll-to-top
        // path.
        loadOffset = 0;
        // presenter is null after onDestroy, for example when the 200 ms delayed refresh runs
        // late.
        if (presenter != null) {
            presenter.fetchPage(loadOffset, 20, listType, null);
        }
    }

    @Override
    public Context getPresenterContext() {
        return getContext();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_news_list_fragment;
    }
}
