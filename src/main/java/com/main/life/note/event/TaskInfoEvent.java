/*
 * Immutable event pairing an UploadFile with a task id string. Instances are posted through the
 * shared Companion factory, whose postTaskInfo builds one and sends it via EventBusUtils.
 */
package com.main.life.note.event;

import com.oblefen.androidclient.domain.UploadFile;

public final class TaskInfoEvent {

    private final UploadFile info;
    private final String taskId;

    public final UploadFile getInfo() {
        return info;
    }

    public final String getTaskId() {
        return taskId;
    }

    public TaskInfoEvent(UploadFile info, String taskId) {
        this.info = info;
        this.taskId = taskId;
    }

    public static final TaskInfoEventFactory Companion = new TaskInfoEventFactory();

}
