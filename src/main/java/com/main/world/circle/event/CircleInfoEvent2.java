/*
 * Event holding a single text string passed in at construction.
 */
package com.main.world.circle.event;

public class CircleInfoEvent2 {
    public String text;
    public CircleInfoEvent2(String text) {
        this.text = text;
    }
}
