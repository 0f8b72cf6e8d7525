/*
 * Holds an int count fixed at construction and readable only through getCount.
 */
package com.main.world.circle.event;

public class CountEvent {

    private int count;


    public CountEvent(int count) {
        this.count=count;
    }

    public int getCount() {
        return count;
    }

}
