package com.main.disk.photo.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the upload bar's backup messages to it on the main thread.
 */
class UploadBarHandler extends Handler {

    private final PhotoUploadBarFragment fragment;

    UploadBarHandler(PhotoUploadBarFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.handleBackupMessage(msg);
    }
}
