/*
 * Two no-argument callbacks, onStart and onStop, for a start and stop lifecycle.
 */
package com.main.world.legend.view;

public interface LifecycleListener {
    void onStart();
    void onStop();
}
