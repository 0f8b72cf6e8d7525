/*
 * Plane geometry helpers: the distance between two points, and an angle in degrees.
 */
package com.main.common.utils;

public class MathUtils {

    public static double distance(double x1,double y1,double x2,double y2){
        return Math.sqrt(Math.abs(x1-x2)*Math.abs(x1-x2)+Math.abs(y1-y2)*Math.abs(y1-y2));
    }

    /**
     * Because x is passed first to atan2, angle(1, 0) is 90 and angle(0, 1) is 0.
     */
    public static double angle(double x,double y){
        return Math.toDegrees(Math.atan2(x, y));
    }
}
