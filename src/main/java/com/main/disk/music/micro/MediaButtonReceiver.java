package com.main.disk.music.micro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the headset / media buttons before API 21 (registered with AudioManager by
 * MediaButtonManager.open) and hands them to the dispatcher with the listener set there.
 */
public class MediaButtonReceiver extends BroadcastReceiver {

    private static MediaButtonListener listener;

    public static void setListener(MediaButtonListener l) {
        listener = l;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            MediaButtonDispatcher.getInstance().handleMediaIntent(intent, listener);
        }
    }
}
