package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * Hides or shows the main screen's navigation bar.
 */
public class NavigationBarEvent {

    private boolean hidden;

    public NavigationBarEvent(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public static void post(boolean hidden) {
        EventBus.getDefault().post(new NavigationBarEvent(hidden));
    }
}
