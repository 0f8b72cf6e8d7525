package com.main.disk.file.lixian;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

/**
 * Forwards the offline-task results to the task list through a weak reference held by the base
 * class.
 */
class OfflineTaskHandler extends WeakHandler<DiskOfflineTaskFragment> {
    OfflineTaskHandler(DiskOfflineTaskFragment fragment) {
        super(fragment);
    }

    @Override
    public void onMessage(Message msg, DiskOfflineTaskFragment fragment) {
        fragment.handleMessage(msg);
    }
}
