package com.main.world.circle.event;

import com.main.world.circle.model.CircleInfoModel;

/**
 * Posted when a circle's info has been edited; carries the edited info.
 */
public class CircleInfoEditedEvent {
    private CircleInfoModel info;

    public CircleInfoEditedEvent(CircleInfoModel info) {
        this.info = info;
    }

    public CircleInfoModel getInfo() {
        return info;
    }
}
