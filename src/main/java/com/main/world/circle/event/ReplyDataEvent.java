/*
 * Carries one ReplyModel in a public field set at construction.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.ReplyModel;

public class ReplyDataEvent {

    public ReplyModel reply;

    public ReplyDataEvent(ReplyModel reply) {
        this.reply = reply;
    }
}
