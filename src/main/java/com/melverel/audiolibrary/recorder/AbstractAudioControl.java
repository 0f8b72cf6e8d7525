/*
 * Shared base for audio controls. It keeps the context, the outbound listener and an optional
 * AudioFocusManager, and posts work to the main thread. The focus and speaker helpers forward to
 * the focus manager and do nothing, or return false, when none was given. Runnables are posted
 * only while a listener is set. It also plays a one-shot beep on its own MediaPlayer and turns
 * MediaPlayer and MediaRecorder error codes into readable names for logs.
 */
package com.melverel.audiolibrary.recorder;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melverel.audiolibrary.util.AudioFileUtil;

import java.io.IOException;

public abstract class AbstractAudioControl implements AudioControl {
    static final String TAG = "AbstractAudioControl";

    protected Context context;

    /**
     * Bound to the main looper, so posted runnables, and the listener calls they make, run on the
     * UI thread whatever thread posted them.
     */
    private Handler handler = null;
    AudioControlListener listener = null;
    private AudioFocusManager focusManager;

    AbstractAudioControl(Context context, AudioControlListener controlListener, final AudioFocusManager focusManager) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.listener = controlListener;
        this.focusManager = focusManager;
    }

    public boolean requestFocus() {
        // Returns false with no focus manager; otherwise returns whatever the manager reports.
        return focusManager != null && focusManager.requestFocus();
    }

    /**
     * Also returns false when the manager keeps focus on purpose; callers in this package ignore
     * the result.
     */
    boolean abandonFocus() {
        return focusManager != null && focusManager.abandonFocus();
    }

    void setSpeakerphone(boolean on) {
        if (focusManager != null) {
            focusManager.setSpeakerphone(on);
        }
    }

    boolean isNormalMode() {
        return focusManager != null && focusManager.isNormalMode();
    }

    void restoreSpeaker() {
        if (focusManager != null) {
            focusManager.restoreSpeaker();
        }
    }


    //播放一段提示音，播放完后释放播放器
    void playEndBeep3(final Context context, final int beepResId, final boolean isSpeaker) {
        Log.i(TAG, String.format("playEndBeep() beepResId : %s", beepResId + ""));
        // A separate player from the main playback, so the beep does not disturb its state. It is
        // released when the beep ends or when setup fails.
        final MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(isSpeaker ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);//这一步就把传感器 改为扬声器
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.i(TAG, String.format("playEndBeep() OnCompletionListener : %s", beepResId + ""));
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            }
        });
        AssetFileDescriptor afd = null;
        try {
            afd = context.getResources().openRawResourceFd(beepResId);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once the data source is set; afd is nulled so the catch
            // block does not close it twice.
            afd.close();
            afd = null;
            // Synchronous prepare, so start follows on the same thread without waiting for a
            // callback.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // The descriptor is closed once the data source is set; here only if still open.
            try {
                if (afd != null) {
                    afd.close();
                }
            } catch (IOException ignored) {
            }
            // Released here because the completion listener, which would otherwise release it,
            // never runs when setup fails.
            mediaPlayer.release();
            Log.e(TAG, String.format("playEndBeep() fail! exception : %s", e.toString()));
        }
    }


    protected void removeCallbacks(Runnable runnable) {
        // Guarded by the listener, like post and postDelayed, so with no listener nothing is
        // posted or removed.
        if (listener != null) {
            handler.removeCallbacks(runnable);
        }
    }

    protected void post(Runnable runnable) {
        if (listener != null) {
            handler.post(runnable);
        }
    }

    protected void postDelayed(Runnable runnable, long delayMillis) {
        if (listener != null) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Known codes map to a name with the number in brackets; for example, 100 gives
     * "MEDIA_ERROR_SERVER_DIED(100)". Any other value becomes just the bracketed number, for
     * example "(111)".
     */
    protected String mediaErrorName(int what) {
        String name;
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                name = "MEDIA_ERROR_SERVER_DIED(100)";
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                name = "MEDIA_ERROR_UNKNOWN(1)";
                break;
            default:
                name = "(" + what + ")";
        }
        return name;
    }

    protected String mediaErrorExtraName(int extra) {
        String name;
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                name = "MEDIA_ERROR_IO(-1004)";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                name = "MEDIA_ERROR_MALFORMED(-1007)";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                name = "MEDIA_ERROR_TIMED_OUT(-110)";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                name = "MEDIA_ERROR_UNSUPPORTED(-1010)";
                break;
            // The lowest int value gets its own name; every other unmatched extra falls through to
            // the bracketed number.
            case Integer.MIN_VALUE:
                name = "MEDIA_ERROR_SYSTEM(-2147483648)";
                break;
            default:
                name = "(" + extra + ")";
        }
        return name;
    }

    /**
     * Same scheme as mediaErrorName, but with MediaRecorder's codes.
     */
    protected String recorderErrorName(int errorName) {
        String name;
        switch (errorName) {
            case MediaRecorder.MEDIA_ERROR_SERVER_DIED:
                name = "MEDIA_ERROR_SERVER_DIED(100)";
                break;
            case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
                name = "MEDIA_RECORDER_ERROR_UNKNOWN(1)";
                break;
            default:
                name = "(" + errorName + ")";
        }
        return name;
    }

    protected String unknownErrorName(int errorName) {
        return "(" + errorName + ")";
    }

    protected String formatTime(long timems) {
        // The position in milliseconds is formatted by AudioFileUtil.formatDate and used as the
        // display text in progress callbacks.
        return AudioFileUtil.formatDate("", (long) timems);
    }

}
