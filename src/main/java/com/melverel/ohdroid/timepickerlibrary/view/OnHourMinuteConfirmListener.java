package com.melverel.ohdroid.timepickerlibrary.view;

public interface OnHourMinuteConfirmListener {

    /**
     * 点击确定，回调数据
     *
     * @param hour 0-23
     * @param minute 0-59
     */
    void onClick(int hour, int minute);

}
