package com.main.world.dynamic.event;

/**
 * Asks the feed screens to reload; a state of 0 also scrolls the list back to its top.
 */
public class DynamicRefreshEvent {

    public int state;

    public DynamicRefreshEvent(int state) {
        this.state = state;
    }
}
