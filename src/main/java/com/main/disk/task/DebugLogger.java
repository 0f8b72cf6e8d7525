package com.main.disk.task;

/**
 * Every call to log is a no-op, so messages passed here are discarded.
 */
public class DebugLogger {

    // Logging is disabled: this method intentionally does nothing.
    public static void log(String logtag, String message) {
    }

}
