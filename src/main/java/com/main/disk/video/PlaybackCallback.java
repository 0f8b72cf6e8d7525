/*
 * Callback pair through which the controller asks its listener to pause playback and forwards
 * handler messages to it.
 */
package com.main.disk.video;

import android.os.Message;

public interface PlaybackCallback {
    void PausePlay();

    void Callback(Message msg);
}
