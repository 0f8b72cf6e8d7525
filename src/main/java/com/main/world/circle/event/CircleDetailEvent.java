package com.main.world.circle.event;

import com.main.world.circle.model.CircleReply;

/**
 * data stays null until a holder assigns it after construction.
 */
public class CircleDetailEvent {

    public CircleReply data;

    public CircleDetailEvent() {
    }
}
