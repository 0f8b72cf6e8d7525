/*
 * Holds one string value, exposed only through its getter.
 */
package com.main.world.legend.event;

/**
 * @ClassName: ValueEvent
 * 存放字符串
 */

public class ValueEvent {
    private String value;

    public String getValue() {
        return value;
    }
}
