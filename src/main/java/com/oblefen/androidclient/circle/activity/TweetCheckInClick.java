/*
 * Forwards a tap on the check-in days row to TweetSettingsActivity.onClick, which picks the
 * day-picker dialog by the view's id.
 */
package com.oblefen.androidclient.circle.activity;

import android.view.View;

final class TweetCheckInClick implements View.OnClickListener {
    final TweetSettingsActivity target;
    
    TweetCheckInClick(final TweetSettingsActivity target) {
        this.target = target;
    }
    
    @Override
    public void onClick(final View view) {
        this.target.onClick(view);
    }
}
