package com.main.world.circle.activity;

/**
 * Told by a circle web page's script that a load started (with the page's flag for it) or
 * finished.
 */
public interface LoadingListener {
    void onLoadStart(String flag);

    void onLoadFinish();
}
