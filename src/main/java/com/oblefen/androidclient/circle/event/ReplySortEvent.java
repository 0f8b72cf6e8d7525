package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus to sort the reply list of a post page.
 */
public class ReplySortEvent {

    private final boolean desc;

    public ReplySortEvent(boolean desc) {
        this.desc = desc;
    }

    public boolean isDesc() {
        return desc;
    }
}
