/*
 * Exposes an int count through getCount; it starts at zero unless same-package code assigns it.
 */
package com.main.world.circle.event;

public class CountHolderEvent {

    int count;

    public int getCount() {
        return count;
    }
}
