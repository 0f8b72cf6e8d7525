/*
 * Receives raw distances while inactive and near/far changes while isActive returns true.
 */
package com.melverel.audiolibrary.recorder;

public interface ProximityCallback {

    void onDistanceChanged(float distance);
    void onNearChanged(boolean near);
    boolean isActive();
}
