/*
 * Callback that takes the selected date values as an int array.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

public interface OnTimeSelectListener {
    void onClick(int[] yearMonthDay);
}
