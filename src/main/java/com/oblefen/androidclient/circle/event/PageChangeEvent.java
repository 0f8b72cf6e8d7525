package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when the post list page (group type and sort order) has changed.
 */
public class PageChangeEvent {

    private final int type;
    private final int sortOrder;

    public PageChangeEvent(int type, int sortOrder) {
        this.type = type;
        this.sortOrder = sortOrder;
    }

    public int getType() {
        return type;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
