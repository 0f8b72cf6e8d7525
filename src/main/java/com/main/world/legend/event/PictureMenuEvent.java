package com.main.world.legend.event;

import com.main.common.utils.EventBusUtils;

/**
 * Shows or hides the picture browser's menu; posted sticky so a browser that opens later still
 * gets it.
 */
public class PictureMenuEvent {

    public boolean enabled;

    public PictureMenuEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public static void post(boolean enabled) {
        EventBusUtils.postSticky(new PictureMenuEvent(enabled));
    }
}
