package com.melverel.view.ptr;

/**
 * Told when the user pulls a {@link SwipeRefreshLayout} to refresh.
 */
public interface PullRefreshListener {
    void onRefresh();
}
