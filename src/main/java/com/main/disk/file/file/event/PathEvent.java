/*
 * Carries one path string; post stores it on a new event and sends it through EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

public class PathEvent {
    private String path;

    public static void post(String path) {
        PathEvent event = new PathEvent();
        event.path = path;
        EventBusUtils.post(event);
    }
}
