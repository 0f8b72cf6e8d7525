/*
 * Receives playback events for a track: state changes, errors with code and message, current and
 * total progress, and buffering percent.
 */
package com.main.disk.music.player;

public interface PlaybackStatusCallback {
    void onPlaybackStatusChanged(int state, MusicPlaybackInfo info);
    void onPlaybackError(int error, String errorMsg, MusicPlaybackInfo info);
    void onPlaybackProgressChanged(long currentProgress, long totalProgress, MusicPlaybackInfo info);
    void onPlaybackBuffering(int percent, MusicPlaybackInfo info);
}
