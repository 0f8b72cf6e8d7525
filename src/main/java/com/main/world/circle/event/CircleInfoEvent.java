package com.main.world.circle.event;

import com.main.world.circle.model.CircleInfoModel;

/**
 * Read-only circle info wrapper.
 */
public class CircleInfoEvent {

    CircleInfoModel info;

    public CircleInfoEvent(CircleInfoModel info) {
        this.info=info;
    }

    public CircleInfoModel getInfo() {
        return info;
    }
}
