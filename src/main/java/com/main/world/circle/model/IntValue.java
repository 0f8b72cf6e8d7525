/*
 * Wraps a single int in a mutable object.
 */
package com.main.world.circle.model;

/**
 * Int value holder
 *
 */
public class IntValue {
    int value;

    public IntValue(int value) {
        this.value = value;
    }

}
