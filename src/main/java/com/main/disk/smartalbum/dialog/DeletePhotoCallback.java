package com.main.disk.smartalbum.dialog;

/**
 * Choice made in a delete dialog: the delete mode (an AlbumActionType code), or in
 * DeletePreviewPhotoDialog 1 for the cloud copy, 2 for the local copy and 0 for both.
 */
public interface DeletePhotoCallback {

    void onConfirm(int mode);

    void onCancel();
}
