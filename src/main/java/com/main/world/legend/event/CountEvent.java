/*
 * Carries one int count, and post publishes it through the sticky post of EventBusUtils rather
 * than a plain post.
 */
package com.main.world.legend.event;

import com.main.common.utils.EventBusUtils;

public class CountEvent {

    private int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public static void post(int count) {
        EventBusUtils.postSticky(new CountEvent (count));
    }
}
