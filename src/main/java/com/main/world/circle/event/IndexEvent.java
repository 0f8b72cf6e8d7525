/*
 * Carries an int index; the no-argument constructor leaves it at -1.
 */
package com.main.world.circle.event;

public class IndexEvent {

    public int index = -1;


    public IndexEvent() {

    }

    public IndexEvent(int index) {
        this.index = index;
    }
}
