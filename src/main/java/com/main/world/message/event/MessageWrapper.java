/*
 * Holds one ChatTarget given at construction; the class declares no accessor for it.
 */
package com.main.world.message.event;

import com.main.world.message.model.ChatTarget;

public class MessageWrapper {

    private ChatTarget model;

    public MessageWrapper(ChatTarget model) {
        this.model = model;
    }
}
