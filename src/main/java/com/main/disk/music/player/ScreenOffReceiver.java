/*
 * Listens for the screen turning off. If the shared MusicPlayerManager reports playback state 3,
 * it opens MusicLockActivity. The registered flag keeps repeated register calls from adding the
 * receiver twice and unregister from removing a receiver that is not registered, which would
 * throw.
 */
package com.main.disk.music.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.main.disk.music.activity.MusicLockActivity;

class ScreenOffReceiver extends BroadcastReceiver {

    private boolean registered = false;
    final MusicPlayerService service;

    ScreenOffReceiver(MusicPlayerService service) {
        this.service = service;
    }

    public void register() {
        if (!registered) {
            // ACTION_SCREEN_OFF reaches only receivers registered at runtime, hence registration
            // through the service.
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            service.registerReceiver(this, filter);
            registered = true;
        }
    }

    public void unregister(){
        if (registered) {
            service.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MusicPlayerManager.getInstance().getPlaybackInfo() != null
                && MusicPlayerManager.getInstance().getPlaybackInfo().getState() == 3) {
            MusicLockActivity.launch(service.getApplicationContext());
        }
    }
}
