/*
 * Wraps a CircleInfoModel read through getInfo, plus a static helper that builds and posts the
 * event.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.CircleInfoModel;

import de.greenrobot.event.EventBus;

public class CircleInfoEvent {

    CircleInfoModel info;

    public CircleInfoEvent(CircleInfoModel info) {
        this.info=info;
    }

    public CircleInfoModel getInfo() {
        return info;
    }

    /**
     * Every subscriber registered on the default EventBus for this type receives the new instance.
     */
    public static void post(CircleInfoModel info) {
        EventBus.getDefault().post(new CircleInfoEvent(info));
    }
}
