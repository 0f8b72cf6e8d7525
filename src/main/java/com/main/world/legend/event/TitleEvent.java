/*
 * Wraps a title string; instances come only from post, which sends each one to the default
 * EventBus.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

public class TitleEvent {

    private String title;

    private TitleEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public static void post(String title) {
        EventBus.getDefault().post(new TitleEvent(title));
    }
}
