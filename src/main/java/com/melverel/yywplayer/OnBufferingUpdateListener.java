/*
 * Receives buffering progress, as a percentage, from the VideoPlayer reporting it.
 */
package com.melverel.yywplayer;

public interface OnBufferingUpdateListener {

    void onBufferingUpdate(VideoPlayer vp, int progress);
}
