/*
 * Event carrying a name, set once in the constructor and read through getName.
 */
package com.main.world.circle.event;

public class CircleNameEvent {
    private String name;

    public CircleNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
