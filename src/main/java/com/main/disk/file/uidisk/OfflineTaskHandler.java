package com.main.disk.file.uidisk;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

/**
 * Forwards the offline-task results (torrent parsing, scan login) to the scheme screen through a
 * weak reference held by the base class.
 */
class OfflineTaskHandler extends WeakHandler<SchemeMainActivity> {
    OfflineTaskHandler(SchemeMainActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, SchemeMainActivity activity) {
        activity.handleMessage(msg);
    }
}
