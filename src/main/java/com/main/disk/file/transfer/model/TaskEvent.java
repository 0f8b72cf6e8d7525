/*
 * Wraps an UploadFile in an event object; post sends a new TaskEvent carrying that task on the
 * default EventBus.
 */
package com.main.disk.file.transfer.model;

import com.oblefen.androidclient.domain.UploadFile;

import de.greenrobot.event.EventBus;

/**
 * 上传任务事件
 */

public class TaskEvent {

    private UploadFile task;

    public TaskEvent(UploadFile task) {
        this.task = task;
    }

    public UploadFile getTask() {
        return task;
    }

    public static void post(UploadFile task) {
        EventBus.getDefault().post(new TaskEvent(task));
    }
}
