package com.main.world.circle.event;

/**
 * Posted (sticky) when the page of the circle with this gid has finished loading.
 */
public class CirclePageLoadedEvent {

    private final String gid;

    public CirclePageLoadedEvent(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }
}
