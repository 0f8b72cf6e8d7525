package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus to show or hide the category strip of a circle.
 */
public class CategoryVisibilityEvent {

    private final boolean visible;

    public CategoryVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
