/*
 * Carries an integer count to EventBus subscribers through two paths that differ in both payload
 * and route. post sends a count of zero, because the no-argument constructor leaves count at zero,
 * straight through the default bus. postCount sends the given count through EventBusUtils instead.
 */
package com.main.disk.music.event;

import com.main.common.utils.EventBusUtils;

import de.greenrobot.event.EventBus;

public class MusicCountEvent {

    private int count;

    public int getCount() {
        return count;
    }

    public static void post() {
        MusicCountEvent event = new MusicCountEvent();
        EventBus.getDefault().post(event);
    }

    public MusicCountEvent() {
    }

    public MusicCountEvent(int count) {
        this.count = count;
    }

    public static void postCount(int count) {
        EventBusUtils.post(new MusicCountEvent(count));
    }
}
