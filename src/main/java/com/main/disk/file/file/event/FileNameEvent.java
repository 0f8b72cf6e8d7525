/*
 * Carries a file name; post sets it on a new event and sends it through EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

public class FileNameEvent {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public static void post(String name) {
        FileNameEvent event = new FileNameEvent();
        event.setName(name);
        EventBusUtils.post(event);
    }
}
