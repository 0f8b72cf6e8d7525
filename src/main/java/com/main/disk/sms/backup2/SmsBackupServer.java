/*
 * Keeps one process-wide uploader that runs SmsUploadTask instances on a single background thread
 * and fans their progress and status out to the registered SmsSyncListener objects. startUpload
 * refuses to start while the uploading flag is set. The flag is cleared by cancelUpload, or when a
 * status of 100 or 99 arrives through syncStatus. The server passes itself as the task's listener,
 * so task callbacks reach the listener list after SmsSyncTask has moved them onto the main thread.
 */
package com.main.disk.sms.backup2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.log.Logger;
import com.main.disk.sms.model.SmsConversation;
import com.main.disk.sms.model.SmsLogModel;
import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class SmsBackupServer implements SmsSyncListener {
    /**
     * Created lazily by getInstance or explicitly by init, and not replaced once set.
     */
    private static SmsBackupServer instance = null;
    private Context context;
    private ExecutorService executor;
    private SmsUploadTask currentTask;
    private AtomicBoolean uploading;
    /**
     * Message codes for the main-thread handler, which reads the progress or status value from
     * arg1, the sync id from arg2 and an optional SmsLogModel from obj.
     */
    private final int MSG_PROGRESS = 1;
    private final int MSG_STATUS = 2;
    private Handler handler;

    ArrayList<SmsSyncListener> listeners = new ArrayList<>();

    private static void log(String message) {
        Logger.log("SMSBackupServer>>" + message);
    }

    /**
     * When init was never called, the application object from DiskApplication serves as the
     * context.
     */
    public static SmsBackupServer getInstance() {
        if (instance == null) {
            SmsBackupServer.init(DiskApplication.getInstance());
        }
        return instance;
    }

    /**
     * A second call keeps the existing instance and only prints a stack trace as a warning.
     */
    public static void init(Context context) {
        log("create...");
        if (instance == null) {
            instance = new SmsBackupServer(context);
        } else {
            new Exception("ContactBackupServer create: instance not null！！").printStackTrace();
        }
    }


    private SmsBackupServer(Context context) {
        // With a single-thread executor, submitted upload tasks run one after another and never in
        // parallel.
        this.executor = Executors.newSingleThreadExecutor();
        this.uploading = new AtomicBoolean(false);
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                int syncId = message.arg2;
                switch (message.what) {
                    case MSG_PROGRESS: {
                        int progress = message.arg1;
                        for (SmsSyncListener listener : listeners) {
                            listener.syncProgress(progress, syncId);
                        }
                        break;
                    }
                    case MSG_STATUS: {
                        int status = message.arg1;
                        for (SmsSyncListener listener : listeners) {
                            listener.syncStatus(status, message.obj != null ? (SmsLogModel) message.obj : null, syncId);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // Keeps the application context, so the singleton holds no reference to a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Ignored while a previous upload is still flagged; every task started here uses sync id 1.
     */
    public void startUpload(List<SmsConversation> uploadData) {
        if (this.uploading.get()) {
            log("SMSUploadTask: is doing... return");
            return;
        }
        log("SMSUploadTask...");

        this.uploading.set(true);
        currentTask = new SmsUploadTask(context, this, uploadData, 1);
        executor.submit(currentTask);
    }

    /**
     * Only flags the running task, which stops before its next batch. The uploading flag is
     * cleared at once, so a new upload can be submitted; it queues behind the old task on the
     * single thread.
     */
    public void cancelUpload() {
        if (this.currentTask != null) {
            this.currentTask.setCancelled(true);
            this.uploading.set(false);
        }
    }

    public void addListener(SmsSyncListener listener) {
        log("register:" + listener);
        // Null and duplicate registrations are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SmsSyncListener listener) {
        log("unregister:" + listener);
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void syncProgress(int progress, int syncId) {
        log("syncProgress:" + progress + "," + syncId);
        for (SmsSyncListener listener : listeners) {
            listener.syncProgress(progress, syncId);
        }
    }

    @Override
    public void syncStatus(int status, SmsLogModel result, int syncId) {
        log("syncStatus:" + status + "," + syncId);
        // 100: finished, 99: failed
        if (status == 100 || status == 99) {
            // Any other status, such as 0 at the start, leaves the flag set, so startUpload keeps
            // refusing.
            this.uploading.set(false);
        }
        for (SmsSyncListener listener : listeners) {
            listener.syncStatus(status, result, syncId);
        }
    }


}
