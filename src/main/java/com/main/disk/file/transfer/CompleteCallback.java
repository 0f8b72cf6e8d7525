package com.main.disk.file.transfer;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

/**
 * Passes the upload controller's messages on to the upload list while the fragment is still
 * referenced; the weak reference keeps the handler from holding the fragment alive.
 */
class CompleteCallback extends WeakHandler<TransferUploadFragment> {

    CompleteCallback(TransferUploadFragment fragment) {
        super(fragment);
    }

    @Override
    public void onMessage(Message msg, TransferUploadFragment fragment) {
        fragment.handleMessage(msg);
    }
}
