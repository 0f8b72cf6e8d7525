package com.oblefen.androidclient.circle.activity;

import android.view.View;

/**
 * This forwards taps on the diamond count row to the activity's onClick.
 */
final class TweetSettingsActivity$$ViewInjector$3 implements View.OnClickListener {
    final TweetSettingsActivity target;
    
    TweetSettingsActivity$$ViewInjector$3(final TweetSettingsActivity target) {
        this.target = target;
    }
    
    @Override
    public void onClick(final View view) {
        this.target.onClick(view);
    }
}
