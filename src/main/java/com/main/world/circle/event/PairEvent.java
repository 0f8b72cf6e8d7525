/*
 * Holds two public strings, first and second, assigned in the order of the constructor arguments.
 */
package com.main.world.circle.event;

public class PairEvent {

    public String first;
    public String second;

    public PairEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
