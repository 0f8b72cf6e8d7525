package com.oblefen.androidclient.circle.activity;

import android.view.View;

/**
 * This forwards taps on the check-in days row to the activity's onClick.
 */
final class TweetSettingsActivity$$ViewInjector$2 implements View.OnClickListener {
    final TweetSettingsActivity target;
    
    TweetSettingsActivity$$ViewInjector$2(final TweetSettingsActivity target) {
        this.target = target;
    }
    
    @Override
    public void onClick(final View view) {
        this.target.onClick(view);
    }
}
