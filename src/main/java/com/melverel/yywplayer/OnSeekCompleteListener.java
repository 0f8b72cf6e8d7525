/*
 * Called by VideoPlayer when the native player reports a seek has finished.
 */
package com.melverel.yywplayer;

public interface OnSeekCompleteListener {

    void onSeekComplete(VideoPlayer vp);
}
