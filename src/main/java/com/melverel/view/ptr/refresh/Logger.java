/*
 * Wraps android.util.Log in static methods filtered by logLevel, each returning early once the
 * level exceeds its threshold (verbose above 0, debug above 1, info above 2, error above 4), so
 * raising the level silences lower priorities first. The formatting variants call String.format
 * only when arguments are given, so plain text containing % passes through unchanged.
 */
package com.melverel.view.ptr.refresh;

import android.util.Log;

public class Logger {

    private static int logLevel;

    public static void verbose(String tag, String content, Object... args) {
        if (logLevel > 0) {
            return;
        }
        Log.v(tag, args.length > 0 ? String.format(content, args) : content);
    }

    public static void debug(String tag, String content) {
        if (logLevel > 1) {
            return;
        }
        Log.d(tag, content);
    }

    public static void debugFormatted(String tag, String format, Object... args) {
        if (logLevel > 1) {
            return;
        }

        format = args.length > 0 ? String.format(format, args) : format;
        Log.d(tag, format);
    }

    public static void info(String tag, String content) {
        if (logLevel > 2) {
            return;
        }
        Log.i(tag, content);
    }

    public static void infoFormatted(String tag, String format, Object... args) {
        if (logLevel > 2) {
            return;
        }
        format = args.length > 0 ? String.format(format, args) : format;
        Log.i(tag, format);
    }

    public static void error(String tag, String content) {
        // Error output is suppressed only from level 5 upward.
        if (logLevel > 4) {
            return;
        }
        Log.e(tag, content);
    }
}
