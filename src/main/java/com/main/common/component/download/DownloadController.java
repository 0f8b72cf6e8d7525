/*
 * Wraps one DownloadTask built from the listener and progress flag. start hands the URL, directory
 * and file name to it; an AsyncTask can execute only once, so each controller supports one start.
 */
package com.main.common.component.download;

import android.content.Context;

public class DownloadController {

    private Context context;
    private DownloadTask task = null;

    public DownloadController(Context context, DownloadListener listener, boolean reportProgress) {
        this.context = context;
        this.task = new DownloadTask(listener, reportProgress);
    }

    public void start(String reqUrl, String dir, String fileName) {
        task.execute(reqUrl, dir, fileName);
    }
}
