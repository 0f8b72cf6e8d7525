/*
 * Base class for audio playback and recording controllers. It holds the context, a callback, an
 * optional focus manager and an AudioHandler. Subclasses send callback work through postTask,
 * postTaskDelayed and cancelTask, which do nothing when no callback was given. Focus and speaker
 * calls go to the focus manager only when one exists, and otherwise return false or do nothing. It
 * also plays a short end beep from a raw resource and turns MediaPlayer and MediaRecorder error
 * codes into log labels.
 */
package com.main.partner.message.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.common.log.Logger;
import com.melverel.audiolibrary.recorder.AudioFocusManager;

import java.io.IOException;

/**
 * 音频录制回放父类
 *
 */
public abstract class AbstractAudioMediaControl {

    protected final String tag = "AbstractAudioMediaControl";

    protected Context context;

    /**
     * Every task from the post and cancel helpers below goes through this handler.
     */
    private AudioHandler handler;

    public PlaybackCallback callback;

    private AudioFocusManager audioControl;

    public AbstractAudioMediaControl(Context context, PlaybackCallback playbackCallback, AudioFocusManager manager) {

        this.context = context;

        this.handler = new AudioHandler();

        this.callback = playbackCallback;

        this.audioControl = manager;
    }

    /**
     * Requests audio focus through the manager and returns its result, or false when no manager
     * was given; playFile calls it except on sensor replays.
     */
    public boolean isAudioActive() {

        boolean isOK = false;
        if (audioControl != null) {
            isOK = audioControl.requestFocus();
        }
        return isOK;
    }

    /**
     * Abandons audio focus through the manager and returns its result, or false without a manager;
     * AudioPlayer calls it on a non-sensor stop and when the completion callback agrees.
     */
    public boolean isPaused() {

        boolean isOK = false;
        if (audioControl != null) {
            isOK = audioControl.abandonFocus();
        }
        return isOK;
    }


    /**
     * 设置使用用听筒或者扬声器播放
     */
    public void setSpeakerOn(boolean isUserSpeaker) {

        if (audioControl != null) {

            audioControl.setSpeakerphone(isUserSpeaker);

        }
    }

    /**
     * True only when a manager exists and reports normal mode; PlayCompletionListener passes this
     * as the beep's speaker flag.
     */
    public boolean isActive() {
        return audioControl != null && audioControl.isNormalMode();
    }

    /**
     * AudioPlayer calls this when it resets and reuses an existing player, so the manager's
     * speaker setting is restored.
     */
    void releaseAudio() {

        if (audioControl != null) {
            audioControl.restoreSpeaker();
        }
    }

    /**
     * 播放录制结束提示音
     */
    public void playEndBeep2(Context context, final int beepResId, final boolean isSpeaker) {

        // Each call builds its own MediaPlayer; isSpeaker selects the music stream, otherwise the
        // voice-call stream is used.
        Logger.debug(tag, String.format("playEndBeep() beepResId : %s", beepResId + ""));

        final MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(isSpeaker ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);

        // The completion handler releases the player, so a beep that starts successfully frees
        // itself and no caller needs to keep a reference.
        player.setOnCompletionListener((MediaPlayer mp) -> {

            onEndBeepCompleted(beepResId, mp);

        });

        AssetFileDescriptor afd = null;
        try {
            // The descriptor is closed once the data source is set. On success the player is
            // released in the completion handler; on failure the player and any still-open
            // descriptor are freed here.
            afd = context.getResources().openRawResourceFd(beepResId);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            afd = null;
            player.prepare();
            player.start();

        } catch (Exception ex) {
            // afd is non-null here only if the failure happened before it was closed, because it
            // is set to null right after closing; this prevents a second close.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {

                }
            }
            player.release();
            Logger.e(tag, String.format("playEndBeep() fail! exception : %s", ex.toString()));
        }
    }

    private void onEndBeepCompleted(final int beepResId, MediaPlayer mp) {
        Logger.debug(tag, String.format("playEndBeep() OnCompletionListener : %s", beepResId + ""));

        if (mp != null) {
            mp.release();
        }
    }

    /**
     * 移除任务
     */
    protected void cancelTask(final Runnable task) {
        // When the callback is null, nothing posted through these helpers ever runs, and that
        // includes delayed playback tasks.
        if (callback != null) {
            handler.cancel(task);
        }
    }

    /**
     * 发送任务
     */
    protected void postTask(final Runnable task) {
        if (callback != null) {
            handler.post(task);
        }
    }

    /**
     * 根据延时发送任务
     */
    protected void postTaskDelayed(final Runnable task, long delay) {
        if (callback != null) {
            handler.postDelayed(task, delay);
        }
    }

    /**
     * Maps the what code from MediaPlayer.OnErrorListener to a label for logging; any other code
     * becomes the bare number in parentheses, so 38 gives "(38)".
     */
    protected String describeMediaError(final int what) {

        String error;

        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                error = "MEDIA_ERROR_UNKNOWN(1)";
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                error = "MEDIA_ERROR_SERVER_DIED(100)";
                break;
            default:
                error = "(" + what + ")";
        }
        return error;
    }

    protected String describeMediaExtra(final int extra) {

        String what;

        switch (extra) {
            // Matches Integer.MIN_VALUE directly, the value that the label names.
            case Integer.MIN_VALUE:
                what = "MEDIA_ERROR_SYSTEM(-2147483648)";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                what = "MEDIA_ERROR_UNSUPPORTED(-1010)";
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                what = "MEDIA_ERROR_IO(-1004)";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                what = "MEDIA_ERROR_MALFORMED(-1007)";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                what = "MEDIA_ERROR_TIMED_OUT(-110)";
                break;
            default:
                what = "(" + extra + ")";
        }
        return what;
    }

    /**
     * Uses the same labelling scheme for MediaRecorder error codes; RecorderErrorListener calls it
     * for the what value.
     */
    protected String describeRecorderError(int what) {
        String error;
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
                error = "MEDIA_RECORDER_ERROR_UNKNOWN(1)";
                break;

            case MediaRecorder.MEDIA_ERROR_SERVER_DIED:
                error = "MEDIA_ERROR_SERVER_DIED(100)";
                break;
            default:
                error = "(" + what + ")";
                break;
        }
        return error;
    }

    /**
     * Formats the code without a lookup, so -5 gives "(-5)".
     */
    protected String formatErrorCode(int extra) {
        return "(" + extra + ")";
    }
}
