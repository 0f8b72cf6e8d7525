/*
 * Shows collected news items as a paged list with pull-to-refresh, load-more paging, an empty view
 * and a floating add button. onActivityCreated wires the adapter, listeners and event bus,
 * restores the scroll state and starts the first load. onRefresh and loadMore both call
 * presenter.loadNewsList, and results come back through onNewsLoaded or onLoadFailed. loadOffset
 * is shared by these calls: zero means the answer replaces the list, and any other value means it
 * is appended. Event-bus messages remove or prepend single items, or trigger a reload.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.github.clans.fab.FloatingActionButton;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.cloudcollect.activity.NewsAddActivity;
import com.oblefen.androidclient.cloudcollect.activity.NewsDetailActivity;
import com.oblefen.androidclient.cloudcollect.adapter.CloudCollectNewsListAdapter;
import com.oblefen.androidclient.cloudcollect.event.NewsCollectCache;
import com.oblefen.androidclient.cloudcollect.event.NewsEvent;
import com.oblefen.androidclient.cloudcollect.mvp.view.BasePresenter;
import com.oblefen.androidclient.cloudcollect.mvp.view.NewsCollectView;
import com.oblefen.androidclient.cloudcollect.model.CollectNewsItem;
import com.oblefen.androidclient.cloudcollect.model.NewsListData;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.FloatingActionListViewExtensionFooter;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

public class NewsCollectFragment extends BasePresenterFragment implements NewsCollectView, SwipeRefreshLayout.OnRefreshListener {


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
    /**
     * Set when an added-item event arrives. While it is true, a rebuilt view records its current
     * scroll state instead of restoring the saved one.
     */
    public boolean hasNewItems;
    /**
     * pageIndex is passed unchanged with every request. loadOffset, declared next, is the adapter
     * count when the latest request started: 0 for a refresh, or the current item count for a
     * load-more.
     */
    private int pageIndex = 0;
    // 目前展示到列表尾端的位置
    private int loadOffset;
    private CloudCollectNewsListAdapter adapter;
    // save position
    private Parcelable listState;

    public static NewsCollectFragment newInstance() {
        Bundle args = new Bundle();
        NewsCollectFragment fragment = new NewsCollectFragment();
        fragment.setArguments(args);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new CloudCollectNewsListAdapter(getActivity());
        mListView.setAdapter(adapter);
        EventBusHelper.register(this);
        mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
        mListView.setOnListViewLoadMoreListener(this::loadMore);
        mListView.setOnExtensionScrollListener(new ListViewExtensionFooter.ExtensionScrollListener() {
            @Override
            public void onFooterScrollState(AbsListView view, int scrollState) {
                // listState is updated on every footer scroll-state change. This keeps it current
                // for onSaveInstanceState, under the key "testPos", and for a view rebuilt while
                // this instance survives.
                listState = view.onSaveInstanceState();
            }

            @Override
            public void onFooterScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ListViewUtils.updateFloatingButton(view, firstVisibleItem, floatingActionButton);
            }
        });
        autoScrollBackLayout.setup();
        mRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onPullRefresh(PtrFrameLayout rotate) {
                onRefresh();
            }
        });

        // throttleFirst keeps only the first item click in each 1000 ms window, so a double tap
        // opens a single detail screen.
        RxAdapterView.itemClickEvents(mListView).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    int position = aVoid.b();
                    // Positions at or past the adapter count are only logged and open nothing.
                    if (position < adapter.getCount()) {
                        CollectNewsItem newsItem = adapter.getItem(position);
                        NewsDetailActivity.launch(getActivity(), newsItem.getNewsId(), newsItem.getGid(), newsItem.getUrl());
                    } else {
                        LogUtils.log("position is larger than adapter count!,position = " + position);
                    }
                });

        // There are three cases. On first creation without saved state, the state of the fresh
        // list is recorded. On recreation, the "testPos" entry is restored. For a view rebuilt on
        // a surviving instance, the in-memory state is restored unless new items were added.
        if (listState == null) {
            if (savedInstanceState != null && savedInstanceState.getParcelable("testPos") != null) {
                listState = savedInstanceState.getParcelable("testPos");
                mListView.onRestoreInstanceState(listState);
            } else {
                listState = mListView.onSaveInstanceState();
            }
        } else {
            if (!hasNewItems) {
                mListView.onRestoreInstanceState(listState);
            } else {
                listState = mListView.onSaveInstanceState();
            }
        }
        // Every view creation ends with a full reload from offset 0.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("testPos", listState);
        super.onSaveInstanceState(outState);
    }

    public void startRefreshDelayed() {
        if (mRefreshLayout != null) {
            mRefreshLayout.postDelayed(() -> {
                if (mRefreshLayout != null) {
                    // The spinner is shown only while the fragment is marked visible. The null
                    // check is repeated because the view may be unbound during the 500 ms wait.
                    if (getUserVisibleHint()) {
                        mRefreshLayout.setRefreshing(true);
                    }
                }
            }, 500);
        }
    }

    private void updateEmptyView() {
        if (adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadMore() {
        mListView.setState(ListViewExtensionFooter.FooterState.LOADING);
        // For example, with 20 items shown, loadOffset becomes 20 and the request asks for 20 more
        // starting there.
        loadOffset = adapter.getCount();
        presenter.loadNewsList(loadOffset, 20, pageIndex, null);
    }

    public void onEventMainThread(NewsEvent newsEvent) {
        if (newsEvent != null && newsEvent.isDeleted()) {
            // When items are present, the deleted item is found by id and removed locally.
            // Otherwise a delayed refresh is requested, which does nothing once the view is gone.
            if (null != mRefreshLayout && null != adapter && adapter.getCount() > 0) {
                for (CollectNewsItem news : adapter.getList()) {
                    if (news.getNewsId().equals(newsEvent.getNewsId())) {
                        adapter.remove(news);
                        updateEmptyView();
                        break;
                    }
                }
            } else {
                startRefreshDelayed();
            }
        } else if (newsEvent != null && newsEvent.isAdded()) {
            // The adapter is already set here, because events are only received between
            // onActivityCreated and onDestroyView. A new item is inserted at the top.
            hasNewItems = true;
            if (newsEvent.getNewsItem() != null) {
                adapter.getList().add(0, newsEvent.getNewsItem());
                adapter.notifyDataSetChanged();
            }
            updateEmptyView();
        }


    }

    @Override
    protected void onPrepareViews() {
        super.onPrepareViews();
    }

    @Override
    protected void onPrepareData() {
        super.onPrepareData();
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_of_news_list_fragment;
    }

    @Override
    protected boolean needsPresenter() {
        return true;
    }

    @Override
    protected BasePresenter getPresenter() {
        return this;
    }

    @Override
    public void onNewsLoaded(NewsListData listData) {
        hideLoading();
        if (mRefreshLayout != null && adapter != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            // A zero offset marks a refresh answer, so the list scrolls back to the top and its
            // contents are replaced. Otherwise the page is appended.
            if (loadOffset == 0) {
                ListViewUtils.resetListPosition(mListView);
                adapter.setItems(listData.getNewsList());
            } else {
                adapter.addItems(listData.getNewsList());
            }
            // For example, 40 items shown out of 55 leaves the footer ready for another load,
            // while 55 out of 55 hides it.
            if (adapter.getCount() < listData.getTotalCount()) {
                mListView.setState(ListViewExtensionFooter.FooterState.RESET);
            } else {
                mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
            }
            updateEmptyView();
        }
    }

    @Override
    public void onLoadFailed(int errorCode, String error) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), error);
        } else {
            ToastUtils.showNetworkError(getContext());
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Only a failed load-more resets the footer; a failed refresh just stops the spinner.
        if (mListView != null && loadOffset != 0) {
            mListView.setState(ListViewExtensionFooter.FooterState.RESET);
        }
    }

    /**
     * 来自新闻详情页的事件，刷新列表
     *
     * @param newsCollectCache
     */
    public void onEventMainThread(NewsCollectCache newsCollectCache) {
        // Only a cache tagged by NewsDetailActivity triggers a reload, which runs after 200 ms.
        if (FragmentTagUtils.getTag(NewsDetailActivity.class.getName()).equals(newsCollectCache.getTag())) {
            mRefreshLayout.postDelayed(this::onRefresh, 200);

        }
    }

    @Override
    public void onRefresh() {
        // Resetting the offset first is what makes onNewsLoaded replace the list rather than
        // append to it.
        loadOffset = 0;
        if (presenter != null) {
            presenter.loadNewsList(loadOffset, 20, pageIndex, null);
        }
    }

    @Override
    public Context getPresenterContext() {
        return getContext();
    }
}
