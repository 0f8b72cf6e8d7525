package com.melverel.ohdroid.timepickerlibrary.newlib.view;

/**
 * 年月选择的回调
 */
public interface YearMonthSelectListener {

    /**
     * 选择年月后的回调
     */
    void onYearMonthSelected(int year, int month, String data);
}
