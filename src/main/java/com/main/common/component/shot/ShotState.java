/*
 * Reports readiness from UsageTracker.isEnabled() and exposes a static path getter.
 */
package com.main.common.component.shot;

public class ShotState {
    private static String path;

    public static boolean isReady() {
        return com.main.common.component.shot.utils.UsageTracker.isEnabled();
    }

    public static String getPath() {
        return ShotState.path;
    }
}
