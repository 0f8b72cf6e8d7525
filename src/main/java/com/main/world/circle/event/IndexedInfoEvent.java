/*
 * Pairs an int index with a ForumBrief; both are set once at construction and read through
 * getIndex and getInfo.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.ForumBrief;

public class IndexedInfoEvent {

    int index;
    ForumBrief info;

    public IndexedInfoEvent(int index, ForumBrief info) {
        this.index=index;
        this.info=info;
    }

    public int getIndex() {
        return index;
    }

    public ForumBrief getInfo() {
        return info;
    }
}
