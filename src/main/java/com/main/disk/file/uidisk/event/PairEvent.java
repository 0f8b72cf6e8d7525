/*
 * Immutable pair of strings, set once in the constructor. post() builds one and sends it on the
 * default EventBus, and subscribers read the values back through getFirst and getSecond.
 */
package com.main.disk.file.uidisk.event;

import de.greenrobot.event.EventBus;

/**
 * 通用的两参数事件
 */

public class PairEvent {
    private String first;

    private String second;

    public PairEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * 发布事件
     */
    public static void post(String first, String second) {
        PairEvent event = new PairEvent(first, second);
        EventBus.getDefault().post(event);
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
