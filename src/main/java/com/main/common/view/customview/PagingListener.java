package com.main.common.view.customview;

/**
 * Told by a {@link RefreshLoadMoreLayout} when the list is pulled down to refresh and when it
 * reached its end to load more.
 */
public interface PagingListener {

    void onRefresh();

    void onLoadMore();
}
