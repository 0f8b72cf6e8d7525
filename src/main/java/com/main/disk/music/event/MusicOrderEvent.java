/*
 * Sends an ordering direction, and optionally a list of item strings, on the default EventBus. The
 * boolean argument maps to 1 for true and -1 for false, so getDirection is never zero on a posted
 * event.
 */
package com.main.disk.music.event;

import java.util.List;

import de.greenrobot.event.EventBus;

public class MusicOrderEvent {

    private int direction;
    private List<String> items;

    public int getDirection() {
        return direction;
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * items stays null here, so a receiver reading getItems must handle null.
     */
    public static void post(boolean direction) {
        MusicOrderEvent event = new MusicOrderEvent();
        if (direction) {
            event.direction = 1;
        } else {
            event.direction = -1;
        }
        EventBus.getDefault().post(event);
    }

    public static void postWithItems(boolean direction, List<String> items) {
        MusicOrderEvent event = new MusicOrderEvent();
        if (direction) {
            event.direction = 1;
        } else {
            event.direction = -1;
        }
        // The list reference is stored as given, so later changes by the caller are visible to
        // receivers that keep it.
        event.items = items;
        EventBus.getDefault().post(event);
    }
}
