/*
 * Callback carrying the position whose input reached the maximum allowed value.
 */
package com.main.disk.file.file.view;

/**
 * 监听输入框输入数值是否超过最大值
 */

public interface OnInputMaxNumberListener {
    void onInputMaxNumber(int position);
}
