/*
 * Holds a public ReplyModel assigned by its single constructor.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.ReplyModel;

public class ReplyEvent {

    public ReplyModel reply;

    public ReplyEvent(ReplyModel reply) {
        this.reply = reply;
    }
}
