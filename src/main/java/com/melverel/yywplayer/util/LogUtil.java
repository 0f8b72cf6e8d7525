/*
 * Sends error messages with their throwable to Android's error log under one fixed tag.
 */
package com.melverel.yywplayer.util;

import android.util.Log;

public class LogUtil {

    private static final String PREFIX = "VideoKit[Player]";

    // debug logging is disabled
    public static void logDebug(String message, Object... args) {
    }

    public static void logError(String message, Throwable error) {
        Log.e(PREFIX, message, error);
    }
}
