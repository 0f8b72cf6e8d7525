/*
 * Forwards a tap on the diamonds row to TweetSettingsActivity.onClick, which picks the
 * diamond-count dialog by the view's id.
 */
package com.oblefen.androidclient.circle.activity;

import android.view.View;

final class TweetDiamondsClick implements View.OnClickListener {
    final TweetSettingsActivity target;
    
    TweetDiamondsClick(final TweetSettingsActivity target) {
        this.target = target;
    }
    
    @Override
    public void onClick(final View view) {
        this.target.onClick(view);
    }
}
