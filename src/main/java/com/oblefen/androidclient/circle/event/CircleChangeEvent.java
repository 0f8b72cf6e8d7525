package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when the circle on screen has changed.
 */
public class CircleChangeEvent {

    private final String gid;

    public CircleChangeEvent(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }
}
