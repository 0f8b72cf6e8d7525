package com.main.world.circle.event;

import com.main.world.circle.model.ReplyComment;

/**
 * Carries a ReplyComment to subscribers; the field is public and mutable after posting.
 */
public class CircleDataEvent {

    public ReplyComment data;

    public CircleDataEvent(ReplyComment data) {
        this.data = data;
    }
}
