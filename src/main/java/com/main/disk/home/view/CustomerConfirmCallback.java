package com.main.disk.home.view;

/**
 * Answer of a CustomerConfirmDialog.
 */
public interface CustomerConfirmCallback {
    void onConfirm();

    void onCancel();
}
