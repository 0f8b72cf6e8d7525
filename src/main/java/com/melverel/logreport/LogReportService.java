/*
 * Takes broadcasts that carry log report parameters and sends them off as an HTTP request on a
 * background thread. onReceive pulls the serializable extra, and submitReport queues a
 * LogReportTask on one static single-thread executor, so reports from every receiver instance go
 * out one at a time in arrival order. The task skips a null or empty parameter map and only logs
 * an I/O failure, without retrying.
 */
package com.melverel.logreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblefen.androidclient.net.http.HttpUtils;
import com.main.common.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogReportService extends BroadcastReceiver {
    /**
     * Kept static so the queue outlives each receiver instance, and single-threaded so requests
     * never overlap.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // The sender must use this key; a different type under it makes the cast throw
            // ClassCastException.
            LogReportParams logReportParams = (LogReportParams) intent.getSerializableExtra("param_logreport");
            if (logReportParams != null) {
                LogUtils.d("LogReportService", "=====LogReportService====onReceive=" + logReportParams.toString());
                submitReport(logReportParams);
            }
        }
    }

    public void submitReport(LogReportParams logReportParams) {
        executor.execute(new LogReportTask(logReportParams));
    }

    class LogReportTask implements Runnable {
        private HashMap<String, String> params = null;

        public LogReportTask(LogReportParams logReportParams) {
            // The map is read once on the caller's thread, and run works only with this reference.
            params = logReportParams.getParams();
        }

        @Override
        public void run() {
            if (params != null && params.size() > 0) {
                try {
                    // A blocking network call, which is why it runs on the executor and not in
                    // onReceive on the main thread.
                    String json = HttpUtils.request("http://logreport.example", params);
                    LogUtils.d("LogReportService", "=====LogReportService====report=json=" + json);
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }
}
