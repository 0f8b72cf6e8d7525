/*
 * Called by VideoPlayer once asynchronous preparation finishes, after which start can be called.
 */
package com.melverel.yywplayer;

public interface OnPreparedListener {

    void onPrepared(VideoPlayer vp);
}
