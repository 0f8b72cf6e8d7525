package com.main.world.message.event;

import de.greenrobot.event.EventBus;

/**
 * Posted when the message lists may need reloading; shouldRefresh tells whether they do.
 */
public class MessageRefreshEvent {

    private final boolean refresh;

    public MessageRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean shouldRefresh() {
        return refresh;
    }

    public static void post(boolean refresh) {
        EventBus.getDefault().post(new MessageRefreshEvent(refresh));
    }
}
