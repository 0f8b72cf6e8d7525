/*
 * Pairs a ReplyComment with its index; the constructor replaces the -1 default with its argument.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.ReplyComment;

public class IndexedCircleEvent {

    public ReplyComment circle;
    public int index = -1;

    public IndexedCircleEvent(int index,ReplyComment circle) {
        this.circle = circle;
        this.index=index;
    }
}
