package com.melverel.audiolibrary.view;

/**
 * 动作状态监听
 */
public interface ActionStateListener {

    /**
     * TouchEvent阶段准备
     */
    void onPrepared();

    /**
     * 当按钮状态发生变化时回调
     *
     * @param canceld true-表示触发取消状态,false-表示取消取消状态
     */
    void onStateChanged(boolean canceld);

}
