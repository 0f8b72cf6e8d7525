/*
 * Callback invoked, with no data, when a load finishes.
 */
package com.main.world.circle.fragment;

public interface LoadFinishedListener {
    void onLoadFinished();
}
