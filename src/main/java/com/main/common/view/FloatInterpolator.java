/*
 * Contract yielding a float from a start value, end value and duration in milliseconds.
 */
package com.main.common.view;

interface FloatInterpolator {
    float interpolate(float from, float to, int durationMs);
}
