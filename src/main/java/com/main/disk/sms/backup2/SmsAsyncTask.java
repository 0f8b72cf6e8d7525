/*
 * Runs a subclass's background work as a Runnable and hands its result to one OnFinishListener on
 * the main thread. run calls doWork; any exception it throws is printed, logged when SMS backup
 * logging is enabled, and passed to onError. Subclasses therefore deliver either a real result or
 * a fallback through deliverResult.
 */
package com.main.disk.sms.backup2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.main.common.component.base.MVP.OnFinishListener;
import com.main.common.utils.log.SmsBackupLogHelper;
import com.oblefen.androidclient.R;

public abstract class SmsAsyncTask<T> implements Runnable {

    private OnFinishListener<T> callback;
    protected Context context;

    public SmsAsyncTask(Context context) {
        this.context = context;
    }

    public abstract void doWork();

    public abstract void onError(Exception exception);


    @Override
    public void run() {
        try {
            doWork();
        } catch (Exception e) {
            e.printStackTrace();
            SmsBackupLogHelper helper = SmsBackupLogHelper.create(context);
            if (helper.isLogEnabled()) {
                helper.addMessage("ContactBusinessTask onRun Error").addThrowable(e).addNewLine().flush();
            }
            onError(e);
        }
    }

    public void setCallback(OnFinishListener<T> callback){
        this.callback = callback;
    }

    /**
     * Does nothing when no callback is set. Off the main thread the call is posted to the main
     * looper, so onFinish runs on the main thread either way.
     */
    protected void deliverResult(T result) {
        if (callback==null){
            return;
        }
        if (isMainThread()) {
            callback.onFinish(result);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                notifyFinish(result);
            });
        }
    }


    private void notifyFinish(T result){
        callback.onFinish(result);
    }


    public boolean isMainThread(){
        return Looper.myLooper() == Looper.getMainLooper();
    }

    protected String getErrorMessage() {
        if (context != null) {
            return context.getString(R.string.contact_sync_opt_fail);
        } else
            return "";
    }

}
