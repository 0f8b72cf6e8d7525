/*
 * Receives save and update outcomes for the certificate form. Both handlers hide the progress
 * loading first. On success they post CertRefreshEvent and finish the activity. On failure they
 * show the model's message and leave the form open. Only a save also shows the add-success toast.
 */
package com.main.disk.certificate.activity;

import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.ToastUtils;
import com.main.disk.certificate.event.CertRefreshEvent;
import com.main.disk.certificate.view2.CertViewStub;
import com.oblefen.androidclient.R;

class CertSaveResultView extends CertViewStub {
    final BackupCertificationActionActivity activity;

    CertSaveResultView(BackupCertificationActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showSaveResult(BaseRxModel rxModel) {
        // Hidden before the branch, so the loader also disappears on failure.
        this.activity.hideProgressLoading();
        if (rxModel.isState()) {
            // Posted before finishing so the event is sent even though the activity then closes.
            CertRefreshEvent.post();
            ToastUtils.showResource(this.activity, R.string.phrase_add_success, 1);
            this.activity.finishActivity();
            return;
        }
        // The failure path stays on the screen, so the user can retry with the same input.
        ToastUtils.show(this.activity, rxModel.getMessage(), 2);
    }

    @Override
    public void showUpdateResult(BaseRxModel rxModel) {
        // Mirrors the save handler, but a successful update shows no toast.
        this.activity.hideProgressLoading();
        if (rxModel.isState()) {
            CertRefreshEvent.post();
            this.activity.finishActivity();
            return;
        }
        ToastUtils.show(this.activity, rxModel.getMessage(), 2);
    }
}
