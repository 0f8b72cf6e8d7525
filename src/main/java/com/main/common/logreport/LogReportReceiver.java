/*
 * Receives report broadcasts, unpacks the LogReport extra and hands it to a ReportTask on a
 * background executor.
 */
package com.main.common.logreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogReportReceiver extends BroadcastReceiver {
    /**
     * The executor is static, so every receiver instance shares one worker thread and tasks run
     * one at a time in the order they were submitted.
     */
    private final static ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        LogReport logReport = (LogReport) intent.getSerializableExtra("param_logreport");
        // Broadcasts without the extra are dropped silently.
        if (logReport == null) return;
        Logger.debug("LogReportService", "=====LogReportService====onReceive=" + logReport.toString());

        submit(logReport);
    }

    public void submit(LogReport logReport) {
        executor.execute(new ReportTask(this, logReport));
    }


}
