/*
 * Open or closed state of a slide. fromInt maps 1 to OPEN and every other value to CLOSE.
 */
package com.main.world.legend.view;

public enum SlideState {
    /**
     * close
     */
    CLOSE,
    /**
     * open
     */
    OPEN;

    public static SlideState fromInt(int state){
        if (0 == state) return CLOSE;
        if (1 == state) return OPEN;
        return CLOSE;
    }
}
