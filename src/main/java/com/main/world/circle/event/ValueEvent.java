/*
 * Holds a public value string that is null until a caller assigns it.
 */
package com.main.world.circle.event;

public class ValueEvent {

    public String value;
}
