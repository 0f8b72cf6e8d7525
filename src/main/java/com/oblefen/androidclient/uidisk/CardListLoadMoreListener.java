package com.oblefen.androidclient.uidisk;

import android.view.View;

import com.oblefen.androidclient.view.PullToRefreshListView;

/**
 * Reaching the last card row loads the next page while the "more" footer shows (not all loaded).
 */
class CardListLoadMoreListener implements PullToRefreshListView.OnLastItemVisibleListener {

    private final VipCardListActivity activity;

    CardListLoadMoreListener(VipCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.footerView.getVisibility() == View.VISIBLE) {
            activity.loadMore();
        }
    }
}
