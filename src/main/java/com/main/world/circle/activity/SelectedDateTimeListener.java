/*
 * Callback with a selected date-time as a long plus a format string.
 */
package com.main.world.circle.activity;

public interface SelectedDateTimeListener {
    void onSelectedDateTimeListener(long dateTime, String format);
}
