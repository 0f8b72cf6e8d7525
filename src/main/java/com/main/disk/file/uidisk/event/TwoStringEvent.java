/*
 * Two-string event posted on the default EventBus. post(f, s) stores f as first and s as second
 * through the setters on a fresh instance. Subscribers read the values back with the getters, and
 * null arguments stay null.
 */
package com.main.disk.file.uidisk.event;

import de.greenrobot.event.EventBus;

public class TwoStringEvent {
    private String first;

    private String second;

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
    public static void post(String f,String s){
        TwoStringEvent event = new TwoStringEvent();
        event.setFirst(f);
        event.setSecond(s);
        EventBus.getDefault().post(event);
    }
}
