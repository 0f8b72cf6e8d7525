package com.main.life.lifetime.event;

import com.main.common.utils.EventBusUtils;

/**
 * Event bus message that carries an active flag, which defaults to false. fire builds the event
 * and posts it.
 */
public class StateEvent {
    boolean active = false;

    public StateEvent(boolean active) {
        this.active = active;
    }

    public static void fire(boolean active) {
        EventBusUtils.post(new StateEvent(active));
    }

    public boolean isActive() {
        return active;
    }
}
