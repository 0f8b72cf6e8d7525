package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when the order of a post's replies has been switched.
 */
public class ReplyOrderEvent {

    private final boolean ascending;

    public ReplyOrderEvent(boolean ascending) {
        this.ascending = ascending;
    }

    public boolean isAscending() {
        return ascending;
    }
}
