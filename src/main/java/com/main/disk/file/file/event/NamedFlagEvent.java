/*
 * Carries a name paired with a boolean flag; post fills both on a new event and sends it through
 * EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

public class NamedFlagEvent {
    private boolean flag;
    private String name;

    public static void post(String name, boolean value) {
        NamedFlagEvent event = new NamedFlagEvent();
        event.name = name;
        event.flag = value;
        EventBusUtils.post(event);
    }

    public boolean getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }
}
