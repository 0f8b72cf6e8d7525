package com.main.disk.photo.fragment;

import com.oblefen.androidclient.domain.UploadFile;

/**
 * Told by the upload bar about the progress of the file being backed up.
 */
public interface BackProgressListener {

    void showBackProgress(UploadFile uploadFile, String percent, String speed);
}
