/*
 * Callback pair invoked when something starts and when it stops.
 */
package com.main.common.view;

public interface StartStopCallback {

    void onStart();

    void onStop();

}
