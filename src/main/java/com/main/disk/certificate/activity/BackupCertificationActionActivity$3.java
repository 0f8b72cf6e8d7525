package com.main.disk.certificate.activity;

import com.main.common.utils.ConfirmDialogCallback;

/**
 * Confirm dialog callback: confirming closes the activity, cancelling leaves it open unchanged.
 */
class BackupCertificationActionActivity$3 implements ConfirmDialogCallback {
    final BackupCertificationActionActivity activity;

    BackupCertificationActionActivity$3(BackupCertificationActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.finishActivity();
    }

    @Override
    public void onCancel() {
    }
}
