/*
 * Background job that turns the parameters of a LogReport into an unsigned URL and logs it.
 */
package com.main.common.logreport;

import com.common.log.Logger;
import com.oblefen.androidclient.net.ApiRequest;

import java.util.HashMap;

class ReportTask implements Runnable {
    private HashMap<String, String> params = null;

    public ReportTask(LogReportReceiver receiver, LogReport logReport) {
        // toMap runs here, on the thread that receives the broadcast, so the task holds its own
        // newly built map.
        params = logReport.toMap();
    }

    @Override
    public void run() {
        if (params == null || params.size() <= 0) return;
        // The result is logged only; no request is sent here.
        String json = ApiRequest.buildUnsignedUrl("http://logreport.example", params);
        Logger.debug("LogReportService", "=====LogReportService====report=json=" + json);
    }
}
