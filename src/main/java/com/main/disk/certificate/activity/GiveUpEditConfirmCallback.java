/*
 * Finishes the activity when the dialog is confirmed. Cancelling does nothing, so editing
 * continues.
 */
package com.main.disk.certificate.activity;

import com.main.common.utils.ConfirmDialogCallback;

class GiveUpEditConfirmCallback implements ConfirmDialogCallback {
    final BackupCertificationActionActivity activity;

    GiveUpEditConfirmCallback(BackupCertificationActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.finishActivity();
    }

    /**
     * Empty: cancelling keeps the form open.
     */
    @Override
    public void onCancel() {
    }
}
