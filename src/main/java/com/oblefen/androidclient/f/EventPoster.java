package com.oblefen.androidclient.f;

import de.greenrobot.event.EventBus;

/**
 * Carries no data; subscribers react to the event type alone.
 */
public class EventPoster {

    // Posts a new instance of this class on the default event bus.
    public static void postEvent() {
        EventPoster poster = new EventPoster();
        EventBus.getDefault().post(poster);
    }
}
