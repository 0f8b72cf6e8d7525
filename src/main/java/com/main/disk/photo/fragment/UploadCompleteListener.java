package com.main.disk.photo.fragment;

/**
 * Told by the upload bar when every queued photo has been uploaded.
 */
public interface UploadCompleteListener {

    void onComplete();
}
