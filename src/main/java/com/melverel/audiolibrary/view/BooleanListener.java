/*
 * Callback contract that reports a single boolean value whenever it changes.
 */
package com.melverel.audiolibrary.view;

/**
 * 布尔变化接口
 */
public interface BooleanListener {
    void onChanged(boolean newValue);    // 变化事件
}
