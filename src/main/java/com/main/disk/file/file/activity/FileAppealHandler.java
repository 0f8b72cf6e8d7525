/*
 * Hands each message it receives to the activity's handleMessage, with the activity supplied
 * through WeakHandler's onMessage.
 */
package com.main.disk.file.file.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class FileAppealHandler extends WeakHandler<FileAppealActivity> {
    public FileAppealHandler(FileAppealActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, FileAppealActivity activity) {
        activity.handleMessage(msg);
    }
}
