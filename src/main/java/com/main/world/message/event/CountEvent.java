/*
 * Event carrying one integer count and typed as a SettingEvent subclass; the private constructor
 * means instances come only from the static post, which hands them to EventBusUtils.
 */
package com.main.world.message.event;

import com.main.common.utils.EventBusUtils;
import com.main.partner.user.event.SettingEvent;

public class CountEvent extends SettingEvent {

    private int count;

    private CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public static void post(int count) {
        EventBusUtils.post(new CountEvent(count));
    }
}
