/*
 * Holds a pair of strings, first and second, read through getters.
 */
package com.main.world.legend.event;

/**
 * 文本事件对
 */

public class TextPairEvent {

    private String first;
    private String second;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
