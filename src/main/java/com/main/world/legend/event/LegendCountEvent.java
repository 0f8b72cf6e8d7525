package com.main.world.legend.event;

import com.main.world.legend.model.LegendCountModel;

import de.greenrobot.event.EventBus;

/**
 * The home feed's unread counts were loaded.
 */
public class LegendCountEvent {

    private LegendCountModel count;

    public LegendCountEvent(LegendCountModel count) {
        this.count = count;
    }

    public LegendCountModel getCount() {
        return count;
    }

    public static void post(LegendCountModel count) {
        EventBus.getDefault().post(new LegendCountEvent(count));
    }
}
