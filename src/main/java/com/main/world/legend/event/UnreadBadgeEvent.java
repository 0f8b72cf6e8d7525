package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * Asks the main screen to redraw its unread badge; its type alone is the signal.
 */
public class UnreadBadgeEvent {

    public static void post() {
        EventBus.getDefault().post(new UnreadBadgeEvent());
    }
}
