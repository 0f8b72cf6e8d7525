package com.main.world.circle.event;

import com.main.world.circle.model.CircleReply;

/**
 * index starts at -1 but the only constructor always overwrites it.
 */
public class IndexedCircleEvent {

    public CircleReply circle;
    public int index = -1;

    public IndexedCircleEvent(int index,CircleReply circle) {
        this.circle = circle;
        this.index=index;
    }
}
