/*
 * Receives the keyboard height and whether the soft keyboard is now shown.
 */
package com.main.common.view;

/**
 * 检测软件盘显示的监听器
 */
public interface OnSoftKeyboardShownListener {
    void onSoftKeyboardShown(final int keyboardHeight, final boolean shown);
}
