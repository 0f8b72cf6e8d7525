/*
 * Carries one ExportResult; post sets it on a new event through setFile and sends it through
 * EventBusUtils, with no null check on the argument.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;
import com.main.disk.file.uidisk.model.ExportResult;

public class UiFileEvent {
    private ExportResult file;

    public ExportResult getFile() {
        return file;
    }

    public void setFile(ExportResult file) {
        this.file = file;
    }

    public static void post(ExportResult file) {
        UiFileEvent event = new UiFileEvent();
        event.setFile(file);
        EventBusUtils.post(event);
    }
}
