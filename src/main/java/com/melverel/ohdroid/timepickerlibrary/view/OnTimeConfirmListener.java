package com.melverel.ohdroid.timepickerlibrary.view;

/**
 * Receives the selected indices, not date values.
 */
public interface OnTimeConfirmListener {

    /**
     * 点击确定，回调数据
     *
     * @param selects index 依次为[日期,小时,分钟]
     */
    void onClick(int[] selects);

}
