package com.main.disk.file.uidisk;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

/**
 * Passes messages on to the preview screen while it is still referenced; the weak reference keeps
 * the handler from holding the activity alive.
 */
class CompleteCallback extends WeakHandler<FilePreviewActivity> {

    CompleteCallback(FilePreviewActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, FilePreviewActivity activity) {
        activity.handleMessage(msg);
    }
}
