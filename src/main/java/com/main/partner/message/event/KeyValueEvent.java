/*
 * Pairs a key with a string value and posts it straight to the default greenrobot EventBus, rather
 * than through EventBusUtils as several other events here do.
 */
package com.main.partner.message.event;

import de.greenrobot.event.EventBus;

public class KeyValueEvent {
    private String key;
    private String value;

    public KeyValueEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static void post(String key, String value) {
        KeyValueEvent event = new KeyValueEvent(key, value);
        EventBus.getDefault().post(event);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
