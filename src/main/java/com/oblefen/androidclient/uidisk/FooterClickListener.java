package com.oblefen.androidclient.uidisk;

import android.view.View;

/**
 * The "more" footer of the card list: a click loads the next page.
 */
class FooterClickListener implements View.OnClickListener {

    private final VipCardListActivity activity;

    FooterClickListener(VipCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMore();
    }
}
