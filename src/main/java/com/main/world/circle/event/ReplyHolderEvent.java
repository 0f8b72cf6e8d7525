/*
 * Wraps a package-visible ReplyModel set by the constructor and read through getReply.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.ReplyModel;

public class ReplyHolderEvent {

    ReplyModel reply;

    public ReplyHolderEvent(ReplyModel reply) {
        this.reply=reply;
    }

    public ReplyModel getReply() {
        return reply;
    }
}
