/*
 * Holds a single int count set once in the constructor, with no setter.
 */
package com.main.push.event;

public class CountEvent {
    private int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
