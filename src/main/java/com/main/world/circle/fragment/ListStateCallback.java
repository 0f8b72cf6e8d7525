/*
 * Callback for show and hide events that also reports an int state.
 */
package com.main.world.circle.fragment;

public interface ListStateCallback {
    void onShow();

    void onHide();

    int getState();
}
