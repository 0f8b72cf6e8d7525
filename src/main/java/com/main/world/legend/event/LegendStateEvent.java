package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * The legend state ({@link com.main.world.legend.util.LegendUtils#getState}) changed.
 */
public class LegendStateEvent {

    private final int state;

    public LegendStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public static void post(int state) {
        EventBus.getDefault().post(new LegendStateEvent(state));
    }
}
