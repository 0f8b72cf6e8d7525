/*
 * Callback receiving the input field's new text as a String.
 */
package com.main.disk.file.file.view;

/**
 * 监听输入框文字变化
 */

public interface OnTextChangeListener {
    void onTextChange(String charSequence);
}
