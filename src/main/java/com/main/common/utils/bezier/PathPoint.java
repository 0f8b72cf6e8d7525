/*
 * Holds one segment of a path: its end point, up to two control points, and a type telling
 * BezierEvaluator how to reach that end from the previous segment's end. moveTo gives type 0, so
 * the evaluator jumps straight to the end point, and the six-argument constructor always gives
 * type 3 (cubic).
 */
package com.main.common.utils.bezier;

public class PathPoint {
    public float control1X;
    public float control1Y;
    public float control2X;
    public float control2Y;

    public float endX;
    public float endY;

    /** Interpolation type: 3 cubic, 2 quadratic, 1 linear; any other value jumps to the end point. */
    public int type;

    /**
     * Control points stay at 0 here, so this constructor only fits types that ignore them.
     */
    public PathPoint(int type, float x, float y) {
        endX = x;
        endY = y;
        this.type = type;
    }

    public PathPoint(float c0x, float c0y, float c1x, float c1y, float x, float y) {
        endX = x;
        endY = y;
        control1X = c0x;
        control1Y = c0y;
        control2X = c1x;
        control2Y = c1y;
        this.type = 3;
    }

    public static PathPoint moveTo(float x, float y) {
        return new PathPoint(0, x, y);
    }

    public static PathPoint cubicTo(float c0x, float c0y, float c1x, float c1y, float x, float y) {
        return new PathPoint(c0x, c0y, c1x, c1y, x, y);
    }

}
