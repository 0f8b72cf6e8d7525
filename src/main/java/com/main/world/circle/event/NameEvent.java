/*
 * Carries one public name string assigned by the constructor.
 */
package com.main.world.circle.event;

public class NameEvent {

    public String name;

    public NameEvent(String name) {
        this.name = name;
    }
}
