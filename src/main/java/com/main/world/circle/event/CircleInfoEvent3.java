/*
 * Wraps a circle info model as an event. The static post helper builds one and sends it on
 * greenrobot's default EventBus, so callers never construct it themselves.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.CircleInfoModel;

import de.greenrobot.event.EventBus;

public class CircleInfoEvent3 {
    public CircleInfoModel circleInfo;

    public CircleInfoEvent3(CircleInfoModel circleInfoModel) {
        this.circleInfo = circleInfoModel;
    }

    public static void post(CircleInfoModel circleInfoModel) {
        EventBus.getDefault().post(new CircleInfoEvent3(circleInfoModel));
    }
}
