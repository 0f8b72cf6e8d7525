/*
 * Passes every message it receives to the fragment's handleTransferMessage, with the WeakHandler
 * base supplying that fragment to onMessage.
 */
package com.main.disk.file.transfer.fragmnet;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class FileDownloadBarHandler extends WeakHandler<FileDownloadBarFragment> {

    public FileDownloadBarHandler(FileDownloadBarFragment fragment) {
        super(fragment);
    }

    @Override
    public void onMessage(Message msg, FileDownloadBarFragment fragment) {
        fragment.handleTransferMessage(msg);
    }
}
