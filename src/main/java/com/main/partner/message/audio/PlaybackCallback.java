/*
 * Callbacks that AudioMediaControl hands to both its AudioRecorder and AudioPlayer, covering
 * status, progress, player and recorder errors, file changes, completion and saved recordings;
 * shouldPlayFile returns a yes-or-no answer.
 */
package com.main.partner.message.audio;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

public interface PlaybackCallback {
    void onStatusChanged(int status);
    void onProgressUpdated(int progress, double percent);
    void onPlayerError(MediaPlayer mediaPlayer, int what, int extra);
    void onRecorderError(MediaRecorder mediaRecorder, int what, int extra);
    void onPlayStarted(String filePath);
    void onPlayFileChanged(String filePath, int duration);
    void onPlaybackComplete();
    void onRecordFileSaved(String path);
    boolean shouldPlayFile(String videoPath,int resId);
    void onRecordStarted(int status);
    void onRecordProgress(int progress);
}
