package com.main.disk.smartalbum.dialog;

/**
 * Choice made in DeletePreviewPhotoDialog: 1 deletes the cloud copy, 2 the local copy, 0 both.
 */
public interface DeletePreviewCallback {

    void onConfirm(int position);

    void onCancel();
}
