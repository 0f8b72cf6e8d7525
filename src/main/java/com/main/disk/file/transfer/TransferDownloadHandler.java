package com.main.disk.file.transfer;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

/**
 * Passes messages on to the download list while the fragment is still referenced; the weak
 * reference keeps the handler from holding the fragment alive.
 */
class TransferDownloadHandler extends WeakHandler<TransferDownloadFragment> {

    TransferDownloadHandler(TransferDownloadFragment fragment) {
        super(fragment);
    }

    @Override
    public void onMessage(Message msg, TransferDownloadFragment fragment) {
        fragment.handleMessage(msg);
    }
}
