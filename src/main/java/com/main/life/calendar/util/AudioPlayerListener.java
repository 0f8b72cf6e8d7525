/*
 * Callbacks for page audio playback requests that CalendarJsBridge forwards to the host.
 */
package com.main.life.calendar.util;

public interface AudioPlayerListener {
    void onAudioPlay(String id, String url);
    void onAudioPause(String url);
}
