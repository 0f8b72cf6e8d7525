package com.main.disk.video.widget;

/**
 * What the video controllers and subtitle view drive on the player view: play state, position in
 * milliseconds and seeking.
 */
public interface MediaPlayerControl {

    void start();

    void pause();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long position);

    /** Seeks to a position close to the end, as the controller does when dragging past the end. */
    void seekNearEnd(long position);

    int getBufferPercentage();
}
