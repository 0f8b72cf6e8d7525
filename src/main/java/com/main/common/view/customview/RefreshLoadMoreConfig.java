package com.main.common.view.customview;

/**
 * What a {@link RefreshLoadMoreLayout} may do, and whom it tells.
 */
public class RefreshLoadMoreConfig {

    final PagingListener listener;
    boolean refreshEnabled;
    boolean loadMoreEnabled;

    public RefreshLoadMoreConfig(PagingListener listener) {
        this.listener = listener;
    }

    public RefreshLoadMoreConfig setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        return this;
    }

    public RefreshLoadMoreConfig setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        return this;
    }
}
