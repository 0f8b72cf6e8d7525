package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when a reply of a post has been removed or changed; carries the reply.
 */
public class ReplyUpdatedEvent {

    public final Object reply;

    public ReplyUpdatedEvent(Object reply) {
        this.reply = reply;
    }
}
