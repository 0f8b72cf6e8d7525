package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when the circle with the given gid is to be refreshed.
 */
public class CircleRefreshEvent5 {

    private final String gid;

    public CircleRefreshEvent5(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }
}
