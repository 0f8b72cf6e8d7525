/*
 * Runs the app's file transfers as an Android Service, with downloads handled here and uploads
 * passed to TransferController and TransferTaskCreator. Downloads run through downloadQueue, which
 * is added to only when it is empty or right after the same task was removed, so it acts as one
 * running slot. Each queued task is paired with a DownloadWorker keyed by pick code. Worker
 * callbacks reach downloadListener, are posted as Message codes to TransferHandler, and
 * dispatchMessage sends them to handlers that update task status, the task store, notifications
 * and the registered EditableListHost listeners. After an error, finish or delete, refreshQueue
 * starts the next waiting task from AppManager.downloadTasks, and the static queue and worker map
 * are shared by every path that reaches the service through getInstance.
 */
package com.oblefen.androidclient.service.transfer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.Base.error.ErrorTags;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.EditableListHost;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.database.DownloadItem;
import com.oblefen.androidclient.db.DownloadDb;
import com.oblefen.androidclient.db.RecordStore;
import com.oblefen.androidclient.db.TaskRecordDb;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.service.store.TaskStore;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.oblefen.androidclient.transfer.controller.TransferController;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NotificationHelper;
import com.main.common.utils.UriPathResolver;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.DebugLog;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class TransferService extends Service {
    /**
     * Replaced with a fresh DownloadDb each time a new worker is created; removeRecord creates one
     * only when it is still null.
     */
    public static DownloadDb downloadDb;
    /**
     * Used wherever no caller context is passed in, such as refreshQueue, updateNotification and
     * the progress notification.
     */
    public static Context appContext = DiskApplication.getInstance();
    /**
     * Tasks currently being run. Every add is guarded by a size check or follows removal of the
     * same task, so the handlers treat it as a single running slot.
     */
    public static ArrayList<DownloadItem> downloadQueue = new ArrayList<>();
    /**
     * Workers keyed by pick code. Entries are created lazily by startDownloadTask and
     * startDownloadNow, removed on finish or delete, and cleared all at once by
     * stopTransferService.
     */
    public static Map<String, DownloadWorker> workers = new HashMap<>();
    private static TransferService instance = null;
    /**
     * Read by updateNotification to show the finished summary once the active count reaches zero,
     * then reset to 0 there and in stopTransferService.
     */
    public static int finishedCount = 0;
    public static boolean isStarted = false;
    /**
     * Single host for immediate tasks. Handlers call refresh with code 4 for progress, 5 for
     * finished and 6 for error, while non-immediate tasks go to the notification path instead.
     */
    public EditableListHost listener;
    private TaskStore taskStore = null;
    /**
     * Set by startDownloadNow and used afterwards by enqueueCurrent and removeCurrentTask.
     */
    public DownloadItem currentTask = null;
    /**
     * Worker callbacks are wrapped in Messages and handled through this handler, not directly on
     * the thread that reported them.
     */
    private Handler handler = new TransferHandler(this);
    /**
     * Copy-on-write lets notifyListeners iterate while addListener or removeListener change the
     * list, without a ConcurrentModificationException.
     */
    private List<EditableListHost> listeners = new CopyOnWriteArrayList<>();
    TaskRecordDb taskRecordDb = new TaskRecordDb(DiskApplication.getInstance());
    /**
     * Maps worker callbacks to handler codes: 2 for progress, 4 for completed, 3 for error and 8
     * for deleted. onPrepare does nothing.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onPrepare(DownloadItem downloadTask) {

        }

        @Override
        public void onProgress(DownloadItem downloadTask) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.obj = downloadTask;
            handler.sendMessage(msg);
        }

        @Override
        public void onCompleted(DownloadItem downloadTask) {
            LogUtils.debug("onCompletedDownload 下载完成回调");
            Message msg = handler.obtainMessage();
            msg.what = 4;
            msg.obj = downloadTask;
            handler.sendMessage(msg);
        }

        @Override
        public void onError(DownloadItem downloadTask) {
            LogUtils.debug("onDownloadError 下载出错");
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.obj = downloadTask;
            handler.sendMessage(msg);

            // The error is recorded at once on the callback thread, before the posted message is
            // handled.
            taskRecordDb.recordError(downloadTask, downloadTask.getFileName());

            DebugLog.report("Download-" + downloadTask.toString(), new Exception("onDownloadError 下载出错"), ErrorTags.DOWNLOAD);

        }

        @Override
        public void onDeleted(DownloadItem downloadTask) {
            LogUtils.debug("deleteDownloadTask 删除下载任务");
            Message msg = handler.obtainMessage();
            msg.what = 8;
            msg.obj = downloadTask;
            // Delayed by 2000 ms, so records and the queue entry are removed only after that wait.
            handler.sendMessageDelayed(msg, 2000);
        }
    };
    private TransferController transferController = null;
    private RecordStore recordStore = null;

    /**
     * Returns the instance set by onCreate, or creates one when none exists yet; onStart always
     * goes through this accessor.
     */
    public static TransferService getInstance() {
        if (instance == null) {
            synchronized (TransferService.class) {
                if (instance == null)
                    instance = new TransferService();
            }
        }
        return instance;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (instance == null) {
            instance = this;
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Only the "action_download" action is handled; its "pickcode" extra is started through
        // the singleton using appContext.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("action_download")) {
                    String pickCode = intent.getStringExtra("pickcode");
                    getInstance().startDownload(appContext, pickCode);
                }
            }
        }
    }

    /**
     * 下载
     */
    public void startDownload(final Context context, final String pickCode) {
        // Works on a new thread while holding the AppManager.downloadTasks lock. For each known
        // task it first drops stopped tasks from the queue, then queues and starts the task only
        // if the queue is empty and its pick code matches. Example: the queue holds stopped task A
        // and the call is for B, so A is removed and B gets status 1 and starts. If the queue
        // holds a task that is not stopped, B is not queued.
        new Thread() {
            public void run() {
                try {
                    synchronized (AppManager.downloadTasks) {
                        if (AppManager.downloadTasks.size() > 0) {
                            for (DownloadItem task : AppManager.downloadTasks) {
                                if (downloadQueue.size() > 0) {
                                    // Iterates over a copy, so removing from downloadQueue inside
                                    // the loop does not disturb the iteration.
                                    ArrayList<DownloadItem> tasks = new ArrayList<DownloadItem>();
                                    tasks.addAll(downloadQueue);
                                    for (DownloadItem currentTask : tasks) {
                                        if (currentTask.isStopped() && downloadQueue.contains(currentTask))
                                            downloadQueue.remove(currentTask);
                                    }
                                    tasks.clear();
                                }
                                if (downloadQueue.size() < 1 && task.getPickCode().equals(pickCode)) {
                                    task.setStatus(1);
                                    task.setStatusMessage(context.getString(R.string.download_get_url_wait));
                                    downloadQueue.add(task);
                                    notifyListeners();
                                    startDownloadTask(context, task);
                                }
                            }

                            // Refreshes the notification once after the loop, whether or not a
                            // task matched.
                            updateNotification();
                        }
                    }
                } catch (Exception e) {

                }
            }
        }.start();
    }

    /**
     * Reuses the worker already mapped to this pick code and calls start only when it is not
     * running, so repeated calls for the same task do not start it twice.
     */
    private void startDownloadTask(Context context, DownloadItem currentTask) {
        DownloadWorker worker = workers.get(currentTask.getPickCode());
        if (worker == null) {
            downloadDb = new DownloadDb(context);
            worker = new DownloadWorker(currentTask, downloadDb);
            workers.put(currentTask.getPickCode(), worker);
        }
        if (!worker.isRunning())
            worker.start(downloadListener);
    }

    public void setListener(EditableListHost listener) {
        this.listener = listener;
    }

    /**
     * 替换当前的下载
     */
    public void startDownloadNow(final Context context, DownloadItem task) {
        // Starts the task outside downloadQueue and outside any scan of AppManager.downloadTasks.
        // Handlers later route its messages by the task's isImmediate flag, not by which method
        // started it.
        task.setStatus(1);
        currentTask = task;
        DownloadWorker worker = workers.get(task.getPickCode());
        if (worker == null) {
            downloadDb = new DownloadDb(context);
            worker = new DownloadWorker(task, downloadDb);
            workers.put(task.getPickCode(), worker);
        }
        if (!worker.isRunning())
            worker.start(downloadListener);
    }

    /**
     * Hands the current task over to the normal queue. Clearing the immediate flag sends its later
     * messages to the notification path, and the task is also added to the task store. If the
     * queue is empty, the task takes the slot and its worker keeps running. Otherwise it gets
     * status 3, the same status restoreTasks gives to tasks it does not start, and its worker is
     * stopped.
     */
    public void enqueueCurrent() {
        if (currentTask != null) {
            currentTask.setImmediate(false);
            //加入下载记录
            getTaskStore().addTask(currentTask);

            if (downloadQueue.size() < 1) {
                currentTask.setStatus(1);
                downloadQueue.add(currentTask);
            } else {
                currentTask.setStatus(3);
                notifyListeners();
                DownloadWorker worker = workers.get(currentTask.getPickCode());
                if (worker != null)
                    worker.stop();
            }

        }

    }

    /**
     * Acts on the first task whose pick code matches and gives it status 2 unless it has finished.
     * Only a queued task is removed and has its worker stopped, but refreshQueue runs in every
     * case so the next waiting task can start.
     */
    public synchronized void stopDownload(Context context, String pickCode) {
        for (DownloadItem task : AppManager.downloadTasks) {
            if (task.getPickCode().equals(pickCode)) {
                if (!task.isFinished())
                    task.setStatus(2);
                if (downloadQueue.contains(task)) {
                    downloadQueue.remove(task);
                    notifyListeners();
                    updateNotification();
                    DownloadWorker worker = workers.get(pickCode);
                    if (worker != null)
                        worker.stop();
                }
                break;
            }
        }

        refreshQueue();
    }

    /**
     * Performs the same stop steps as stopDownload on a background thread, then re-queues the task
     * only if it was in the queue. The 3000 ms sleep happens while the AppManager.downloadTasks
     * lock is still held, so startQueuedTasks and startDownload wait until the task has been
     * re-queued and restarted.
     */
    public synchronized void restartDownload(final Context context, final String pickCode) {
        new Thread() {
            public void run() {
                try {
                    synchronized (AppManager.downloadTasks) {
                        if (AppManager.downloadTasks.size() > 0) {
                            for (DownloadItem task : AppManager.downloadTasks) {
                                if (task.getPickCode().equals(pickCode)) {
                                    if (!task.isFinished())
                                        task.setStatus(2);
                                    if (downloadQueue.contains(task)) {
                                        downloadQueue.remove(task);
                                        notifyListeners();
                                        updateNotification();
                                        DownloadWorker worker = workers.get(pickCode);
                                        if (worker != null)
                                            worker.stop();
                                        sleep(3000);
                                        task.setStatus(1);
                                        task.setStatusMessage(context.getString(R.string.download_get_url_wait));
                                        downloadQueue.add(task);
                                        notifyListeners();
                                        startDownloadTask(context, task);
                                        updateNotification();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }.start();

    }

    /**
     * Walks AppManager.downloadTasks in order and starts the first waiting task while the queue is
     * empty, stopping once the queue holds a task. Example: the list is [finished A, waiting B,
     * waiting C] and the queue is empty. A is skipped, B is queued and started, and at C the queue
     * size is 1, so the loop breaks.
     */
    public synchronized void startQueuedTasks(final Context context) {
        synchronized (AppManager.downloadTasks) {
            for (DownloadItem task : AppManager.downloadTasks) {
                if (downloadQueue.size() < 1) {
                    if (task.isWaiting()) {
                        task.setStatus(1);
                        task.setStatusMessage(context.getString(R.string.download_get_url_wait));
                        downloadQueue.add(task);
                        notifyListeners();
                        try {
                            //启动任务前稍作停顿
                            TimeUnit.MILLISECONDS.sleep(5);
                        } catch (InterruptedException e) {
                        }
                        startDownloadTask(context, task);

                    }
                } else
                    break;
            }
        }
    }

    /**
     * Runs each handler message through TransferHandler. Codes 2, 3, 4 and 8 come from
     * downloadListener. Code 1 gives the message's task status 4 and code 5 only refreshes
     * listeners; any other code is ignored.
     */
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 3:
                handleErrorMessage(msg);
                break;
            case 4:
                handleFinishMessage(msg);
                break;
            case 2:
                handleProgressMessage(msg);
                break;
            case 8:
                handleDeleteMessage(msg);
                break;
            case 1:
                DownloadItem task = (DownloadItem) msg.obj;
                task.setStatus(4);
                notifyListeners();
                break;
            case 5:
                notifyListeners();
                break;
        }
    }

    /**
     * 删除断点记录和下载记录
     */
    private void removeRecord(DownloadItem downloadTask) {
        // The resume record is looked up by both pick code and temp path, while the RecordStore
        // entry is removed by pick code alone, and only when the task reports that it has a
        // record.
        if (downloadDb == null) {
            downloadDb = new DownloadDb(appContext);
        }
        if (downloadDb.hasRecord(downloadTask.getPickCode(), downloadTask.getTempPath())) {
            LogUtils.info("断点表中存在记录,删除");
            downloadDb.deleteRecord(downloadTask.getPickCode(), downloadTask.getTempPath());
        }
        if (downloadTask.hasRecord()) {
            getRecordStore().remove(downloadTask.getPickCode());
        }
    }

    /**
     * 处理删除下载任务的消息
     */
    protected void handleDeleteMessage(Message msg) {
        // Records are removed for every deleted task, but an immediate task stops there.
        DownloadItem downloadTask = (DownloadItem) msg.obj;
        removeRecord(downloadTask);
        if (!downloadTask.isImmediate()) {
            LogUtils.info("移除下载任务" + downloadTask.getFileName());
            // Removes the first queued task with the same pick code; the break right after the
            // remove keeps the for-each loop from continuing over the changed list. refreshQueue
            // also updates the notification, so that call is reached only when the queue was
            // empty.
            if (downloadQueue != null && downloadQueue.size() > 0) {
                for (DownloadItem task : downloadQueue) {
                    if (task.getPickCode().equals(downloadTask.getPickCode())) {
                        downloadQueue.remove(task);
                        break;
                    }
                }
                LogUtils.info("刷新下载队列");
                refreshQueue();
                return;
            }
            updateNotification();
        }
    }

    /**
     * Updates the notification at once, then waits 10 ms on a new thread before startQueuedTasks.
     * That method synchronizes on the service and on AppManager.downloadTasks, so the caller never
     * blocks on those locks.
     */
    public void refreshQueue() {

        updateNotification();

        new Thread() {
            public void run() {
                super.run();
                try {
                    TimeUnit.MILLISECONDS.sleep(10);
                } catch (InterruptedException e) {
                }

                startQueuedTasks(appContext);
                notifyListeners();
            }

        }.start();
    }

    /**
     * Acts only while the task is downloading. An immediate task reports progress and downloaded
     * size to listener. Otherwise the progress notification text is the speed, or "0kb/s" when the
     * speed is null or empty, followed by the truncated percent. Example: speed "120kb/s" and
     * progress 0.456 give "120kb/s , 45%".
     */
    private void handleProgressMessage(Message msg) {
        DownloadItem task = (DownloadItem) msg.obj;

        if (task.isDownloading()) {
            if (task.isImmediate()) {
                if (listener != null) {
                    listener.refresh(4, task.getProgress(),
                            task.getDownloadedSize(), task);
                }
            } else {
                int count = AppManager.countActiveTransfers();
                String tickerText = appContext.getString(R.string.message_notify_msg, count + "");
                String contentTitle = tickerText;
                StringBuilder contentText = new StringBuilder();
                if (task.getSpeed() == null || "".equals(task.getSpeed())) {
                    contentText.append("0kb/s");
                } else
                    contentText.append(task.getSpeed());
                contentText.append(" , ").append((int) (task.getProgress() * 100)).append("%");

                NotificationHelper.showProgress(appContext, tickerText,
                        contentTitle, 20111109,
                        TransferActivity.class,
                        1101, contentText.toString());
                // Passing an argument makes listeners get refresh(11112) instead of
                // refresh(11111).
                notifyListeners(11112);
                // With one active transfer at 100 percent, the notification id that
                // updateNotification uses for the finished summary is cancelled.
                if (count == 1 && (int) (task.getProgress() * 100) == 100) {
                    NotificationHelper.cancel(appContext, 20111112);
                }

            }
        }
    }

    /**
     * Null listeners are ignored, and adds and removes are synchronized on the service.
     */
    public synchronized void addListener(EditableListHost listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(EditableListHost listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Only whether arguments are present matters, not their values: none gives refresh(11111) and
     * any gives refresh(11112).
     */
    private void notifyListeners(Object... args) {
        if (listeners != null) {
            if (args.length == 0) {
                for (EditableListHost listener : listeners) {
                    listener.refresh(11111);
                }
            } else {
                for (EditableListHost listener : listeners) {
                    listener.refresh(11112);
                }
            }
        }
    }

    /**
     * Sets the message's task to status 4. An immediate task passes its error message to listener.
     * Otherwise the first queued entry with the same pick code is removed, which may be a
     * different object than the message's task. The AppManager copy found by pick code also gets
     * status 4 before refreshQueue moves on to the next waiting task.
     */
    protected void handleErrorMessage(Message msg) {
        DownloadItem downloadTask = (DownloadItem) msg.obj;
        downloadTask.setStatus(4);
        if (downloadTask.isImmediate()) {
            if (listener != null) {
                listener.refresh(6, downloadTask.getErrorMessage(), downloadTask);
            }
        } else {
            for (DownloadItem task : downloadQueue) {
                if (downloadTask.getPickCode().equals(task.getPickCode())) {
                    downloadQueue.remove(task);
                    break;
                }
            }

            DownloadItem currentTask = AppManager.findDownloadTask(downloadTask.getPickCode());
            if (currentTask != null)
                currentTask.setStatus(4);
            refreshQueue();
        }
    }

    /**
     * The temp file is renamed only when the part count is zero or less, and the rename result is
     * only logged.
     */
    private void handleFinishMessage(Message msg) {
        DownloadItem downloadTask = (DownloadItem) msg.obj;

        if (downloadTask.getPartCount() <= 0) {
            boolean reFileNameOnFinish = renameToFinal(downloadTask); //修改文件名称
            LogUtils.info("TransferService: handlerDownloadFinish: reFileNameOnFinish=" + reFileNameOnFinish);
        }

        // The task is marked finished with status 5, its finish time and progress 1.0 before
        // finishTask stores it.
        downloadTask.setStatus(5);
        downloadTask.setFinishTime(System.currentTimeMillis());
        //下载完成返回进度为1.0
        downloadTask.setProgress((double) 1);
        getTaskStore().finishTask(downloadTask);

        // Removing the worker means a later start for this pick code builds a new one. The queue
        // entry is removed by object equality here, unlike the pick-code match in
        // handleErrorMessage.
        workers.remove(downloadTask.getPickCode());
        downloadQueue.remove(downloadTask);
        notifyListeners();
        NetworkUtils3.onFileDownloaded(appContext, downloadTask.getFileId());


        if (downloadTask.isImmediate()) {
            if (listener != null) {
                listener.refresh(5, downloadTask);
            }
        } else {
            // Non-immediate tasks free the slot, so refreshQueue starts the next waiting task.
            refreshQueue();
        }
    }

    /**
     * Order matters: uploads are stopped and cleared, download tasks are saved to taskRecordDb
     * before AppManager.downloadTasks is cleared, and every worker is stopped before the map is
     * emptied. The controller, listener and task store are then nulled, so their getters build new
     * ones on the next use.
     */
    public void stopTransferService(String userId) {
        LogUtils.info("=======stopTransferService...");

        getTransferController().stop();

        AppManager.uploadTasks.clear();

        taskRecordDb.saveAll(AppManager.downloadTasks);

        Iterator<Map.Entry<String, DownloadWorker>> it = workers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DownloadWorker> entry = it.next();
            DownloadWorker worker = entry.getValue();
            worker.stop();
        }

        workers.clear();

        downloadQueue.clear();

        AppManager.downloadTasks.clear();
        finishedCount = 0;

        transferController = null;
        listener = null;
        taskStore = null;

    }

    /**
     * Starts the upload controller, then hands only the first task with isDownloading true to
     * startDownload, which queues it on its own thread.
     */
    public void startTransfer(final Context context) {
        LogUtils.info("===========transfer=========startTransfer==");
        getTransferController().start();
        for (DownloadItem task : AppManager.downloadTasks) {
            if (task.isDownloading()) {
                startDownload(context, task.getPickCode());
                break;
            }
        }

    }

    /**
     * True while any download is downloading or waiting, or while the upload controller reports a
     * transfer.
     */
    public boolean hasActiveTransfer() {
        return hasDownloadingTasks() || getTransferController().isTransferring();
    }

    public boolean hasDownloadingTasks() {
        if (AppManager.downloadTasks.size() >= 1) {
            for (DownloadItem task : AppManager.downloadTasks) {
                if (task.isDownloading() || task.isWaiting()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 暂停下载
     */
    public synchronized void pauseTransfer(boolean lock) {
        LogUtils.info("===========transfer=========pauseTransfer==");
        if (lock) {

            getTransferController().lock();

            pauseAll();

        } else {
            getTransferController().unlock();

            if (downloadQueue.size() > 0) {
                String pickcode = downloadQueue.get(0).getPickCode();
                for (DownloadItem task : AppManager.downloadTasks) {
                    if (task.getPickCode().equals(pickcode)) {
                        task.setStatus(3);
                        if (downloadQueue.contains(task)) {
                            downloadQueue.remove(task);
                            notifyListeners();
                            updateNotification();
                            DownloadWorker worker = workers.get(pickcode);
                            if (worker != null)
                                worker.stop();
                        }
                        break;
                    }
                }
            }
        }


    }

    /**
     * 恢复下载
     */
    public synchronized void resumeTransfer() {
        // refreshQueue runs only when the queue is empty, so a download already in the slot is
        // left alone.
        LogUtils.info("===========transfer=========resumeTransfer==");
        getTransferController().resume();

        if (downloadQueue.size() < 1)
            refreshQueue();


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on a new thread holding the AppManager.downloadTasks lock. The first pass marks each
     * task for file deletion and gives active tasks status 2. The second pass removes each worker
     * entry, calls delete on the worker with downloadListener, or calls removeRecord directly when
     * there is no worker, and removes the task from the download manager. Files are deleted only
     * after the lock is released.
     */
    public void deleteTasks(final ArrayList<DownloadItem> tasks, final boolean deleteFile) {
        new Thread(() -> {
            synchronized (AppManager.downloadTasks) {
                for (DownloadItem task : tasks) {
                    task.setDeleteFile(deleteFile);
                    if (task.isDownloading() || task.isWaiting()) {
                        task.setStatus(2);
                    }
                }

                for (DownloadItem task : tasks) {
                    String pickCode = task.getPickCode();
                    LogUtils.debug("deleteDownloadTask 删除下载任务");
                    DownloadWorker worker = workers.get(pickCode);
                    workers.remove(pickCode);
                    if (worker != null) {
                        worker.delete(downloadListener);
                    } else {
                        removeRecord(task);
                    }
                    DiskApplication.getInstance().getDownloadManager().removeTask(task, false);
                }
                updateNotification();
                notifyListeners();
            }
            if (deleteFile)
                DiskApplication.getInstance().getDownloadManager().deleteFiles(tasks);
        }).start();
    }

    public void removeCurrentTask() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The null check is repeated inside the lock on the task object before currentTask
                // is cleared.
                if (currentTask != null) {
                    synchronized (currentTask) {
                        if (currentTask != null) {
                            DownloadItem task = currentTask;
                            String pickCode = task.getPickCode();
                            DownloadWorker worker = workers.get(pickCode);
                            if (worker != null) {
                                worker.delete(downloadListener);
                            } else {
                                removeRecord(task);
                            }
                            workers.remove(pickCode);
                            DiskApplication.getInstance().getDownloadManager().removeTask(task, true);
                            currentTask = null;
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Restores stored tasks. The first one is queued and started while the queue is empty, and
     * gets status 1 and is saved if it is not already downloading. Later tasks that are not queued
     * get status 3 and are saved unless they are waiting. Example: stored stopped tasks A and B
     * give A status 1 and start it, and give B status 3.
     */
    public void restoreTasks() {
        List<DownloadItem> tasks = getTaskStore().getTasks();
        if (tasks.size() > 0) {
            for (DownloadItem task : tasks) {
                synchronized (tasks) {
                    if (downloadQueue.size() < 1) {
                        downloadQueue.add(task);
                        notifyListeners();
                        if (!task.isDownloading()) {
                            task.setStatus(1);
                            task.save();
                        }
                        startDownloadTask(appContext, task);
                    } else if (!downloadQueue.contains(task)) {
                        if (!task.isWaiting()) {
                            task.setStatus(3);
                            task.save();
                        }
                    }
                }
            }
            notifyListeners();
            updateNotification();
        }
    }

    /**
     * Every stored task is taken out of the queue with its worker stopped, and any task not
     * already stopped is given status 2 and saved. refreshQueue is not called, so no task
     * restarts.
     */
    public void pauseAll() {
        List<DownloadItem> tasks = getTaskStore().getTasks();
        if (tasks.size() > 0) {
            for (DownloadItem task : tasks) {
                synchronized (tasks) {
                    if (downloadQueue.contains(task)) {
                        downloadQueue.remove(task);
                        DownloadWorker worker = workers.get(task.getPickCode());
                        if (worker != null)
                            worker.stop();
                    }
                    if (!task.isStopped()) {
                        task.setStatus(2);
                        task.save();
                    }
                }
            }
            updateNotification();
            notifyListeners();
        }
    }

    /**
     * 处理接收的share功能
     */
    public boolean handleShareIntent(Context context, Intent cloudIntent) {
        boolean ret = false;
        if (cloudIntent != null
                && ((cloudIntent.getAction() != null && (cloudIntent.getAction().equals(Intent.ACTION_SEND) || cloudIntent
                .getAction().equals(Intent.ACTION_SEND_MULTIPLE))))) {
            String type = cloudIntent.getType();
            Bundle bundle = cloudIntent.getExtras();
            if (bundle != null && bundle.containsKey(Intent.EXTRA_STREAM)) {
                Object extra = cloudIntent.getExtras().get(Intent.EXTRA_STREAM);
                ArrayList<Uri> uriList = null;
                // SEND_MULTIPLE supplies a list, while a single Uri fails the cast and is wrapped
                // into a one-element list instead.
                try {
                    uriList = (ArrayList<Uri>) extra;
                } catch (ClassCastException ex) {
                    Uri streamUri = (Uri) extra;
                    if (uriList == null) {
                        uriList = new ArrayList<>();
                    }
                    uriList.add(streamUri);
                }
                if (AppManager.uploadTasks.size() == 0) {
                    DiskApplication.getInstance().getAccountHolder().getAccount().getUserId();
                }

                for (Uri u : uriList) {
                    String localPath = UriPathResolver.getPath(context, u);
                    File localFile = new File(localPath);
                    // Files inside the app's own data directory are skipped.
                    if (isInAppDataDir(context, localFile)) {
                        continue;
                    }
                    String path = localFile.getPath();

                    String name = localFile.getName();

                    // An image type adds ".jpg" when the name has no dot or ends with one.
                    // Example: "IMG_0001" with "image/png" becomes "IMG_0001.jpg", and "photo."
                    // becomes "photo..jpg".
                    int i = name.lastIndexOf(".");
                    if (i == -1 || i == name.length() - 1) {
                        if (type != null && type.startsWith("image")) {
                            name += ".jpg";
                        }
                    }

                    UploadFile cloudFile = new UploadFile("1", "0",
                            localFile.getPath(), name);

                    // Duplicates are detected by the pick code of the new UploadFile.
                    if (!AppManager.hasUploadTask(cloudFile.getPickCode()))
                        TransferTaskCreator.addUploadTask(context, cloudFile);
                }

                ret = true;
            } else {
                String extraText = cloudIntent.getExtras().getString(Intent.EXTRA_TEXT);
                if (extraText != null)
                    HomePostActivity.launchWithShareText(context, extraText);

            }

        } else if (cloudIntent != null) {
            if ("file".equals(cloudIntent.getScheme())) {
                ret = handleFileScheme(context, cloudIntent.getDataString());
            }

        }
        return ret;

    }

    public boolean handleFileScheme(Context context, String uriString) {
        boolean ret = false;
        if (!TextUtils.isEmpty(uriString)) {
            String localPath = Uri.decode(uriString.replace("file://", ""));

            LogUtils.info("=======checkSchemeFile==== " + localPath);
            File localFile = new File(localPath);
            LogUtils.info("=======file==== " + localFile);
            if (localFile.exists() && localFile.isFile() && localFile.canRead()
                    && !isInAppDataDir(context, localFile)) {
                UploadFile cloudFile = new UploadFile("1", "0",
                        localFile.getPath(), localFile.getName());
                if (!AppManager.hasUploadTask(cloudFile.getPickCode())) {
                    TransferTaskCreator.addUploadTask(context, cloudFile);
                    ret = true;
                }
            }
        }
        return ret;
    }


    /**
     * Applies the same checks as handleFileScheme to a path that has no scheme prefix, and reports
     * nothing back.
     */
    public void handleFileUri(Context context, String path) {
        if (!TextUtils.isEmpty(path)) {
            String localPath = Uri.decode(path);
            LogUtils.info("=======checkSchemeFile==== " + localPath);
            File localFile = new File(localPath);
            LogUtils.info("=======file==== " + localFile);
            if (localFile.exists() && localFile.isFile() && localFile.canRead()
                    && !isInAppDataDir(context, localFile)) {
                UploadFile cloudFile = new UploadFile("1", "0",
                        localFile.getPath(), localFile.getName());
                if (!AppManager.hasUploadTask(cloudFile.getPickCode())) {
                    TransferTaskCreator.addUploadTask(context, cloudFile);
                }
            }
        }
    }


    /**
     * Canonical paths resolve symlinks and ".." segments before comparing. Appending the separator
     * matches only the directory itself or paths below it, so a data dir "/data/data/app" does not
     * match "/data/data/app2/x". If a path cannot be resolved, it counts as inside and the file is
     * skipped.
     */
    private static boolean isInAppDataDir(Context context, File file) {
        try {
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }


    /**
     * 将临时文件重命名为目标文件
     */
    public boolean renameToFinal(DownloadItem downloadTask) {
        boolean renameFlag = false;
        String finalPath = downloadTask.getTempPath();
        File finalFile = new File(finalPath);
        if (finalFile.exists() && finalFile.isFile()) {
            File newFile = new File(downloadTask.getTargetPath());
            renameFlag = finalFile.renameTo(newFile);
        }

        return renameFlag;
    }


    /**
     * Lazily created, and created again after stopTransferService sets it to null.
     */
    public TransferController getTransferController() {
        if (transferController == null)
            transferController = new TransferController();
        return transferController;
    }

    /**
     * When transfers are active, the finished summary is cancelled and the ongoing notification
     * shows the count. At zero, the ongoing notification is cancelled and, if finishedCount is
     * positive, a finished summary is shown once and the counter is reset. Any exception is
     * printed rather than thrown to the caller.
     */
    private void updateNotification() {
        try {

            int count = AppManager.countActiveTransfers();
            LogUtils.info("updateDownloadNotification count:" + count);
            if (count > 0) {
                NotificationHelper.cancel(appContext, 20111112);
                String tickerText = appContext.getString(
                        R.string.message_notify_msg, count + "");
                String contentTitle = tickerText;
                LogUtils.info("updateDownloadNotification count:" + tickerText);
                NotificationHelper.show(appContext, tickerText, contentTitle,
                        20111109, TransferActivity.class,
                        1101);
            } else {
                NotificationHelper.cancel(appContext, 20111109);
                if (count == 0 && finishedCount > 0) {
                    NotificationHelper.showFinished(appContext, appContext.getString(R.string.message_download_end_finish)+" "+
                                    appContext.getString(R.string.message_download_finish, finishedCount + ""),
                            appContext.getString(R.string.message_download_end_finish),
                            appContext.getString(

                                    R.string.message_download_finish,
                                    finishedCount + ""), 20111112,

                            TransferActivity.class,
                            1101);
                    finishedCount = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Taken lazily from the download manager, and fetched again after stopTransferService sets it
     * to null.
     */
    private TaskStore getTaskStore() {
        if (taskStore == null)
            taskStore = DiskApplication.getInstance().getDownloadManager().getTaskStore();
        return taskStore;
    }


    /**
     * Double-checked on the service lock, so concurrent first calls share a single RecordStore.
     */
    private RecordStore getRecordStore() {
        if (recordStore == null) {
            synchronized (this) {
                if (recordStore == null) {
                    recordStore = new RecordStore(DiskApplication.getInstance());
                }

            }
        }
        return recordStore;
    }


    /**
     * Static, so it holds no implicit outer-class reference; the service is passed to BaseHandler
     * and handed back as challenger, which is cast and forwarded to dispatchMessage.
     */
    private static class TransferHandler extends BaseHandler {
        public TransferHandler(TransferService service) {
            super(service);
        }

        @Override
        public void handleMessageProcess(Message msg, Object challenger) {
            forwardToService(msg, (TransferService) challenger);
        }

        public void forwardToService(Message msg, TransferService service) {
            service.dispatchMessage(msg);
        }
    }
}
