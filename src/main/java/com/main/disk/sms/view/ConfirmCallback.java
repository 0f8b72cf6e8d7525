/*
 * Callback with one method that a dialog runs when the user confirms.
 */
package com.main.disk.sms.view;

public interface ConfirmCallback {
    void onConfirm();
}
