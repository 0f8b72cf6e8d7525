/*
 * Loads a list of threads into a HotDynamicFragmentAdapter and keeps the time and count cursors
 * used for paging. Requests go out through requester, which is filled only when the callback's
 * setPresenter is invoked. Each request method packs an ItemStats with an index of 1, 2 or 3.
 * Results come back to showThreads, which stops the refresh indicators and then calls
 * onTopicClick. That method renders either at once or through the view's handler. renderData
 * merges the threads according to the response page and updates the earliest and latest times,
 * whose values the interface getters expose.
 */
package com.main.world.circle.mvp.presenter2;

import android.view.View;

import com.main.common.view.ListLoadState;
import com.main.world.circle.activity.PostDetailsActivity;
import com.main.world.circle.adapter.HotDynamicFragmentAdapter;
import com.main.world.circle.model.ItemStats;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.circle.model.ThreadItem;
import com.main.world.circle.model.ThreadListResponse;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.presenter.CirclePresenter;
import com.main.world.circle.mvp.presenter.CircleTopicView;
import com.main.world.circle.mvp.view.CircleListView;

import java.util.List;

public class HotDynamicPresenter implements CircleTopicView {

    /**
     * The list screen that owns the refresh layout, footers and handler. It supplies the context
     * for both the API and the adapter.
     */
    CircleListView view;
    private HotDynamicFragmentAdapter adapter;
    /**
     * The smallest nonzero minimum time seen across responses, returned by getTopicId.
     */
    private long earliestTime;
    /**
     * The largest maximum time seen across responses, returned by getCircleId. It stays 0 until a
     * response carries a positive max time.
     */
    private long latestTime;

    /**
     * Set only through the callback's setPresenter. Every request method calls it, so the request
     * methods fail with a null requester until that has happened.
     */
    com.main.world.circle.mvp.CircleTopicView requester;

    /**
     * Running total of rows prepended by page 3 responses, returned by getSortType.
     */
    int topCount;
    /**
     * Running total of rows appended by page 2 responses, returned by getTabIndex.
     */
    int bottomCount;


    public HotDynamicPresenter(CircleListView view) {

        this.view = view;

        // The CirclePresenter is not kept in a field; this presenter reaches it only through the
        // callback and the requester the callback stores.
        new CirclePresenter(callback, new CircleApiProxy(new CircleApiImpl(view.getContext())));
    }

    /**
     * Bridges CirclePresenter results into this presenter. The stub supplies every callback method
     * that is not overridden here.
     */
    private CircleTopicPresenter callback = new CircleTopicPresenterStub() {
        @Override
        public void setPresenter(com.main.world.circle.mvp.CircleTopicView presenter) {
            requester = presenter;
        }

        @Override
        public void showThreads(ThreadListResponse response) {

            // The refresh and progress indicators are cleared before rendering, so they stop even
            // if rendering returns early.
            view.getRefreshLayout().finishRefresh();
            view.getRefreshLayout().setRefreshing(false);
            view.getProgressBar().setVisibility(View.GONE);
            HotDynamicPresenter.this.onTopicClick(response);
        }

        @Override
        public void showError(String message, int code) {
            view.getRefreshLayout().finishRefresh();
            view.getRefreshLayout().setRefreshing(false);
            view.getProgressBar().setVisibility(View.GONE);
            // On error the footer is reset and the list is left unchanged.
            view.getFooter().setState(ListLoadState.RESET);
        }
    };

    @Override
    public void onTopicClick(final ThreadListResponse response) {
        // When state is true, ads is dereferenced and must be non-null. A successful response with
        // at least one ad is rendered later through the handler; every other response is rendered
        // inline.
        if (response.getState() && response.ads.size() > 0) {

            view.getHandler().post(() -> renderLater(response));

        } else
            renderData(response);
    }

    /**
     * Opens post details only for a thread row, not the read marker row. Taps before the adapter
     * exists are ignored.
     */
    @Override
    public void showMenu(View view, int position) {
        if (adapter != null) {
            ThreadItem item = adapter.getItem(position);
            if (item != null) {
                if (!item.getPreloaded()) {
                    PostModel model = item.toPostModel();
                    PostDetailsActivity.launch(this.view.getContext(), model, true);
                }

            }
        }
    }

    /**
     * Registered as the adapter's refresh listener. It stops the view's refresh indicator and
     * sends no request.
     */
    private void loadNextPage() {

        view.stopRefresh();
    }

    /**
     * An index 1 request carries only the label and status, with no time bounds.
     */
    @Override
    public void onTagChanged(String data, int type) {
        ItemStats item = new ItemStats();
        item.setIndex(1);
        item.setLabel(data);
        item.setStatus(type);
        requester.sendRequest(item);
    }

