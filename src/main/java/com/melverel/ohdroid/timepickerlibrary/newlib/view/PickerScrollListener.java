/*
 * Callback trio for a scroll: start, value change, and stop.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

public interface PickerScrollListener {
    void onStart();

    void onValueChanged(int newValue);

    void onStop();
}
