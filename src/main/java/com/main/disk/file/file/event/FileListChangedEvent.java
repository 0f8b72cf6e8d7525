package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

/**
 * Tells the screens that show the disk file list that its content changed; the type alone is the
 * message.
 */
public class FileListChangedEvent {

    public static void post() {
        EventBusUtils.post(new FileListChangedEvent());
    }
}
