package com.melverel.ohdroid.timepickerlibrary.newlib.view;

/**
 * Callback with the new position when an index changes.
 */
public interface IndexChangeListener {
    void onIndexChanged(int position);
}
