/*
 * Base for background sync jobs that report to one SmsSyncListener. run calls doWork and routes
 * any exception to onError, after printing it and, when contact backup logging is enabled, logging
 * it. Subclasses report through reportProgress, reportStatus and reportStatusInfo. Each of these
 * tags the call with the task's syncId and posts it to the main thread when called from elsewhere,
 * so the listener is invoked on the main thread.
 */
package com.main.disk.sms.backup2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.main.common.utils.log.ContactBackupLogHelper;
import com.main.disk.sms.model.SmsLogModel;
import com.oblefen.androidclient.R;

public abstract class SmsSyncTask implements Runnable {

    protected Context context;
    private int syncId;
    private SmsSyncListener listener;
    /**
     * Last status passed to reportStatus or reportStatusInfo; it stays -1 until the first report.
     */
    protected int status = -1;

    public SmsSyncTask(Context context, SmsSyncListener listener, int syncId) {
        this.context = context;
        this.listener = listener;
        this.syncId = syncId;
    }

    public abstract void doWork();

    public abstract void onError(Exception exception);


    @Override
    public void run() {
        try {
            doWork();
        } catch (Exception e) {
            e.printStackTrace();
            ContactBackupLogHelper helper = ContactBackupLogHelper.create(context);
            if (helper.isLogEnabled()) {
                helper.addMessage("ContactBaseTask onRun Error").addThrowable(e).addNewLine().flush();
            }
            onError(e);
        }
    }

    protected String getErrorMessage() {
        if (context != null) {
            return context.getString(R.string.contact_sync_opt_fail);
        } else
            return "";
    }

    /**
     * Expects a non-null listener, which neither this method nor the constructor checks.
     */
    protected void reportProgress(int percent) {
        if (isMainThread()) {
            listener.syncProgress(percent, syncId);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                notifyProgress(percent);
            });
        }
    }

    private void notifyProgress(int percent) {
        listener.syncProgress(percent, syncId);
    }

    protected void reportStatus(int status) {
        // The status is recorded before posting, so it already holds the latest value while the
        // callback is still queued.
        this.status = status;
        if (isMainThread()) {
            listener.syncStatus(status, null, syncId);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                notifyStatus(status);
            });
        }
    }

    private void notifyStatus(int status) {
        listener.syncStatus(status, null, syncId);
    }

    /**
     * Like reportStatus, but carries an SmsLogModel, such as backup info on success or an error
     * message on failure.
     */
    protected void reportStatusInfo(int status, SmsLogModel info) {
        this.status = status;
        if (isMainThread()) {
            listener.syncStatus(status, info, syncId);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                notifyStatusInfo(status, info);
            });
        }
    }

    private void notifyStatusInfo(int status, SmsLogModel info) {
        listener.syncStatus(status, info, syncId);
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
