/*
 * Connects the extra-photo list to the activity: add opens the photo flow with false, while photo
 * taps and deletions do nothing.
 */
package com.main.disk.certificate.activity;

import com.main.disk.certificate.adapter.CertPhotoActionListener;
import com.main.disk.certificate.model.CertUploadSuccessResult;

class ExtraPhotoActionListener implements CertPhotoActionListener {
    final BackupCertificationActionActivity activity;

    ExtraPhotoActionListener(BackupCertificationActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddClick() {
        // false takes the other branch of startPhoto from the booklet listener, which passes true.
        this.activity.startPhoto(false);
    }

    @Override
    public void onPhotoClick(CertUploadSuccessResult.CertUploadModel certUploadModel) {
    }

    @Override
    public void onPhotoDeleted() {
    }
}
