package com.main.common.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Plays the device's notification sound once, as a short alert (e.g. when a radar card arrives).
 */
public class AlertPlayer {

    private Ringtone ringtone;

    public AlertPlayer(Context context) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
    }

    public boolean isPlaying() {
        return ringtone != null && ringtone.isPlaying();
    }

    public void play() {
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * Stops the sound; the player is not used again after this.
     */
    public void release() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }
}
