/*
 * Base for contact tasks that produce one result model for an OnFinishListener. run wraps execute,
 * logs any exception when logging is enabled, and passes it to onError. Subclasses call
 * notifyResult, which delivers the result on the main thread whether the task ran there or on a
 * worker.
 */
package com.main.disk.contact.backup2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.main.common.component.base.MVP.OnFinishListener;
import com.main.common.utils.log.ContactBackupLogHelper;
import com.main.disk.contact.model.ContactBaseModel;
import com.oblefen.androidclient.R;

public abstract class ContactBusinessTask<T extends ContactBaseModel> implements Runnable {
    protected Context context;
    private OnFinishListener<T> callback;

    public ContactBusinessTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            e.printStackTrace();
            ContactBackupLogHelper logHelper = ContactBackupLogHelper.create(context);
            if (logHelper.isLogEnabled()) {
                logHelper.addMessageWithThrowable("ContactBusinessTask onRun Error", e).flush();
            }
            onError(e);
        }
    }

    public abstract void execute();

    public abstract void onError(Exception e);

    public void setCallback(OnFinishListener<T> callback) {
        this.callback = callback;
    }

    protected void notifyResult(T t) {
        // The callback must be set before the result arrives; otherwise the result is dropped.
        if (callback == null) return;
        if (isMainThread()) {
            callback.onFinish(t);
        } else {
            // Posting to a main-looper Handler moves the callback onto the UI thread.
            // deliverResult reads the callback field when the post runs, not when it was queued.
            new Handler(Looper.getMainLooper()).post(() -> deliverResult(t));
        }
    }

    private void deliverResult(T t) {
        callback.onFinish(t);
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    protected String getFailMessage() {
        String message = "";
        if (context != null) {
            message = context.getString(R.string.contact_sync_opt_fail);
        }
        return message;
    }
}
