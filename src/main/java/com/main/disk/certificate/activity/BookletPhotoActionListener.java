/*
 * Sends the add button of the booklet photo list to the activity's photo flow, passing true. Taps
 * on existing photos and deletions are ignored.
 */
package com.main.disk.certificate.activity;

import com.main.disk.certificate.adapter.CertPhotoActionListener;
import com.main.disk.certificate.model.CertUploadSuccessResult;

class BookletPhotoActionListener implements CertPhotoActionListener {
    final BackupCertificationActionActivity activity;

    BookletPhotoActionListener(BackupCertificationActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddClick() {
        // true selects the booklet branch of startPhoto. The extra-photo listener passes false.
        this.activity.startPhoto(true);
    }

    /**
     * Left empty, so tapping a photo in this list does nothing.
     */
    @Override
    public void onPhotoClick(CertUploadSuccessResult.CertUploadModel certUploadModel) {
    }

    @Override
    public void onPhotoDeleted() {
    }
}
