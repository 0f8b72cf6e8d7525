package com.main.world.circle.event;

import com.main.world.circle.model.CircleReply;

/**
 * Carries a CircleReply to subscribers; the field is public and mutable after posting.
 */
public class CircleDataEvent {

    public CircleReply data;

    public CircleDataEvent(CircleReply data) {
        this.data = data;
    }
}
