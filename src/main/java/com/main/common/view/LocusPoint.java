package com.main.common.view;

/**
 * Holds a float position plus integer offsets that start at zero; a point of the gesture lock
 * pattern also keeps its state and index.
 */
public class LocusPoint {
    public static int MODE_NONE = 0;
    public static int MODE_LEFT = 1;
    public static int MODE_RIGHT = 2;
    public static int MODE_BOTH = 3;

    public float posX;
    public float posY;
    public int offsetX = 0;
    public int offsetY = 0;

    /** States of a point of the gesture lock pattern. */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_RIGHT = 3;

    /** The point's state and its index in the pattern grid. */
    public int state = STATE_NORMAL;
    public int index;

    public LocusPoint() {}

    public LocusPoint(float x, float y){
        posX = x;
        posY = y;
    }
}
