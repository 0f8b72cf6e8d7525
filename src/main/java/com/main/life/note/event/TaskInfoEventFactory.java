/*
 * Builds a TaskInfoEvent from an upload file and a task id and posts it via EventBusUtils; outside
 * code reaches it through TaskInfoEvent.Companion.
 */
package com.main.life.note.event;

import com.main.common.utils.EventBusUtils;
import com.oblefen.androidclient.domain.UploadFile;

public final class TaskInfoEventFactory {

    TaskInfoEventFactory() {
    }


    public final void postTaskInfo(UploadFile info, String s) {
        EventBusUtils.post(new TaskInfoEvent(info, s));
    }
}
