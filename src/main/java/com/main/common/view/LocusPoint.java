package com.main.common.view;

/**
 * Holds a float position plus integer offsets that start at zero.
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

    public LocusPoint() {}

    public LocusPoint(float x, float y){
        posX = x;
        posY = y;
    }
}
