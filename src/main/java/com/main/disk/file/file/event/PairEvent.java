/*
 * Carries a key and a value string; post builds the event through the two setters and sends it
 * through EventBusUtils. Either value may be null, since nothing checks them.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

public class PairEvent {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static void post(String k, String v) {
        PairEvent event = new PairEvent();
        event.setKey(k);
        event.setValue(v);
        EventBusUtils.post(event);
    }
}
