/*
 * Callbacks from CertPhotoAdapter: a tap on the "-10" placeholder calls onAddClick, a tap on a
 * photo calls onPhotoClick, and onPhotoDeleted follows each removal.
 */
package com.main.disk.certificate.adapter;

import com.main.disk.certificate.model.CertUploadSuccessResult;

public interface CertPhotoActionListener {

    void onAddClick();
    void onPhotoClick(CertUploadSuccessResult.CertUploadModel item);
    void onPhotoDeleted();
}
