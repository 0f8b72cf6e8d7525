/*
 * Receives player info events; VideoPlayer hands the boolean result back to the native player.
 */
package com.melverel.yywplayer;

public interface OnInfoListener {

    boolean onInfo(VideoPlayer vp, int what, int extra);
}
