package com.oblefen.androidclient.uidisk;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull on the card list reloads it from the first page.
 */
class CardListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final VipCardListActivity activity;

    CardListRefreshListener(VipCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.cardLoader.load(activity.cardType, 0);
    }
}
