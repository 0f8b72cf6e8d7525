/*
 * Routes media-button presses to a listener once music audio focus is granted. On API 21 and later
 * it creates an active MediaSession whose callback hands each button intent to
 * MediaButtonDispatcher. Earlier versions register MediaButtonReceiver with AudioManager and give
 * it the listener. close undoes whichever route matches the running API level. The instance is
 * created on the first getInstance call.
 */
package com.main.disk.music.micro;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.os.Build;

import androidx.annotation.NonNull;

import com.common.log.Logger;

public class MediaButtonManager {

    private static MediaButtonManager instance;

    public static final String SESSION_TAG = "a";

    /**
     * Set only on API 21 and later; close reads it.
     */
    private MediaSession session;

    public static MediaButtonManager getInstance() {
        if (instance == null) {
            instance = new MediaButtonManager();
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void open(final Context context, final MediaButtonListener listener) {
        // A null listener fails at once, before any focus request.
        if (listener == null) {
            throw new IllegalStateException("please set headSetListener");
        }

        ComponentName componentName = new ComponentName(context.getPackageName(), MediaButtonReceiver.class.getName());
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an audio service it returns before logging "open".
        if (audioManager == null) {
            return;
        }
        int result = audioManager.requestAudioFocus(new AudioFocusListener(this), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // If focus is denied, no session or receiver is set up and button presses are not routed.
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                initMediaSession(context, listener);
            } else {
                //这里适配21以前
                MediaButtonReceiver.setListener(listener);
                audioManager.registerMediaButtonEventReceiver(componentName);
            }
        }
        Logger.info("MediaButton", "open");

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initMediaSession(Context context, final MediaButtonListener listener) {
        session = new MediaSession(context, SESSION_TAG);
        // Asks the session to receive both media buttons and transport controls.
        session.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        session.setCallback(new MediaSession.Callback() {
            @Override
            public boolean onMediaButtonEvent(@NonNull Intent mediaButtonIntent) {
                MediaButtonDispatcher.getInstance().handleMediaIntent(mediaButtonIntent, listener);
                // The dispatcher sees the intent first; the default callback handling still runs
                // and its result is returned.
                return super.onMediaButtonEvent(mediaButtonIntent);
            }
        });
        // The session must be active to receive button events.
        session.setActive(true);
    }

    @SuppressWarnings("deprecation")
    public void close(Context context) {
        ComponentName componentName = new ComponentName(context.getPackageName(), MediaButtonReceiver.class.getName());
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // session stays null when open never reached initMediaSession, for example when focus
            // was denied.
            if (session != null) {
                session.setCallback(null);
                session.setActive(false);
                session.release();
            }
        } else {
            audioManager.unregisterMediaButtonEventReceiver(componentName);
        }
        Logger.info("MediaButton", "close");
    }
}
