package com.main.disk.file.transfer.event;

import com.main.common.utils.EventBusUtils;
import com.oblefen.androidclient.domain.UploadFile;

/**
 * Posted for an upload task that the server refused for its size, so the main screen can offer a
 * coupon or the VIP upgrade.
 */
public class UploadLimitEvent {
    private final UploadFile task;

    public UploadLimitEvent(UploadFile task) {
        this.task = task;
    }

    public UploadFile getTask() {
        return task;
    }

    public static void post(UploadFile task) {
        EventBusUtils.post(new UploadLimitEvent(task));
    }
}
