/*
 * Wraps one UploadFile in an event; the static post builds it and sends it through EventBusUtils,
 * and subscribers read the file back with getItem.
 */
package com.main.disk.file.transfer.event;

import com.main.common.utils.EventBusUtils;
import com.oblefen.androidclient.domain.UploadFile;

public class TaskEvent {
    private UploadFile item;

    public UploadFile getItem() {
        return item;
    }

    public TaskEvent(UploadFile item) {
        this.item = item;
    }

    public static void post(UploadFile path) {
        EventBusUtils.post(new TaskEvent(path));
    }
}
