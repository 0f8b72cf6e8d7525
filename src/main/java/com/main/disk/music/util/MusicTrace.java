package com.main.disk.music.util;

import com.common.log.Logger;

/**
 * Music module trace log: every line goes to the app logger under the "music" tag.
 */
public final class MusicTrace {

    private static final String TAG = "music";

    private MusicTrace() {
    }

    public static void logInfo(String message) {
        Logger.i(TAG, message);
    }

    public static void logError(String message) {
        Logger.e(TAG, message);
    }

    public static void info(String message) {
        Logger.i(TAG, message);
    }

    public static void debug(String message) {
        Logger.d(TAG, message);
    }
}
