package com.main.disk.video.widget;

/**
 * Told by {@link VideoView} when the controls ask for a seek, so the host can record the position
 * before seeking.
 */
public interface MediaPlayerListener {

    /** @param curPosition the position to seek to, in milliseconds */
    void seekEvent(long curPosition);
}
