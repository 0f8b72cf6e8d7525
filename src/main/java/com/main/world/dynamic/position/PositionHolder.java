/*
 * Carries one int index in a final field, fixed at construction.
 */
package com.main.world.dynamic.position;

public class PositionHolder {

    public final int index;

    public PositionHolder(int index) {
        this.index = index;
    }
}
