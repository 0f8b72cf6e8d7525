/*
 * Callback that takes a new selected value. The year-month picker treats this value as a list
 * index.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

public interface ValueChangeListener {
    void onValueChanged(int newSelectedValue);
}
