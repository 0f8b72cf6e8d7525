package com.main.common.utils;

/**
 * Guard against double taps: one app-wide last-click time, shared with {@link AppUtils}.
 */
public class ClickUtils {

    /** True when the last click was less than throttle ms ago (the tap is then ignored). */
    public static boolean isFastClick(long throttle) {
        return AppUtils.isWithinThrottle(throttle);
    }
}
