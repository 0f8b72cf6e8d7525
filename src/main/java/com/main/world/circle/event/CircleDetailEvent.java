/*
 * Holds a public ReplyComment that stays null until a caller assigns it.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.ReplyComment;

public class CircleDetailEvent {

    public ReplyComment data;

    public CircleDetailEvent() {
    }
}
