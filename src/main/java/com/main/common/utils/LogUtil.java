/*
 * Logging entry points with empty bodies, so each call returns at once and writes nothing; logDir
 * is built from external storage when the class first loads.
 */
package com.main.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * 日志工具，当前不输出任何日志
 */
public class LogUtil {

    private static final String logDir = Environment.getExternalStorageDirectory() + File.separator +
            "cloudapp/community" + File.separator + "Log";

    public static void log(int priority, String logMessage) {
    }

    public static void logException(String formatMessage, Exception e) {
    }

    public static void logExceptionWithMessage(String formatMessage, Exception e, String extra) {
    }
}
