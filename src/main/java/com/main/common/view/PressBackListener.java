/*
 * Callback handed the LoadDialogFragment that saw the back press.
 */
package com.main.common.view;

/**
 * 按下返回键监听
 */
public interface PressBackListener {
    void onPressBack(LoadDialogFragment dialogFragment);
}
