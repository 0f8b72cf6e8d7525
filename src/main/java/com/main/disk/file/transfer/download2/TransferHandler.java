package com.main.disk.file.transfer.download2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the messages TransferListener posts (start, progress, error, finish ...) to the transfer
 * manager on the main thread.
 */
class TransferHandler extends Handler {

    private final TransferManager manager;

    TransferHandler(TransferManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        manager.dispatchMessage(msg);
    }
}
