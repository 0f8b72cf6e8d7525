/*
 * Logs messages under the "tedPermission" tag, each prefixed with a file and method name read from
 * the current call stack.
 */
package com.main.common.TedPermission.util;

import com.common.log.Logger;

public class TedLog {
    public static void logError(String message) {
        Logger.error("tedPermission", formatMessage(message));
    }

    public static void logDebug(String message) {
        Logger.debug("tedPermission", formatMessage(message));
    }

    public static String formatMessage(String message) {
        // The fixed frame index depends on call depth; if the frame is bar() in Foo.java, the
        // message "x" becomes "[Foo::bar]x".
        StackTraceElement e = Thread.currentThread().getStackTrace()[4];
        return "[" +
                e.getFileName().replace(".java", "") +
                "::" +
                e.getMethodName() +
                "]" +
                message;
    }
}
