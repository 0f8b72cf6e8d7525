/*
 * Called by VideoPlayer when the underlying player reports playback has completed.
 */
package com.melverel.yywplayer;

public interface OnCompletionListener {

    void onCompletion(VideoPlayer vp);
}
