/*
 * Carries one name string; post builds the event, sets the name through the setter and sends it
 * through EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

public class DirectoryNameEvent {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static void post(String name) {
        DirectoryNameEvent event = new DirectoryNameEvent();
        event.setName(name);
        EventBusUtils.post(event);
    }
}
