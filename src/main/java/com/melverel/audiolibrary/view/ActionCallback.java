package com.melverel.audiolibrary.view;

/**
 * 动作变化回调
 */
public interface ActionCallback {
    /**
     * 开始动作
     */
    void onStart();

    /**
     * 结束动作
     */
    void onStop();

    /**
     * 暂停动作
     */
    void onPause();

    /**
     * 取消动作
     */
    void onCancel();

}
