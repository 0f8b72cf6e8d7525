/*
 * Writes Android log messages only while ClientHolder.debug is true. Long messages are split into
 * pieces, because logcat limits how long a single entry can be. debug and error differ only in the
 * log level they pass down.
 */
package com.melverel.net.util;

import android.util.Log;

import com.melverel.core.ClientHolder;

public class DebugLog {

    public static boolean isEnabled() {
        return ClientHolder.debug;
    }

    public static void debug(String tag, String msg) {
        if (isEnabled()) {
            logChunked("d", tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isEnabled()) {
            logChunked("e", tag, msg);
        }
    }

    private static void logChunked(String level, String tag, String text) {
        // Long messages are logged in pieces of kMaxChunkSize characters.
        final int kMaxChunkSize = 4000;
        // Trace: 9000 characters give 2 full chunks (0-4000 and 4000-8000) plus the rest
        // (8000-9000). Exactly 8000 gives two chunks followed by an empty piece. Null text throws
        // NullPointerException.
        int chunkCount = text.length() / kMaxChunkSize;
        if (chunkCount > 0) {
            int index = 0;
            for (int chunk = 0; chunk < chunkCount; chunk++) {
                int end = index + kMaxChunkSize;
                logRaw(level, tag, text.substring(index, end));
                index = end;
            }
            logRaw(level, tag, text.substring(index, text.length()));
        } else {
            logRaw(level, tag, text);
        }
    }

    private static void logRaw(String level, String tag, String text) {
        // Any level other than "d" or "e" logs nothing.
        switch (level) {
            case "d":
                Log.d(tag, text);
                break;
            case "e":
                Log.e(tag, text);
                break;
        }
    }
}
