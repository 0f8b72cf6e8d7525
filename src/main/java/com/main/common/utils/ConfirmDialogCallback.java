/*
 * Receives the choice made in DialogUtils' confirm dialog, and is called only after that dialog is
 * dismissed.
 */
package com.main.common.utils;

public interface ConfirmDialogCallback {

    void onConfirm();

    void onCancel();
}
