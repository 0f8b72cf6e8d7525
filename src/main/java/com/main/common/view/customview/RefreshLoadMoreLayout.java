package com.main.common.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-down refresh around a list, plus load-more: when the list can scroll no further down, the
 * listener is asked once for more until {@link #stopLoadMore()}.
 */
public class RefreshLoadMoreLayout extends SwipeRefreshLayout {

    private RefreshLoadMoreConfig config;
    private boolean loadingMore;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::checkLoadMore;

    public RefreshLoadMoreLayout(Context context) {
        this(context, null);
    }

    public RefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
    }

    public void setConfig(RefreshLoadMoreConfig config) {
        this.config = config;
        setEnabled(config.refreshEnabled);
        setOnRefreshListener(config.listener::onRefresh);
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    private void checkLoadMore() {
        if (config == null || !config.loadMoreEnabled || loadingMore || isRefreshing()) {
            return;
        }
        View list = findList();
        if (list != null && list.canScrollVertically(-1) && !list.canScrollVertically(1)) {
            loadingMore = true;
            config.listener.onLoadMore();
        }
    }

    /** The scrolling child: the first child that is not the refresh circle. */
    private View findList() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!child.getClass().getName().startsWith("androidx.swiperefreshlayout.")) {
                return child;
            }
        }
        return null;
    }
}
