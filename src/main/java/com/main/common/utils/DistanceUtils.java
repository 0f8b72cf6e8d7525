/*
 * Tests whether one point lies strictly inside a circle of the given radius around another point,
 * using Euclidean distance.
 */
package com.main.common.utils;

public class DistanceUtils {

    /**
     * 判断 point1 是否在 point2 的半径范围内
     *
     */
    public static boolean isWithinRadius(float left2, float top2, float radius, float left1, float top1) {
        double dis = Math.sqrt((left2 - left1) * (left2 - left1) + (top2 - top1) * (top2 - top1));
        // The test is strict: points (0,0) and (3,4) are 5 apart, which is not within radius 5.
        return dis < radius;
    }

}
