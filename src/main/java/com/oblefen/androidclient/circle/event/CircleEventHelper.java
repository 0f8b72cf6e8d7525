package com.oblefen.androidclient.circle.event;

import de.greenrobot.event.EventBus;

/**
 * Posted on EventBus when the user's tie to a circle has changed (followed, joined).
 */
public class CircleEventHelper {

    public static void notifyFollowed() {
        EventBus.getDefault().post(new CircleEventHelper());
    }

    public static void notifyCircleChanged() {
        EventBus.getDefault().post(new CircleEventHelper());
    }
}
