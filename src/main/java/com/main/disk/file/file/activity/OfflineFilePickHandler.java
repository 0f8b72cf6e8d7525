/*
 * Forwards each received message to the offline file pick activity's handleMessage, with the
 * activity passed in through onMessage.
 */
package com.main.disk.file.file.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class OfflineFilePickHandler extends WeakHandler<OfflineFilePickActivity> {
    public OfflineFilePickHandler(OfflineFilePickActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, OfflineFilePickActivity activity) {
        activity.handleMessage(msg);
    }
}
