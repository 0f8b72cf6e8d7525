/*
 * Runs contact backup, restore, recycle-bin recovery and delete tasks one at a time on a
 * single-thread executor, and relays their reports to registered listeners on the main thread.
 * Most start methods check and set the shared running flag, record the sync type and submit a task
 * that gets this server as its SyncListener. Tasks call syncProgress and syncStatus from the
 * worker thread. Those methods post Handler messages, and the handler passes them on to the
 * listener list. A status code of 100 or 99 clears the running flag, so the next guarded start is
 * accepted.
 */
package com.main.disk.contact.backup2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.log.Logger;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactSearchModel;
import com.main.disk.contact.repository.ContactManager;
import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class ContactBackupServer implements SyncListener {

    /**
     * Sync type of the most recent backup or restore start. The handler passes this field to
     * listeners with every status, not the sync type the task reported.
     */
    int syncType;

    /**
     * Set by a guarded start and cleared when a task reports 100 or 99, or when stop runs. Guarded
     * starts return early while it is set.
     */
    private AtomicBoolean running;

    private Context context;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    ArrayList<SyncListener> listeners = new ArrayList<SyncListener>();

    private Handler handler = null;


    private static ContactBackupServer instance;

    private ContactBackupServer(Context context) {
        running = new AtomicBoolean(false);

        // Bound to the main looper, so listener callbacks run on the UI thread whichever thread
        // reported. Message what 1 carries progress in arg1. Message what 2 carries the status
        // code in arg1 and an optional result in obj. In both, arg2 is the operation type.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message message) {
                int progressOrStatus = message.arg1;
                int operationType = message.arg2;
                // 1: 进度, 2: 状态
                switch (message.what) {
                    case 1:

                        for (SyncListener l : listeners) {
                            l.syncProgress(progressOrStatus, operationType);
                        }

                        break;

                    case 2:
                        ContactBaseModel result = null;
                        if (message.obj != null) {
                            result = (ContactBaseModel) message.obj;
                        }

                        for (SyncListener l : listeners) {
                            l.syncStatus(syncType, progressOrStatus, result, operationType);
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        // Keeps the application context, so a passed activity is not retained by the singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * Builds the instance lazily from the application object when create has not been called.
     */
    public static ContactBackupServer getInstance() {
        if (instance == null) {
            create(DiskApplication.getInstance());
        }
        return instance;
    }

    public static void create(Context context) {
        log("create...");
        if (instance == null) {
            instance = new ContactBackupServer(context);

        } else {
            // A second create keeps the existing instance and only prints this stack trace.
            new Exception("ContactBackupServer create: instance not null！！").printStackTrace();
        }

    }


    public static void destroy(Context context) {
        log("destroy...");
        if (instance != null) {
            // stop shuts down the executor and clears the listeners. Dropping the instance
            // afterwards lets the next getInstance build a fresh one with a new executor.
            instance.stop();
            instance = null;
        }

        ContactManager.reset();
    }

    public boolean isRunning() {
        return running.get();
    }

    private final int restoreType = 1;
    private final int recycleType = 2;

    public void startBackup(int backupType, int all, int fast) {
        // Type 3 is handled as a restore with an empty file path. It therefore goes through
        // startRestore's guard and runs ContactSyncTask instead of ContactSyncTask2.
        if (backupType == 3) {
            startRestore(backupType, "", all);
            return;
        }
        if (running.get()) {
            log("start: is doing... return");
            return;
        }
        log("start...");
        running.set(true);
        syncType = backupType;

        executor.submit(new ContactSyncTask2(context, this, backupType, all, fast));
    }

    /**
     * Skips the running check and leaves the flag untouched. On the single-thread executor the
     * task waits behind any task that is already running.
     */
    public void forceStartBackup(int backupType, int all, int fast) {
        syncType = backupType;
        executor.submit(new ContactSyncTask2(context, this, backupType, all, fast));
    }

    public void startBackupWithOptions(int backupType, int manualSwitch, int all, int fast) {
        if (running.get()) {
            log("start: is doing... return");
            return;
        }
        log("start...");
        running.set(true);
        syncType = backupType;

        executor.submit(new ContactSyncTask2(context, this, backupType, manualSwitch, all, fast));
    }

    /**
     * 恢复
     */
    public void startRestoreFromFile(String filePath, int all) {
        // File restores use sync type 4.
        startRestore(4, filePath, all);
    }

    public void startRestore(int resoreType, String filePath, int all) {
        if (running.get()) {
            log("restore: is doing... return");
            return;
        }
        log("restore...");
        running.set(true);
        syncType = resoreType;

        executor.submit(new ContactSyncTask(context, this, resoreType, filePath, all));
    }

    /**
     * 恢复回收站数据
     */
    public void startRecycleRecover(ContactSearchModel model, int all) {
        if (running.get()) {
            log("recycleRecover: is doing... return");
            return;
        }
        log("recycleRecover...");
        running.set(true);

        // Does not change syncType, so the status reports listeners receive carry the type of the
        // last backup or restore start.
        executor.submit(new ContactBatchTask(context, this, 0, all, model));
    }

    public void deleteContactsToRecycle(ArrayList<Long> ids) {
        if (running.get()) {
            log("deleteContactToRecycle: is doing... return");
            return;
        }
        log("deleteContactToRecycle...");
        running.set(true);

        // The 4 becomes the operation type of every report from this task. syncType stays as the
        // last backup or restore left it.
        executor.submit(new DeleteContactsTask(context, this, ids, 4));
    }

    public void stop() {
        log("stop...");
        // shutdown still lets an already submitted task finish. Its later reports reach the
        // handler, but the cleared listener list passes them to no one.
        executor.shutdown();
        executor = null;
        context = null;
        listeners.clear();
        running.set(false);
    }

    public void registerListener(SyncListener listener) {
        log("register:" + listener);
        // Null and already registered listeners are ignored, so a listener receives each event
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(SyncListener listener) {
        log("unregister:" + listener);
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void syncProgress(int progress, int operationType) {
        log("syncProgress:" + progress + "," + operationType);
        // Called on the worker thread. The message is handled on the main thread by the handler
        // built in the constructor.
        handler.obtainMessage(1, progress, operationType).sendToTarget();
    }

    @Override
    public void syncStatus(int syncType, int code, ContactBaseModel result,
                           int operationType) {
        log("syncStatus:" + code + "," + operationType);
        // 100 或 99 时本次任务结束
        if (code == 100 || code == 99) {
            running.set(false);
        }
        handler.obtainMessage(2, code, operationType,
                result).sendToTarget();
    }

    private static void log(String msg) {
        Logger.log("ContactBackupServer " + msg);
    }
}
