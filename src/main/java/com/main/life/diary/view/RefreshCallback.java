package com.main.life.diary.view;

/**
 * Callback pair signalling when a refresh begins and when it ends.
 */
public interface RefreshCallback {

    void onRefreshStart();

    void onRefreshEnd();

}
