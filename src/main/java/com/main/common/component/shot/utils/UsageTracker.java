package com.main.common.component.shot.utils;

import com.common.log.Logger;
import com.main.common.utils.LogUtils;

/**
 * Debug trace of what the user does, written to the log while logging is on.
 */
public class UsageTracker {

    private static final String TAG = "UsageTracker";

    public static boolean isEnabled() {
        return LogUtils.isLogEnabled();
    }

    public static void track(String event) {
        if (isEnabled()) {
            Logger.d(TAG, event);
        }
    }

    public static void track(String event, String detail) {
        if (isEnabled()) {
            Logger.d(TAG, event + " " + detail);
        }
    }
}
