/*
 * Fixes the supported year range at 1931 through 2099; clampYear pins any value into it, and the
 * count is 169.
 */
package com.main.life.calendar;

public class YearLimits {
    public static int getMinYear() {
        return 1931;
    }

    public static int clampYear(int value) {
        return Math.min(Math.max(value, 1931), 2099);
    }

    public static int getYearCount() {
        return (2099 - 1931) + 1;
    }
}
