/*
 * Posts an immutable key/value pair of strings on the default greenrobot EventBus. Subscribers
 * tell pairs apart by key.
 */
package com.main.common.component.map.event;

public class StringPairEvent {

    private String key;
    private String value;

    public StringPairEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static void post(String k, String v) {
        StringPairEvent event = new StringPairEvent(k, v);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }


    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
