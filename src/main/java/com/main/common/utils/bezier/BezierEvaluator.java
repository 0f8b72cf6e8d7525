package com.main.common.utils.bezier;

import android.animation.TypeEvaluator;

public class BezierEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be PathPoint instances, otherwise the casts throw ClassCastException.
        return interpolate(fraction, (PathPoint) startValue, (PathPoint) endValue);
    }

    /**
     * Interpolate between two PathPoints. The type of the end point selects a cubic (3),
     * quadratic (2) or linear (1) interpolation; for any other type the end point is returned.
     * @param fraction How far along the path between 1 and 2 to interpolate
     * @param point1 The start value; only its end coordinates are used.
     * @param point2 The end value, carrying the control points and the interpolation type.
     * @return The interpolated value.
     */
    public PathPoint interpolate(float fraction, PathPoint point1, PathPoint point2) {
        float c1x, c1y;
        // Cubic form with t = fraction: (1-t)^3 P0 + 3t(1-t)^2 C1 + 3t^2(1-t) C2 + t^3 P1. At t =
        // 0.5 the weights are 0.125, 0.375, 0.375, 0.125.
        if (point2.type == 3) {
            float oneMinusT = (1 - fraction);
            c1x = (oneMinusT * oneMinusT * oneMinusT * point1.endX +
                    3 * fraction * oneMinusT * oneMinusT * point2.control1X +
                    3 * fraction * fraction * oneMinusT * point2.control2X +
                    fraction * fraction * fraction * point2.endX);
            c1y = (oneMinusT * oneMinusT * oneMinusT * point1.endY +
                    3 * fraction * oneMinusT * oneMinusT * point2.control1Y +
                    3 * fraction * fraction * oneMinusT * point2.control2Y +
                    fraction * fraction * fraction * point2.endY);
        } else if (point2.type == 2) {
            // Quadratic form using only the first control point; at t = 0.5 the weights are 0.25,
            // 0.5, 0.25.
            c1x = (1 - fraction) * (1 - fraction) * point1.endX +
                        2 * (1 - fraction) * fraction * point2.control1X +
                        fraction * fraction * point2.endX;
            c1y = (1 - fraction) * (1 - fraction) * point1.endY +
                        2 * (1 - fraction) * fraction * point2.control1Y +
                        fraction * fraction * point2.endY;
        } else if (point2.type == 1) {
            // At fraction 0.25 from x=0 to x=8 this gives 2.
            c1x = point1.endX + fraction * (point2.endX - point1.endX);
            c1y = point1.endY + fraction * (point2.endY - point1.endY);
        } else {
            // Points built by moveTo have type 0, so animating to one jumps straight to its end
            // point.
            c1x = point2.endX;
            c1y = point2.endY;
        }
        // The result is always a type 0 point, so only its end coordinates carry meaning.
        return PathPoint.moveTo(c1x, c1y);
    }

}