    /**
     * An index 2 request carries start = before and end = limit. The load-more footer shows
     * LOADING only when the view has one.
     */
    @Override
    public void setTopicStatus(String column, long before, long limit, int addType) {
        if (view.getLoadMoreFooter() != null)
            view.getLoadMoreFooter().setState(ListLoadState.LOADING);
        ItemStats item = new ItemStats();
        item.setIndex(2);
        item.setEnd(limit);
        item.setStart(before);
        item.setLabel(column);
        item.setStatus(addType);
        requester.sendRequest(item);
    }

    /**
     * An index 3 request carries start = before and end = after. Its footer handling matches
     * setTopicStatus.
     */
    @Override
    public void updateTopicStatus(String column, long before, long after, int addType) {
        if (view.getLoadMoreFooter() != null)
            view.getLoadMoreFooter().setState(ListLoadState.LOADING);

        ItemStats item = new ItemStats();
        item.setIndex(3);
        item.setStart(before);
        item.setEnd(after);
        item.setLabel(column);
        item.setStatus(addType);
        requester.sendRequest(item);
    }

    @Override
    public long getCircleId() {
        // Returns the latest time tracked by renderData, not an id stored elsewhere.
        return latestTime;
    }

    @Override
    public long getTopicId() {
        // Returns the earliest time tracked by renderData.
        return earliestTime;
    }

    private void renderLater(ThreadListResponse response) {
        renderData(response);
    }

    @Override
    public int getSortType() {
        // Returns the count of rows prepended so far.
        return topCount;
    }


    @Override
    public int getTabIndex() {
        // Returns the count of rows appended so far.
        return bottomCount;
    }

    /**
     * Merges one response into the adapter. It creates the adapter on first use, widens the time
     * window, and then adds, prepends, appends or replaces rows. Finally it switches the footer
     * and empty view according to the resulting row count.
     */
    void renderData(ThreadListResponse response) {

        // The adapter is created even when the response is null, so the footer gets an adapter
        // before any data arrives.
        if (adapter == null) {
            adapter = new HotDynamicFragmentAdapter(view.getContext());
            adapter.setRefreshListener(this::loadNextPage);
            if (view.getLoadMoreFooter() != null)
                view.getLoadMoreFooter().setAdapter(adapter);
        }

        if (response == null)
            return;

        // A zero earliestTime takes any min time, including 0. For example, min times of 500, 300
        // and 0 give 500, then 300, then still 300. If the first min time is 0, the next positive
        // min time replaces it.
        if (earliestTime == 0)
            earliestTime = response.getMinTime();
        if (response.getMinTime() > 0 && response.getMinTime() < earliestTime) {
            earliestTime = response.getMinTime();
        }


        // Example: max times of 800, 700 and 900 leave latestTime at 800, then 800, then 900.
        // Non-positive values are ignored.
        if (response.getMaxTime() > 0 && response.getMaxTime() > latestTime) {
            latestTime = response.getMaxTime();
        }

        // The time window above is updated even when the response has no thread list.
        if (response.getThreads() == null)
            return;

        // The first non-empty fill only adds rows, whatever the page. An empty result shows the
        // empty view and hides the footer.
        if (adapter.getCount() == 0) {
            adapter.addItems(response.getThreads());
            if (adapter.getCount() <= 0) {
                view.getLoadMoreFooter().setState(ListLoadState.HIDE);
                view.showEmptyView();
            } else {
                view.getLoadMoreFooter().setState(ListLoadState.RESET);
                view.hideEmptyView();
            }
        } else {
            List<ThreadItem> list = response.getThreads();
            // page 3 adds items to the top of the list, page 2 to the bottom
            if (response.getPage() == 3) {
                // Example: page 3 responses of 10 and then 5 rows leave topCount at 15.
                topCount = topCount + list.size();
                view.setFooterVisible(list.size());
                adapter.prependItems(list);
                // The list jumps to the top so the newly prepended rows are visible.
                view.getLoadMoreFooter().setSelection(0);
            } else if (response.getPage() == 2) {
                adapter.addItems(list);
                bottomCount = bottomCount + list.size();
            } else {
                // Any page other than 2 or 3 replaces the current rows and scrolls back to the
                // top.
                adapter.replaceItems(response.getThreads());
                view.getLoadMoreFooter().setSelection(0);
            }
            // The empty view and footer state are rechecked after every merge, because a replace
            // can leave the adapter empty.
            if (adapter.getCount() <= 0) {
                view.getLoadMoreFooter().setState(ListLoadState.HIDE);
                view.showEmptyView();
            } else {
                view.getLoadMoreFooter().setState(ListLoadState.RESET);
                view.hideEmptyView();
            }
        }
    }

}
