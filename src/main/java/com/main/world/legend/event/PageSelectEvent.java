package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * A page of the main screen was selected.
 */
public class PageSelectEvent {

    private int position;

    public PageSelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public static void post(int position) {
        EventBus.getDefault().post(new PageSelectEvent(position));
    }
}
