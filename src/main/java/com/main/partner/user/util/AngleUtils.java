/*
 * Computes the direction from center to source as an angle in degrees, measured from the positive
 * x direction toward positive y. Points sharing an axis get exact values of 0, 90, 180 or 270, and
 * the rest combine arcTangent of the absolute offsets with a quadrant base.
 */
package com.main.partner.user.util;

import com.main.common.utils.MathUtils;
import com.main.common.view.LocusPoint;

public class AngleUtils {

    /**
     * 获取两点之间的夹角。
     */
    public static float getAngleBetween(LocusPoint center, LocusPoint source) {
        float sx = center.posX;
        float sy = center.posY;
        float ex = source.posX;
        float ey = source.posY;
        float y = ey - sy;
        float x = ex - sx;
        // Coincident points enter the first branch, match neither inner case and return 0.
        float val = 0.0f;
        if (ex == sx) {
            if (ey > sy) {
                val = 90.0f;
            } else if (ey < sy) {
                val = 270.0f;
            }
            return val;
        }
        if (ey == sy) {
            if (ex > sx) {
                val = 0.0f;
            } else if (ex < sx) {
                val = 180.0f;
            }
            return val;
        }
        // Quadrants one and four measure from the x axis; two and three swap the arguments to
        // measure from the y axis, so an offset of (-1, 1) becomes 90 plus arcTangent(1, 1).
        if (ex > sx) {
            //第一、四象限
            if (ey > sy) {
                //第一象限
                val = arcTangent(Math.abs(y), Math.abs(x)) + 360.0f * 0;
            } else if (ey < sy) {
                val = 360.0f - arcTangent(Math.abs(y), Math.abs(x));
            }
        } else if (ex < sx) {
            //第二、三象限
            if (ey > sy) {
                val = arcTangent(Math.abs(x), Math.abs(y)) + 90.0f;
            } else if (ey < sy) {
                val = 270.0f - arcTangent(Math.abs(x), Math.abs(y));
            }
        }
        return val;
    }

    public static float arcTangent(float y, float x) {
        return (float) MathUtils.angle(y, x);
    }
}
