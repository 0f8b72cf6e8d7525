package com.main.common.utils;

import android.os.Environment;

import com.common.log.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Log output that can be switched on at run time, and recorded to a file from the secret screen.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";
    private static final String RECORD_DIR = Environment.getExternalStorageDirectory() + File.separator
            + "cloudapp" + File.separator + "Log";

    private static volatile boolean logEnabled = true;
    private static Process recordProcess;

    /** The folder startRecord() writes the logcat files to. */
    public static String getRecordDir() {
        return RECORD_DIR;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void enableLog() {
        logEnabled = true;
        Logger.a(true);
    }

    /** Starts writing the device log (logcat) to a file under the app's log folder. */
    public static synchronized void startRecord() {
        if (recordProcess != null) {
            return;
        }
        File dir = new File(RECORD_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.e(TAG, "cannot create " + dir);
            return;
        }
        File file = new File(dir, "logcat_" + System.currentTimeMillis() + ".txt");
        try {
            recordProcess = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "-f", file.getAbsolutePath()});
        } catch (IOException e) {
            Logger.e(TAG, "startRecord", e);
        }
    }

    public static void log(Object... args) {
        if (logEnabled) {
            Logger.log(args);
        }
    }

    public static void d(Object... args) {
        if (logEnabled) {
            Logger.d(args);
        }
    }

    public static void debug(Object... args) {
        if (logEnabled) {
            Logger.debug(args);
        }
    }

    public static void print(Object... args) {
        if (logEnabled) {
            Logger.print(args);
        }
    }

    public static void logWithTag(Object... args) {
        if (logEnabled) {
            Logger.logWithTag(args);
        }
    }

    public static void info(Object... args) {
        if (logEnabled) {
            Logger.info(args);
        }
    }

    public static void warn(Object... args) {
        if (logEnabled) {
            Logger.warn(args);
        }
    }

    public static void error(Object... args) {
        if (logEnabled) {
            Logger.error(args);
        }
    }

    public static void logError(Object... args) {
        if (logEnabled) {
            Logger.error(args);
        }
    }

    public static void logException(Throwable e) {
        if (logEnabled) {
            Logger.error(TAG, e);
        }
    }
}
