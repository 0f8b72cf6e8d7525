/*
 * Receives player errors; VideoPlayer hands the boolean result back to the native player.
 */
package com.melverel.yywplayer;

public interface OnErrorListener {

    boolean onError(VideoPlayer vp, int what, int extra);
}
