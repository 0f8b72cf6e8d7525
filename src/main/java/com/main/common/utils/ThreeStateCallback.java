package com.main.common.utils;

/**
 * The three ways out of the agreement dialog: confirm, cancel, or close.
 */
public interface ThreeStateCallback {
    void onConfirm();

    void onCancel();

    void onClose();
}
