/*
 * Callbacks for loading background cover images and for cover taps.
 */
package com.main.disk.music.adapter;

public interface MusicCoverListener {
    void onLoadBackgroundCover(String albumCoverUrl, String musicCoverUrl);

    void onCoverClick();
}
