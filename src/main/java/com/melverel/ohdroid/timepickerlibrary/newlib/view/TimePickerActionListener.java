package com.melverel.ohdroid.timepickerlibrary.newlib.view;

/**
 * 滑动过程的回调
 */
public interface TimePickerActionListener {
    /**
     * 开始
     */
    void onPickStart();

    /**
     * 滑动中
     */
    void onPick(int offset);

    /**
     * 滑动结束
     */
    void onPickEnd();
}
