/*
 * Turns exceptions into LogReports and sends them out as application-wide broadcasts that carry
 * the report as a serializable extra.
 */
package com.main.common.logreport;

import android.content.Intent;

import com.common.log.Logger;
import com.main.common.utils.DateUtils;
import com.oblefen.androidclient.DiskApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class LogReportHelper {

    public static void broadcastReport(LogReport logReport) {
        // The extra key "param_logreport" matches the one LogReportReceiver reads back.
        Intent intent = new Intent("com.melverel.logreport.action.logreport");
        intent.putExtra("param_logreport", logReport);
        DiskApplication.getInstance().sendBroadcast(intent);
    }

    public static void reportException(Exception e) {
        String error = buildStackTrace(e);
        if (error != null) {
            HashMap<String, String> logData = new HashMap<>();
            logData.put("error", error);
            // Reports go out with type UPLOAD and detail "101", and the stack trace sits under the
            // "error" key.
            LogReportHelper.broadcastReport(new LogReport(LogReportType.UPLOAD, "101", logData));
        }
    }

    public static String buildStackTrace(Exception e) {
        // A null exception gives null, and reportException then sends nothing.
        if (e == null) return null;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.close();
        // A header line with the current date and time goes before the printed trace.
        String error = String.format("=====date time:%s=====\n%s", DateUtils.getCurrentDateTime(), sw.toString());
        Logger.debug("LogReportHelper", "=====buildStackTrace=====" + error);
        return error;
    }
}
