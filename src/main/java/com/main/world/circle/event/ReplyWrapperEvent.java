/*
 * Holds a public ReplyModel that is null until a caller assigns it.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.ReplyModel;

public class ReplyWrapperEvent {

    public ReplyModel reply;
}
