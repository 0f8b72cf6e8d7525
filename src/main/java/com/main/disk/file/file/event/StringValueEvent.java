/*
 * Carries one string value; post stores it on a new event and sends it through EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

public class StringValueEvent {
    private String value;

    public static void post(String value) {
        StringValueEvent event = new StringValueEvent();
        event.value = value;
        EventBusUtils.post(event);
    }

    public String getValue() {
        return value;
    }
}
