/*
 * Callback set for photo and audio actions; only onRecordAudio returns a value, a boolean.
 */
package com.main.common.component.shot.views;

public interface PhotoAudioCallback {
    boolean onRecordAudio();

    void onCancelTakePhoto();

    void onPauseRecordAudio();

    void onPlayAudio();

    void onPausePlayAudio();

    void onSendAudio();

    void onSendPhoto();

    void onTakePhoto();
}
