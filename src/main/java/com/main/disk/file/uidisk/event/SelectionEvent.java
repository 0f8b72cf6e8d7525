/*
 * Two-string event posted on the default EventBus. post() fills first and second through the
 * setters on a fresh instance, and subscribers read them back with the getters. Either value is
 * null if null was passed.
 */
package com.main.disk.file.uidisk.event;

import de.greenrobot.event.EventBus;

public class SelectionEvent {
    private String first;

    private String second;

    public static void post(String first, String second) {
        SelectionEvent event = new SelectionEvent();
        event.setFirst(first);
        event.setSecond(second);
        EventBus.getDefault().post(event);
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
