package com.oblefen.androidclient.circle.event;

import de.greenrobot.event.EventBus;

/**
 * Posted on EventBus when a circle member has changed; type tells the kind of change.
 */
public class CircleMemberChangedEvent {

    private final int type;

    public CircleMemberChangedEvent(int type) {
        this.type = type;
    }

    public static void post(int type) {
        EventBus.getDefault().post(new CircleMemberChangedEvent(type));
    }

    public int getType() {
        return type;
    }
}
