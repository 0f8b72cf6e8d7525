/*
 * Keyboard callbacks: shown with its size, and closed.
 */
package com.main.common.utils;

public interface KeyboardStateListener {
    void onKeyboardShown(int keyboardSize);

    void onKeyboardClosed();
}
