/*
 * Event carrying two booleans, posted on the default greenrobot EventBus by its static factories;
 * post sets only the first, and postBoth sets both.
 */
package com.main.disk.file.transfer.event;

import de.greenrobot.event.EventBus;

public class DualFlagEvent {

    private boolean first;

    private boolean second;

    public boolean getFirst() {
        return first;
    }

    public boolean getSecond() {
        return second;
    }

    /**
     * The second flag keeps its default false here, so subscribers cannot tell this apart from
     * postBoth(flag, false).
     */
    public static void post(boolean flag) {
        DualFlagEvent event = new DualFlagEvent();
        event.first = flag;
        EventBus.getDefault().post(event);
    }

    public static void postBoth(boolean flag, boolean last) {
        DualFlagEvent event = new DualFlagEvent();
        event.first = flag;
        event.second = last;
        EventBus.getDefault().post(event);
    }
}
