/*
 * Appends debug log lines to one text file per day in an error_log folder under the external cache
 * directory, but only while the debug error-log setting is on. logMessage and logMessageWithTime
 * tag each line with the caller's class, line and method taken from the stack. writeLogEntry
 * builds the line and hands it to Logger.writeFile.
 */
package com.main.disk.contact.codec;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.common.log.Logger;
import com.oblefen.androidclient.network.SettingUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ErrorLogger {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    static String indent = "     ";

    /**
     * Returns null when external storage is not mounted; otherwise it returns the folder, creating
     * it if missing.
     */
    public static File getErrorLogDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File cacheDir = context.getExternalCacheDir();
            File errorLogDir = new File(cacheDir, "error_log");

            if (!errorLogDir.exists()) {
                errorLogDir.mkdirs();
            }
            return errorLogDir;
        } else {
            return null;
        }
    }

    /**
     * One file per day, named by the yyyy-MM-dd pattern followed by .txt.
     */
    public static String getLogFileName() {
        return dateFormat.format(new Date()) + ".txt";
    }

    public static void logMessage(Context c, String message) {
        logMessageWithTime(c, message, true);
    }

    public static void logMessageWithTime(Context c, String message, boolean showTime) {

        writeLogEntry(c, message, callerTag(), showTime);
    }

    public static void writeLogEntry(Context c, String message, String callerTag, boolean showTime) {
        final boolean isDebugSaveLog = SettingUtil.getInstance2().isDebugSaveErrorLog();
        // A null message, or the debug setting being off, means nothing is written.
        if (message == null || !isDebugSaveLog) {
            return;
        }

        if (TextUtils.isEmpty(callerTag)) {
            callerTag = callerTag();
        }

        // With showTime the line reads time, the bracketed tag string, caller tag and then the
        // message, always ending with a newline.
        String logMessage = callerTag + "  " + message;
        if (showTime) {
            String logTime = timeFormat.format(new Date());
            logMessage = logTime + "  [26.1.0]  " + logMessage;
        }
        logMessage += "\n";

        Logger.writeFile("app_contact_backup", getErrorLogDir(c), getLogFileName(), logMessage);
    }

    private static String callerTag() {
        // Reads a fixed stack depth of 5, so the frame it names depends on how many wrapper calls
        // sit between this method and the code being logged. Adding or removing a wrapper shifts
        // the frame it reports.
        StackTraceElement callerTag = Thread.currentThread().getStackTrace()[5];
        String fileName = callerTag.getClassName();
        String[] fileNameSplit = fileName.split("\\.");
        if (fileNameSplit.length > 0) {
            fileName = fileNameSplit[fileNameSplit.length - 1] + ".java";
        }

        // Example: com.x.Foo$1 becomes Foo$1.java after the dot split and then Foo.java here,
        // giving a tag such as [ (Foo.java:42)#run ].
        if (fileName.contains("$")) {
            fileName = fileName.split("\\$")[0] + ".java";
        }

        String methodName = callerTag.getMethodName();
        int lineNumber = callerTag.getLineNumber();

        // Negative line numbers, used for unknown or native frames, are printed as 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("[ (").append(fileName).append(":").append(lineNumber).append(")#").append(methodName).append(" ] ");

        return builder.toString();
    }
}
