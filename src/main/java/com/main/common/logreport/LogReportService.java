/*
 * Receives a broadcast carrying a serialized LogReport, turns it into a string map and posts that
 * map over HTTP on a background thread. onReceive drops intents that have no report extra, logs
 * the report and hands it to submitReport. submitReport wraps it in a ReportTask. The map is built
 * when the task is created, on the caller's thread. Tasks then run one at a time in the order they
 * were queued.
 */
package com.main.common.logreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.log.Logger;
import com.main.common.component.base.HttpRequestHelper;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Despite its name this is a BroadcastReceiver; it reads a LogReport from the
 * "param_logreport" extra and posts it off the main thread.
 */
public class LogReportService extends BroadcastReceiver {

    /**
     * Static, so every receiver instance shares this one worker thread and reports are sent one
     * after another.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null){
            return;
        }
        LogReport param = (LogReport)intent.getSerializableExtra("param_logreport");
        if(param == null){
            return;
        }
        Logger.logTag("LogReportService","=====LogReportService====onReceive="+param.toString());
        submitReport(param);
    }


    public void submitReport(LogReport param) {
        executor.execute(new ReportTask(param));
    }

    class ReportTask implements Runnable {

        private HashMap<String, String> params = null;

        public ReportTask(LogReport param) {
            // Converted here rather than in run, so a null report throws in submitReport before
            // anything is queued.
            params = param.toMap();
        }

        @Override
        public void run() {
            // A null or empty map sends no request at all.
            if (params != null && params.size() > 0) {
                String json = null;
                try {
                    json = HttpRequestHelper.postRequest("http://logreport.example", params);
                    Logger.logTag("LogReportService","=====LogReportService====report=json="+json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
