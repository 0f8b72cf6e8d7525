/*
 * Callback that reports a boolean state after it changes.
 */
package com.main.world.circle.fragment;

public interface StateChangeListener {
    void onStateChanged(boolean state);
}
