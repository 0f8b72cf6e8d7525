/*
 * Callback that receives the year and month chosen in the picker.
 */
package com.main.world.equity.fragment;

public interface YearMonthChangeListener {
    void onDateSelected(int year, int month);
}
