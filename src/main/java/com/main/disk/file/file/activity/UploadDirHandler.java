/*
 * Passes every message it gets to the UploadDirTree's handleMessage, receiving the tree through
 * WeakHandler's onMessage.
 */
package com.main.disk.file.file.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class UploadDirHandler extends WeakHandler<UploadDirTree> {
    public UploadDirHandler(UploadDirTree uploadDirTree) {
        super(uploadDirTree);
    }

    @Override
    public void onMessage(Message msg, UploadDirTree uploadDirTree) {
        uploadDirTree.handleMessage(msg);
    }
}
