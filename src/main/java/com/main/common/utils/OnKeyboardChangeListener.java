/*
 * Receives each keyboard change from KeyboardHeightObserver; the height is 0 when hidden.
 */
package com.main.common.utils;

/**
 * Desc 键盘改变
 */

public interface OnKeyboardChangeListener {
    void onKeyboardChange(boolean isKeyboardShowing, int keyboardHeight);
}
