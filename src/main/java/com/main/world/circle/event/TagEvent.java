/*
 * Stores one package-visible tag string supplied at construction.
 */
package com.main.world.circle.event;

public class TagEvent {

    String tag;

    public TagEvent(String tag) {
        this.tag=tag;
    }
}
