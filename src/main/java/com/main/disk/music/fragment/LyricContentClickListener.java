/*
 * Callback fired when the lyric content area is clicked.
 */
package com.main.disk.music.fragment;

public interface LyricContentClickListener {

    void onLyricContentClick();
}
