package com.common.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The app's one logger. Callers pass a message, or a tag then message parts; a Throwable among the
 * parts is logged with its stack trace.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "Logger";

    private static volatile boolean enabled = true;

    private Logger() {
    }

    private static void print(int priority, Object... args) {
        if (!enabled || args == null || args.length == 0) {
            return;
        }
        String tag = DEFAULT_TAG;
        int start = 0;
        if (args.length > 1 && args[0] instanceof String) {
            tag = (String) args[0];
            start = 1;
        }
        StringBuilder message = new StringBuilder();
        Throwable throwable = null;
        for (int i = start; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof Throwable && throwable == null) {
                throwable = (Throwable) arg;
                continue;
            }
            if (message.length() > 0) {
                message.append(' ');
            }
            message.append(arg);
        }
        if (throwable != null) {
            message.append('\n').append(Log.getStackTraceString(throwable));
        }
        Log.println(priority, TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, message.toString());
    }

    /** Turns log output on or off. */
    public static void a(boolean enable) {
        enabled = enable;
    }

    public static void a(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void log(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void debug(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void d(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void b(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void c(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void print(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void debugMessage(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void json(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void logWithTag(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void logTag(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void logTagged(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void info(Object... args) {
        print(Log.INFO, args);
    }

    public static void i(Object... args) {
        print(Log.INFO, args);
    }

    public static void infoMessage(Object... args) {
        print(Log.INFO, args);
    }

    public static void infoTagged(Object... args) {
        print(Log.INFO, args);
    }

    public static void logInfo(Object... args) {
        print(Log.INFO, args);
    }

    public static void verbose(Object... args) {
        print(Log.VERBOSE, args);
    }

    public static void trace(Object... args) {
        print(Log.VERBOSE, args);
    }

    public static void warn(Object... args) {
        print(Log.WARN, args);
    }

    public static void w(Object... args) {
        print(Log.WARN, args);
    }

    public static void error(Object... args) {
        print(Log.ERROR, args);
    }

    public static void e(Object... args) {
        print(Log.ERROR, args);
    }

    /** Logs the message and appends it to dir/fileName. */
    public static void writeFile(String tag, File dir, String fileName, String message) {
        print(Log.DEBUG, new Object[]{tag, message});
        if (dir == null || fileName == null) {
            return;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, fileName), true);
            writer.write(message);
        } catch (IOException e) {
            Log.e(DEFAULT_TAG, "writeFile", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
