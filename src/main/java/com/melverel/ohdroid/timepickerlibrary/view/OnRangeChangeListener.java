/*
 * Callback contract that reports a new range as start and end indices.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

public interface OnRangeChangeListener {

    void onRangeChanged(int startIndex, int endIndex);

}
