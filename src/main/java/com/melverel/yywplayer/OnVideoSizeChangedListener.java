/*
 * Receives the new video size in pixels, without the sample aspect ratio.
 */
package com.melverel.yywplayer;

public interface OnVideoSizeChangedListener {

    void onVideoSizeChanged(VideoPlayer vp, int width, int height);
}
