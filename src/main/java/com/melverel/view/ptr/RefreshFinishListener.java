package com.melverel.view.ptr;

/**
 * Told when the header has finished showing a refresh.
 */
public interface RefreshFinishListener {
    void onRefreshFinish();
}
