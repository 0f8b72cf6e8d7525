/*
 * Callback that receives the chosen time values and whether they are lunar.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

/**
 * 选择日期后的结果回调
 */
public interface DateClickListener {

    void onClick(int[] times, boolean isLunar);
}
