package com.oblefen.androidclient.circle.event;

import de.greenrobot.event.EventBus;

/**
 * Posted on EventBus when a category position has been picked in the category strip.
 */
public class CategoryPositionEvent {

    public final int position;

    public CategoryPositionEvent(int position) {
        this.position = position;
    }

    public static void post(int position) {
        EventBus.getDefault().post(new CategoryPositionEvent(position));
    }
}
