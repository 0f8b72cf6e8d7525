/*
 * Callback pair for a confirm-or-cancel action, with one method for each choice.
 */
package com.main.common.utils;

public interface ActionCallback {
    void onConfirm();

    void onCancel();
}
