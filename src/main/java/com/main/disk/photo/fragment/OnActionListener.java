package com.main.disk.photo.fragment;

/**
 * Told by the upload bar when the backup run it shows has finished.
 */
public interface OnActionListener {

    void onAction();
}
