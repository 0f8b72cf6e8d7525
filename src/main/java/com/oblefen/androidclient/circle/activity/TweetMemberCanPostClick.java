/*
 * Forwards a tap on the who-can-post row to TweetSettingsActivity.onClick, which opens the member
 * chooser once settings have loaded.
 */
package com.oblefen.androidclient.circle.activity;

import android.view.View;

final class TweetMemberCanPostClick implements View.OnClickListener {
    final TweetSettingsActivity target;
    
    TweetMemberCanPostClick(final TweetSettingsActivity target) {
        this.target = target;
    }
    
    @Override
    public void onClick(final View view) {
        this.target.onClick(view);
    }
}
