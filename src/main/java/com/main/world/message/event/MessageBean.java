/*
 * Serializable bean with only a no-argument constructor and no fields of its own.
 */
package com.main.world.message.event;

import java.io.Serializable;

public class MessageBean implements Serializable {

    public MessageBean() {
        super();
    }
}
