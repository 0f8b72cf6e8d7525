/*
 * Handler that routes each message to the checker's handleMessage, with the checker supplied by
 * the WeakHandler base for each message.
 */
package com.main.disk.photo.service;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class PhotoBackupHandler extends WeakHandler<PhotoBackupChecker> {

    public PhotoBackupHandler(PhotoBackupChecker checker) {
        super(checker);
    }

    @Override
    public void onMessage(Message msg, PhotoBackupChecker checker) {
        checker.handleMessage(msg);
    }
}
