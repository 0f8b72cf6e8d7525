/*
 * Called by the lyric gesture listener when the lyric view gets a single tap.
 */
package com.main.disk.music.lrc;

public interface OnLrcClickListener {
    void onLrcClick();
}
