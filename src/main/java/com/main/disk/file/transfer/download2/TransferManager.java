/*
 * Coordinates file downloads and hands shared or opened files to the upload side. Callers start,
 * restart, cancel, pause or delete tasks by pick code. startDownload sets a task to state 1, adds
 * it to the static downloadingTasks list, and gets or creates a FileDownloader cached in
 * downloaderMap, which reports back through TransferListener. Those callbacks return as Messages
 * that dispatchMessage routes to handlePause, handleFinish, handleRemove or a progress
 * notification; the three handlers take the task out of downloadingTasks, though handlePause and
 * handleRemove do so only for tasks that are not open. The callers that start queued tasks check
 * that fewer than two downloads are active, and refresh listeners and the system notification are
 * updated after most state changes.
 */
package com.main.disk.file.transfer.download2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.a.TransferReportException;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.LogUtil;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NotificationHelper;
import com.main.common.utils.UriPathResolver;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.download.DownloadProvider;
import com.main.disk.file.transfer.upload2.UploadController;
import com.main.disk.smartalbum.mediasync.SelectedItemStore;
import com.main.partner.user.cache.LoginCache;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.ShareIntentBuilder;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.DownloadObserver;
import com.oblefen.androidclient.DownloadQueueListener;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.Refreshable;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.database.DownloadFolderDao;
import com.oblefen.androidclient.database.DownloadInfoDao;
import com.oblefen.androidclient.database.DownloadListDb;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.service.AppManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Download task manager singleton pattern.
 */
public class TransferManager {

    /**
     * Static, so every instance shares it; getExecutor creates it with 35 threads and it is handed
     * to each new FileDownloader.
     */
    private static ExecutorService threadPool;

    public static boolean transferStarted = false;

    /**
     * Tasks currently downloading.
     */
    public static List<TransferFile> downloadingTasks = new CopyOnWriteArrayList<TransferFile>();

    /**
     * pickCode => FileDownloader
     */
    public static Map<String, FileDownloader> downloaderMap = new ConcurrentHashMap<String, FileDownloader>();

    private static TransferManager instance = null;
    /**
     * updateNotification reads this to show a finished summary once nothing is pending and then
     * resets it to 0; stopService also resets it.
     */
    public static int finishedCount = 0;

    /**
     * Holds resume records keyed by pick code and temp path; it is replaced with a new
     * DownloadInfoDao whenever a downloader is created, and removeTaskRecord creates it lazily.
     */
    public static DownloadInfoDao dbHelper;

    /**
     * The application context, used where no caller context is passed, as in scheduleRefresh,
     * startAllTasks and the notification code.
     */
    Context context = DiskApplication.getInstance();
    private DownloadProvider taskStore = null;
    /**
     * Set by prepareTask; resumeCurrentTask and clearCurrentTask act on it, and clearCurrentTask
     * sets it back to null.
     */
    public TransferFile currentTask = null;
    /**
     * A single listener for open tasks (task.isOpen()), told about progress with code 4,
     * completion with code 5 and errors with code 6; it is separate from refreshListeners.
     */
    public Refreshable refreshListener;

    /**
     * Receives the Messages that TransferListener posts.
     */
    Handler handler = new TransferHandler(this);
    /**
     * The listeners notifyRefresh calls about list changes; because the list is copy-on-write,
     * adding or removing a listener during iteration does not throw.
     */
    private List<Refreshable> refreshListeners = new CopyOnWriteArrayList<Refreshable>();
    /**
     * Task status storage: one task is updated by file name on each error, and stopService saves
     * the whole transferFiles list.
     */
    DownloadListDb statusDb = new DownloadListDb(DiskApplication.getInstance());
    /**
     * One listener instance shared by every downloader this manager starts.
     */
    DownloadListener downloadListener = new TransferListener(this);
    /**
     * Created lazily by getTransferController and dropped in stopService.
     */
    private UploadController uploadController = null;
    private DownloadFolderDao recordDb = null;

    /**
     * Double-checked lazy creation under the class lock; later calls return the same instance.
     */
    public static TransferManager getInstance() {
        if (instance == null) {
            synchronized (TransferManager.class) {
                if (instance == null) {
                    instance = new TransferManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the fixed pool of 35 threads on first call, locking on this instance; because the
     * pool is static it outlives stopService.
     */
    public ExecutorService getExecutor() {
        if (threadPool == null) {
            synchronized (this) {
                if (threadPool == null) {
                    threadPool = Executors.newFixedThreadPool(35);
                }
            }
        }
        return threadPool;
    }

    /**
     * Start download task
     */
    public void startTask(final Context context, final String pickCode) {
        // The lookup runs off the main thread, on a fresh thread from Schedulers.newThread(); any
        // emitted value is handed to consumeInteger on the main thread.
        Observable.create((Observable.OnSubscribe<Integer>) subscriber -> {
            startMatchingTask(pickCode, context, subscriber);
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            consumeInteger(integer);
        });
    }

    /**
     * Walks the store's downloading list while holding its lock. Before each task it drops entries
     * of downloadingTasks in state 2, iterating a copy so the removal does not disturb that loop,
     * and it starts the task with the matching pick code only while fewer than two downloads are
     * active. Any exception is caught and ignored, leaving the task unstarted.
     */
    private void startMatchingTask(String pickCode, Context context, Subscriber subscriber) {
        try {
            List<TransferFile> list = getTaskStore().getDownloadingTasks();
            synchronized (list) {
                if (list.size() > 0) {
                    for (TransferFile task : list) {

                        if (downloadingTasks.size() > 0) {
                            ArrayList<TransferFile> tasks = new ArrayList<>();
                            tasks.addAll(downloadingTasks);
                            for (TransferFile transferFile : tasks) {
                                if (transferFile.isStateTwo() && downloadingTasks.contains(transferFile)) {
                                    downloadingTasks.remove(transferFile);
                                }
                            }
                            tasks.clear();
                        }

                        // Example: with one active entry the matching task starts; with two active
                        // entries it is left as it is.
                        if (downloadingTasks.size() < 2) {
                            if (task.getPickcode().equals(pickCode)) {
                                startDownload(context, task);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Start downloading a task.
     */
    private void startDownload(Context context, TransferFile task) {
        // A download starts when on Wi-Fi, when the task has allowNetwork 1, or when
        // isMobileLoadAllowed() is false; otherwise the task is parked in state 3 with the
        // transfer_wait_wifi text. Example: on mobile data with allowNetwork 0 and the setting
        // true, the task goes to state 3.
        if (NetworkUtils.isWifi() || task.getAllowNetwork() == 1 || !SettingUtil.getInstance2().isMobileLoadAllowed()) {
            task.setState(1);
            task.setMsg(context.getString(R.string.download_get_url_wait));
            // The task is added before its downloader starts, so it already counts in the callers'
            // size() < 2 checks while the URL is still being fetched.
            downloadingTasks.add(task);
            notifyRefresh();
            // An existing downloader for the pick code is reused; a new one gets a fresh
            // DownloadInfoDao, which also replaces the static dbHelper.
            FileDownloader downloader = downloaderMap.get(task.getPickcode());
            if (downloader == null) {
                dbHelper = new DownloadInfoDao(context);
                downloader = new FileDownloader(task, dbHelper, getExecutor());
                downloaderMap.put(task.getPickcode(), downloader);
            }
            // A downloader that is already running is not started a second time.
            if (!downloader.isRunning()) {
                downloader.startDownloading(downloadListener);
            }
            updateNotification();
        } else {
            task.setState(3);
            task.setMsg(context.getString(R.string.transfer_wait_wifi));
            notifyRefresh();
        }

    }

    /***
     * 设置上层
     */
    public void setRefreshListener(Refreshable refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Applies the same network rule and downloader setup as startDownload, but the task becomes
     * currentTask instead of joining downloadingTasks, and no refresh or notification is sent when
     * it starts.
     */
    public void prepareTask(Context context, TransferFile task) {
        if (NetworkUtils.isWifi() || task.getAllowNetwork() == 1 || !SettingUtil.getInstance2().isMobileLoadAllowed()) {
            task.setState(1);
            task.setMsg(context.getString(R.string.download_get_url_wait));
            currentTask = task;
            FileDownloader downloader = downloaderMap.get(task.getPickcode());
            if (downloader == null) {
                dbHelper = new DownloadInfoDao(context);
                downloader = new FileDownloader(task, dbHelper, getExecutor());
                downloaderMap.put(task.getPickcode(), downloader);
            }
            if (!downloader.isRunning()) {
                downloader.startDownloading(downloadListener);// 开始执行下载任务
            }
        } else {
            task.setState(3);
            task.setMsg(context.getString(R.string.transfer_wait_wifi));
            notifyRefresh();
        }
    }

    /**
     * 续传文件
     */
    public void resumeCurrentTask() {
        // Hands the current task back to the store as a normal, non-open task. If a slot is free
        // it is set to state 1 and counted in downloadingTasks while its running downloader is
        // left alone; if two downloads are busy it becomes state 3 and its downloader is stopped.
        TransferFile task = currentTask;
        if (task != null) {
            task.setOpen(false);
            getTaskStore().addTask(task);
            if (downloadingTasks.size() < 2) {
                task.setState(1);
                downloadingTasks.add(task);
            } else {
                task.setState(3);
                notifyRefresh();
                FileDownloader dl = downloaderMap.get(task.getPickcode());
                if (dl != null) {
                    dl.stop();
                }
            }
        }
    }

    /**
     * cancel downloading task.
     */
    public synchronized void cancelTask(Context context, String pickCode) {
        // Looks up the task by pick code in AppManager.transferFiles and handles only the first
        // match. A task in state 5, which handleFinish sets on completion, keeps its state, and
        // any other task becomes state 2; if it was active, its slot is freed and its downloader
        // stopped.
        for (TransferFile task : AppManager.transferFiles) {
            if (TextUtils.equals(pickCode, task.getPickcode())) {

                if (!task.isStateFive()) {
                    task.setState(2);
                }

                if (downloadingTasks.contains(task)) {
                    downloadingTasks.remove(task);
                    notifyRefresh();
                    updateNotification();
                    FileDownloader dl = downloaderMap.get(pickCode);
                    if (dl != null) {
                        dl.stop();
                    }
                }
                break;
            }
        }
        // This runs even when no task matched, so a waiting task may take any freed slot.
        scheduleRefresh();
    }

    /**
     * restart downloading task.
     */
    public synchronized void restartTask(final Context context, final String pickCode) {
        // Runs on its own thread because it sleeps. Only a task that is currently in
        // downloadingTasks is restarted: it is stopped, and after three seconds startDownload runs
        // again with the same task and cached downloader. The store list stays locked during the
        // sleep, and any exception, including interruption, is ignored.
        new Thread() {
            @Override
            public void run() {
                try {
                    List<TransferFile> list = getTaskStore().getDownloadingTasks();
                    synchronized (list) {
                        if (list.size() > 0) {
                            for (TransferFile task : list) {
                                if (task.getPickcode().equals(pickCode)) {
                                    if (!task.isStateFive()) task.setState(2);
                                    if (downloadingTasks.contains(task)) {
                                        downloadingTasks.remove(task);
                                        notifyRefresh();
                                        updateNotification();
                                        FileDownloader dl = downloaderMap.get(pickCode);
                                        if (dl != null) {
                                            dl.stop();
                                        }
                                        TimeUnit.SECONDS.sleep(3);
                                        startDownload(context, task);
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
     * start waiting tasks from downloadingTasks.
     */
    public synchronized void startNextTasks(Context context) {

        // Starts tasks in state 3 in store order until two downloads are active, stopping at the
        // first check that finds two, and skips tasks in other states. Each start follows a 5 ms
        // sleep taken while the store list and this manager are both locked.
        List<TransferFile> list = getTaskStore().getDownloadingTasks();
        synchronized (list) {
            for (TransferFile task : list) {
                if (downloadingTasks.size() < 2) {
                    if (task.isStateThree()) {
                        try {
                            TimeUnit.MILLISECONDS.sleep(5);
                        } catch (InterruptedException e) {
                        }
                        startDownload(context, task);
                        continue;
                    }
                } else {
                    break;
                }
            }
        }

    }

    /**
     * Routes messages by their what code: 1 sets state 4, 2 is progress, 3 is an error, 4 is a
     * completion, 5 only refreshes and 8 is a removal; other codes are ignored. TransferListener
     * posts codes 2, 3, 4 and 8.
     */
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                TransferFile task = (TransferFile) msg.obj;
                task.setState(4);
                notifyRefresh();
                break;
            }
            case 2: {
                // progress
                TransferFile task = (TransferFile) msg.obj;
                DownloadObserver observer = DiskApplication.getInstance().getDownloadObserver();
                if (observer != null) {
                    observer.onDownloadUpdate(task);
                }
                showProgressNotification(msg);
                break;
            }
            case 3: {
                // error: count the failure and start the next pending download
                handlePause(msg);
                TransferFile task = (TransferFile) msg.obj;
                // The task is removed from the transfer view before observers are told about it.
                DiskApplication.getInstance().getTransferView().removeFile(task);
                DownloadObserver observer = DiskApplication.getInstance().getDownloadObserver();
                SelectedItemStore.getInstance().setVideoCount(SelectedItemStore.getInstance().getVideoCount() + 1); // the store counts failures as videoCount (PhotoDownloadFragmentDialog)
                if (observer != null) {
                    observer.onDownloadUpdate(task);
                }
                // The head of the pending RemoteFile list is added to the download manager, so
                // each error or completion feeds at most one pending file.
                List pending = DiskApplication.getInstance().getPendingDownloads();
                if (pending.size() > 0) {
                    RemoteFile next = (RemoteFile) pending.get(0);
                    DiskApplication.getInstance().getDownloadManager().addTask(next, true);
                    pending.remove(0);
                }
                break;
            }
            case 4: {
                // finished: count the success and start the next pending download
                handleFinish(msg);
                TransferFile task = (TransferFile) msg.obj;
                SelectedItemStore.getInstance().setPhotoCount(SelectedItemStore.getInstance().getPhotoCount() + 1); // the store counts successes as photoCount
                DownloadObserver observer = DiskApplication.getInstance().getDownloadObserver();
                if (observer != null) {
                    observer.onDownloadUpdate(task);
                }
                List pending = DiskApplication.getInstance().getPendingDownloads();
                // onQueueEmpty fires only when nothing was pending at this point; the size is read
                // before the next file is taken, so taking the last pending file does not trigger
                // it.
                if (pending.size() == 0) {
                    DownloadQueueListener queueListener = DiskApplication.getInstance().getQueueListener();
                    if (queueListener != null) {
                        queueListener.onQueueEmpty();
                    }
                }
                if (pending.size() > 0) {
                    RemoteFile next = (RemoteFile) pending.get(0);
                    DiskApplication.getInstance().getDownloadManager().addTask(next, true);
                    pending.remove(0);
                }
                break;
            }
            case 5:
                notifyRefresh();
                break;
            case 8:
                handleRemove(msg);
                break;
        }
    }

    /**
     * Deletes the resume record for the pick code and temp path if one exists, and for folders
     * also the folder row in DownloadFolderDao; the task lists themselves are not touched.
     */
    private void removeTaskRecord(TransferFile task) {
        if (dbHelper == null) {
            dbHelper = new DownloadInfoDao(context);
        }
        if (dbHelper.exists(task.getPickcode(), task.generateTempPath())) {
            Logger.info("断点表中存在记录,删除");
            dbHelper.delete(task.getPickcode(), task.generateTempPath());
        }

        if (task.isFolder()) {
            getRecordDb().deleteTask(task.getPickcode());
        }
    }

    /**
     * Records are always deleted. A task that is not open is also taken out of downloadingTasks by
     * pick code, after which scheduleRefresh may start a waiting task; when no downloads are
     * active, only the notification is updated.
     */
    protected void handleRemove(Message msg) {
        TransferFile task = (TransferFile) msg.obj;
        removeTaskRecord(task);
        if (!task.isOpen()) {
            Logger.info("移除下载任务" + task.getFileName());
            if (downloadingTasks != null && downloadingTasks.size() > 0) {
                // The loop stops after the first match; because the list is copy-on-write,
                // removing an entry while iterating does not throw.
                for (TransferFile mRunningTask : downloadingTasks) {
                    if (mRunningTask.getPickcode().equals(task.getPickcode())) {
                        downloadingTasks.remove(mRunningTask);
                        break;
                    }
                }
                Logger.info("刷新下载队列");
                scheduleRefresh();
            } else {
                updateNotification();
            }
        }
    }

    /***
     * 稍微慢点刷新下载任务列表
     */
    public void scheduleRefresh() {
        // Updates the notification now, then on a new thread waits 10 ms, starts waiting tasks and
        // refreshes the listeners. startNextTasks is synchronized, so it waits for any other
        // synchronized call on this manager to finish.
        updateNotification();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    TimeUnit.MILLISECONDS.sleep(10);
                } catch (InterruptedException e) {
                }
                startNextTasks(context);
                notifyRefresh();
            }
        }.start();
    }

    /**
     * Display download notification.
     */
    private void showProgressNotification(Message msg) {
        // If any checked item in the transfer view is in state 1, the first such item replaces the
        // message's task, so the notification shows that item; if the chosen task is not in state
        // 1, nothing is shown.
        TransferFile task = (TransferFile) msg.obj;
        List<TransferFile> list = DiskApplication.getInstance().getTransferView().getCheckedItems();
        if (!list.isEmpty()) {
            for (TransferFile t : list) {
                if (t.isStateOne()) {
                    task = t;
                    break;
                }
            }
        }
        if (!task.isStateOne()) return;
        // Open tasks report through refreshListener with code 4 along with their percent and size;
        // other tasks update the system notification.
        if (task.isOpen()) {
            if (refreshListener != null) {
                refreshListener.refresh(4, task.getPercent(), task.getFileSize(), task);
            }
        } else {
            Context appContext = context;
            int taskCount = AppManager.countPendingTransfers();
            String tickerText = context.getString(R.string.message_notify_msg, taskCount);
            String contentTitle = context.getString(R.string.message_notify_msg, taskCount);
            // Example: a null or empty velocity with percent 0.427 gives "0kb/s , 42%"; the int
            // cast truncates rather than rounds.
            String contentText = (task.getVelocity() != null && !"".equals(task.getVelocity()) ? task.getVelocity() : "0kb/s") + " , " + (int) (task.getPercent() * 100.0) + "%";

            NotificationHelper.showProgressNotify(appContext, tickerText, contentTitle, 20111109, TransferActivity.class, 1101, contentText);
            notifyRefresh(11112);
            // When this is the only pending transfer and it reads 100%, the notification id that
            // updateNotification uses for the finished summary is cancelled.
            if (taskCount == 1 && (int) (task.getPercent() * 100.0) == 100) {
                NotificationHelper.cancelNotification(context, 20111112);
            }
        }

    }

    /**
     * 添加刷新界面监听器
     */
    public synchronized void addRefreshListener(Refreshable listener) {
        if (listener != null) {
            refreshListeners.add(listener);
        }
    }

    /**
     * 移除刷新界面监听器
     */
    public synchronized void removeRefreshListener(Refreshable listener) {
        if (listener != null) {
            refreshListeners.remove(listener);
        }
    }

    /**
     * 通知刷新
     */
    private void notifyRefresh(Object... task1) {
        // Each listener gets refresh(11111) when this is called with no arguments and
        // refresh(11112) when it is called with any argument; the argument values are never read,
        // so notifyRefresh(11112) yields 11112.
        if (refreshListeners != null) {
            if (task1.length == 0) {
                for (Refreshable refreshable : refreshListeners) {
                    refreshable.refresh(11111);
                }
            } else {
                for (Refreshable refreshable : refreshListeners) {
                    refreshable.refresh(11112);
                }
            }
        }
    }

    /**
     * Handle pause state.
     */
    protected void handlePause(Message msg) {
        // Sets state 4. An open task only reports its message text to refreshListener with code 6.
        // Any other task is dropped from downloadingTasks, the entry AppManager.findDownloadTask
        // returns is also set to state 4, and scheduleRefresh lets a waiting task take the slot.
        TransferFile task = (TransferFile) msg.obj;
        task.setState(4);
        if (task.isOpen()) {
            if (refreshListener != null) {
                refreshListener.refresh(6, task.getMsg(), task);
            }
        } else {
            // The loop has no break, so every entry with the pick code is removed, not just the
            // first.
            for (TransferFile t : downloadingTasks) {
                if (task.getPickcode().equals(t.getPickcode())) {
                    downloadingTasks.remove(t);
                }
            }
            TransferFile activityTask = AppManager.findDownloadTask(task.getPickcode());
            if (activityTask != null)
                activityTask.setState(4);

            //更换上层状态
            scheduleRefresh();

        }
    }

    /**
     * Handles a finished download.
     */
    private void handleFinish(Message msg) {
        // The temp file is renamed to the final path only when getTsDownloadCount() is 0 or less,
        // and the rename result is only logged. The task is then marked state 5 with percent 1.0
        // and the current time, passed to the store's taskCompleted, and its downloader and slot
        // are released before the listeners are told.
        TransferFile task = (TransferFile) msg.obj;
        if (task.getTsDownloadCount() <= 0) {
            boolean renameStatus = renameTaskFile(task);
            Logger.info("TransferService: handlerDownloadFinish: reFileNameOnFinish=" + renameStatus);
        }
        // index moves from 1, set by TransferListener, to 2 and then 5; the final value appears in
        // the log message at the end.
        task.index = 2;

        task.setState(5);

        task.setDate(System.currentTimeMillis());
        task.setPercent(1.0);
        getTaskStore().taskCompleted(task);
        downloaderMap.remove(task.getPickcode());
        downloadingTasks.remove(task);
        task.index = 5;
        //通知刷新
        notifyRefresh();

        //扫描媒体文件
        CommonUtils.scanMediaFile(context, task.getSavePath());

        //如果在界面上
        if (task.isOpen()) {
            //通知界面刷新
            if (refreshListener != null) {
                refreshListener.refresh(5, task);
            }
        } else {
            //更换上层状态
            scheduleRefresh();
        }

        LogUtil.logExceptionWithMessage("Download-" + task.index,
                new Exception("" + task.toString()),TransferReportException.DOWNLOAD_TYPE);
    }

    /**
     * 暂停或者关闭下载任务
     */
    public void stopService(String pickCode) {
        // Tears down all transfer state. Uploads are cleared when the controller reports some in
        // progress, which also sets LoginCache's uploading flag; the task list is saved before it
        // is cleared; every downloader is stopped; and the controller, listener and store are
        // reset so later calls build them again. The pickCode argument is not read.
        Logger.info("=======stopTransferService...");
        if (isControllerBusy()) {

            getTransferController().clearAll();

            LoginCache.setFileUploading(true);
        }
        AppManager.uploadQueue.clear();
        // The save has to happen before transferFiles is cleared a few lines below, or nothing
        // would be stored.
        statusDb.saveTasks(AppManager.transferFiles);
        for (Map.Entry<String, FileDownloader> entry : downloaderMap.entrySet()) {
            FileDownloader dl = entry.getValue();
            dl.stop();
        }
        downloaderMap.clear();
        downloadingTasks.clear();
        AppManager.transferFiles.clear();
        finishedCount = 0;
        uploadController = null;
        refreshListener = null;
        taskStore = null;
    }

    /**
     * 开始传输任务
     */
    public void startTransfer(Context context) {

        // Resumes waiting uploads, then re-requests each task in state 1 through startTask, which
        // applies the two-slot check on its own thread.
        Logger.info("===========transfer=========startTransfer==");

        //执行上传等待任务
        getTransferController().resumeAllUploading();

        //执行下载任务
        for (TransferFile task : AppManager.transferFiles) {
            if (task.isStateOne()) {
                startTask(context, task.getPickcode());
            }
        }
    }

    /**
     * 主动刷新上传等待栈
     */
    public void syncController() {
        getTransferController().resumeAllUploading();
    }

    /**
     * 后台传输任务是否在执行
     */
    public boolean hasActiveTransfers() {
        // True when any task is in state 1 or 3, or when the upload controller has uploads
        // running.
        boolean hasDownloadReadyOrLoading = hasPendingTasks();
        return hasDownloadReadyOrLoading || isControllerBusy();
    }

    /**
     * 真正工作的任务
     */
    public boolean isControllerBusy() {
        return getTransferController().hasUploadingTasks();
    }

    /**
     * 将要工作的任务
     */
    public boolean hasPendingTasks() {
        // An empty list gives false; otherwise the method returns at the first task in state 1 or
        // 3.
        if (AppManager.transferFiles.size() < 1) {
            return false;
        }
        for (TransferFile task : AppManager.transferFiles) {
            if (task.isStateOne() || task.isStateThree()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 暂停后台传输任务
     */
    public synchronized void pauseTransfer(boolean isPauseAll) {

        Logger.info("===========transfer=========pauseTransfer==");

        // Pausing everything sets every store task to state 2. Otherwise the upload queue loses
        // its head, and calling demoteFirstTask twice moves the first two active downloads to
        // waiting state 3.
        if (isPauseAll) {
            getTransferController().pauseAll();
            pauseAllTasks();
        } else {
            getTransferController().dequeueHead();
            demoteFirstTask();
            demoteFirstTask();
        }
    }

    /**
     * Takes the pick code of the first active download, finds that task in
     * AppManager.transferFiles, sets it to state 3 and, if it is still active, frees its slot and
     * stops its downloader. Because the slot is freed, a second call reaches the next active
     * download; if the pick code is not in transferFiles, nothing is removed and a second call
     * finds the same entry.
     */
    private void demoteFirstTask() {
        if (downloadingTasks.size() > 0) {
            String pickCode = downloadingTasks.get(0).getPickcode();
            for (TransferFile task : AppManager.transferFiles) {
                if (task.getPickcode().equals(pickCode)) {
                    task.setState(3);
                    if (downloadingTasks.contains(task)) {
                        downloadingTasks.remove(task);
                        notifyRefresh();//通知刷新
                        updateNotification();
                        FileDownloader dl = downloaderMap.get(pickCode);
                        if (dl != null) {
                            dl.stop();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 继续后台传输任务
     */
    public synchronized void resumeTransfer() {

        Logger.info("===========transfer=========resumeTransfer==");

        // Refreshes the upload queue, and schedules starting waiting downloads only when a slot is
        // free.
        getTransferController().refreshIfQueueEmpty();

        if (downloadingTasks.size() < 2) {
            scheduleRefresh();
        }
    }


    public void deleteDownloadTasks(final ArrayList<TransferFile> files, final boolean isDeleteFile) {

        // The deletion work runs on a new thread.
        new Thread(() -> deleteTasksInBackground(files, isDeleteFile)).start();
    }

    /**
     * Under the transferFiles lock, first marks every file with the removeLocal flag and moves
     * states 1 and 3 to state 2. Then, for each file, it removes the downloader from the map and
     * either calls the downloader's delete with the shared listener or, when there is no
     * downloader, deletes the records directly.
     */
    private void deleteTasksInBackground(ArrayList<TransferFile> files, boolean isDeleteFile) {
        synchronized (AppManager.transferFiles) {
            for (TransferFile file : files) {
                file.setRemoveLocal(isDeleteFile);
                if (file.isStateOne() || file.isStateThree()) {
                    file.setState(2);
                }
            }
            for (TransferFile task : files) {
                Logger.debug((Object) "deleteDownloadTask 删除下载任务");
                String pickCode = task.getPickcode();
                FileDownloader dl = downloaderMap.get(pickCode);
                downloaderMap.remove(pickCode);
                if (dl != null) {
                    dl.delete(downloadListener);
                } else {
                    removeTaskRecord(task);
                }
                DiskApplication.getInstance().getTransferView().addFileOption(task, false);
            }
            updateNotification();
            notifyRefresh();
        }
        // Files are removed from the view outside the lock, and only when local files are deleted
        // as well.
        if (isDeleteFile) {
            DiskApplication.getInstance().getTransferView().removeFiles(files);
        }
    }

    /**
     * 清除当前任务
     */
    public void clearCurrentTask() {
        // Runs on a new thread and locks the current task object, rereading currentTask inside the
        // lock so a clear that has already set it to null does nothing. The task is added to the
        // view's options with true, where list deletion passes false.
        new Thread() {
            @Override
            public void run() {
                super.run();
                TransferFile current = currentTask;
                if (current != null) {
                    synchronized (current) {
                        TransferFile task = currentTask;
                        if (task != null) {
                            FileDownloader dl = downloaderMap.get(task.getPickcode());
                            if (dl != null) {
                                dl.delete(downloadListener);
                            } else {
                                removeTaskRecord(task);
                            }
                            downloaderMap.remove(task.getPickcode());
                            DiskApplication.getInstance().getTransferView().addFileOption(task, true);
                            currentTask = null;
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 开始所有下载任务
     */
    public void startAllTasks() {
        // Walks the store list. While fewer than two downloads are active, each task is set to
        // state 1, with removeTask called on a state change, and is started if it is not already
        // active; once two are active, inactive tasks are set to state 3 instead. Example: on
        // Wi-Fi, three idle tasks give two started and one waiting. The list lock is taken per
        // task, not for the whole loop.
        List<TransferFile> list = getTaskStore().getDownloadingTasks();
        if (list.size() > 0) {
            for (TransferFile task : list) {
                synchronized (list) {
                    if (downloadingTasks.size() < 2) {
                        if (!task.isStateOne()) {
                            task.setState(1);
                            task.removeTask();
                        }
                        if (!downloadingTasks.contains(task)) {
                            startDownload(context, task);
                        }
                        continue;
                    } else {
                        if (!downloadingTasks.contains(task)) {
                            if (!task.isStateThree()) {
                                task.setState(3);
                                task.removeTask();
                            }
                        }
                    }
                }
            }
            notifyRefresh();
            updateNotification();
        }
    }

    /**
     * 暂停所有下载任务
     */
    public void pauseAllTasks() {
        // Every store task is set to state 2 with removeTask called, and active tasks are also
        // dropped from downloadingTasks and stopped; their downloaders stay in downloaderMap, so a
        // later start reuses them.
        List<TransferFile> list = getTaskStore().getDownloadingTasks();
        if (list.size() > 0) {
            for (TransferFile task : list) {
                synchronized (list) {
                    if (downloadingTasks.contains(task)) {
                        downloadingTasks.remove(task);
                        FileDownloader dl = downloaderMap.get(task.getPickcode());
                        if (dl != null) {
                            dl.stop();
                        }
                    }
                    task.setState(2);
                    task.removeTask();
                }
            }
            updateNotification();
            notifyRefresh();
        }
    }

    /**
     * Handle share intent
     */
    public boolean handleShareIntent(Context context, Intent intent) {
        // SEND and SEND_MULTIPLE intents that carry a stream become upload tasks; without a
        // stream, any EXTRA_TEXT is opened in a post screen through ShareIntentBuilder. Intents
        // with a file or content scheme go through handleUriScheme. The stream branch returns true
        // even when every file was skipped.
        boolean isUploadFile = false;
        if (intent == null) {
            return false;
        }
        if (intent.getAction() != null && (intent.getAction().equals(Intent.ACTION_SEND) || intent.getAction().equals(Intent.ACTION_SEND_MULTIPLE))) {
            String type = intent.getType();

            //多文件添加和单文件添加
            ArrayList<Uri> fileUriArray = new ArrayList<Uri>();
            Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
                // SEND_MULTIPLE supplies a list and SEND a single Uri; the failing cast is what
                // tells the two apart.
                Object extra = extras.get(Intent.EXTRA_STREAM);
                try {
                    fileUriArray = (ArrayList<Uri>) extra;
                } catch (ClassCastException e) {
                    Uri result = (Uri) extra;
                    fileUriArray.add(result);
                }


                if (AppManager.uploadQueue.size() == 0) {
                    DiskApplication.getInstance().getUploadControllerHolder().getUploadController(); // makes the upload controller ready (loaded on first use)
                }


                for (int i = 0; i < fileUriArray.size(); i++) {
                    Uri uri = fileUriArray.get(i);


                    String filePath = UriPathResolver.getPath(context, uri);
                    File file = new File(filePath);
                    // Files under the app's own data directory are never uploaded.
                    if (isPrivateAppFile(context, file)) {
                        continue;
                    }
                    file.getPath();
                    String fileName = file.getName();
                    // 图片没有扩展名时补上 .jpg
                    int dotIndex = fileName.lastIndexOf(".");
                    // Example: an image/png share named "photo" becomes "photo.jpg", and one named
                    // "photo." becomes "photo..jpg".
                    if ((dotIndex == -1 || dotIndex == fileName.length() - 1) && type != null && type.startsWith("image")) {
                        fileName += ".jpg";
                    }

                    UploadFile mUploadFile = new UploadFile("1", "0", file.getPath(), fileName);
                    // Duplicates are detected by the task id of the new UploadFile.
                    if (AppManager.hasUploadTask(mUploadFile.getTaskId())) {
                        continue;
                    }
                    TransferBroadcaster.addUploadTask(context, mUploadFile);
                }
                isUploadFile = true;
            } else {
                String value = extras != null ? extras.getString(Intent.EXTRA_TEXT) : null;
                if (value != null) {
                    new ShareIntentBuilder(context).setShareText(value).setTargetClass(HomePostActivity.class).start();
                }
            }
        } else if ("file".equals(intent.getScheme()) || "content".equals(intent.getScheme())) {
            isUploadFile = handleUriScheme(context, intent.getData());
        }
        return isUploadFile;
    }

    /**
     * 检测从SD卡传入的文件路径是否能够使用
     */
    public boolean handleUriScheme(Context context, Uri uri) {
        boolean isUploadFile = false;
        if (uri == null) {
            return false;
        }
        String filePath = null;
        if ("file".equals(uri.getScheme())) {
            filePath = Uri.decode(uri.toString().replace("file://", ""));
        } else if ("content".equals(uri.getScheme())) {
            filePath = UriPathResolver.getPath(context, uri);
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        Logger.info("=======checkSchemeFile==== " + filePath);
        File file = new File(filePath);
        Logger.info("=======file==== " + file);
        if (!file.exists() || !file.isFile()) {
            return false;
        }
        if (!file.canRead()) {
            return false;
        }
        if (isPrivateAppFile(context, file)) {
            return false;
        }
        UploadFile mUploadFile = new UploadFile("1", "0", file.getPath(), file.getName());
        if (AppManager.hasUploadTask(mUploadFile.getTaskId())) {
            return false;
        }
        TransferBroadcaster.addUploadTask(context, mUploadFile);
        isUploadFile = true;
        return isUploadFile;
    }

    /**
     * Decodes percent-encoding, then requires an existing, readable regular file that is not
     * already queued before broadcasting an upload task.
     */
    public void handleFilePath(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        filePath = Uri.decode(filePath);
        Logger.info("=======checkSchemeFile==== " + filePath);
        File file = new File(filePath);
        Logger.info("=======file==== " + file);
        if (!file.exists() || !file.isFile()) {
            return;
        }
        if (!file.canRead()) {
            return;
        }
        UploadFile mUploadFile = new UploadFile("1", "0", file.getPath(), file.getName());
        if (AppManager.hasUploadTask(mUploadFile.getTaskId())) {
            return;
        }
        TransferBroadcaster.addUploadTask(context, mUploadFile);
    }


    /**
     * Renames the temporary file of a finished download to its final name.
     *
     * @param task task
     */
    public boolean renameTaskFile(TransferFile task) {
        // Returns false when the temp file is missing or not a regular file; otherwise it returns
        // the result of File.renameTo, which can also be false.
        String path = task.generateTempPath();
        File tempFile = new File(path);
        if (tempFile.exists() && tempFile.isFile()) {
            //change file name
            return tempFile.renameTo(new File(task.generateFinishPath()));
        }
        return false;
    }

    /**
     * Created lazily without locking; stopService drops it so the next call builds a new one.
     */
    public UploadController getTransferController() {
        if (uploadController == null) {
            uploadController = new UploadController();
        }
        return uploadController;
    }

    /**
     * With pending transfers, the finished summary is cancelled and the progress notification
     * shows the count. With none, the progress notification is cancelled and, if finishedCount is
     * positive, a summary with that count is shown once and the counter is reset. Exceptions are
     * printed and ignored.
     */
    final void updateNotification() {
        try {
            int taskCount = AppManager.countPendingTransfers();
            Logger.info("updateDownloadNotification count:" + taskCount);
            if (taskCount > 0) {
                NotificationHelper.cancelNotification(context, 20111112);
                String tickerText = context.getString(R.string.message_notify_msg, taskCount);
                Logger.info("updateDownloadNotification count:" + tickerText);
                NotificationHelper.showTransferNotify(context, tickerText, tickerText, 20111109, TransferActivity.class, 1101);
            } else {
                NotificationHelper.cancelNotification(context, 20111109);
                if (taskCount == 0 && finishedCount > 0) {
                    NotificationHelper.showIntentNotify(context, context.getString(R.string.message_download_end_finish) + " " + context.getString(R.string.message_download_finish, "" + finishedCount),
                            context.getString(R.string.message_download_end_finish), context.getString(R.string.message_download_finish, "" + finishedCount), 20111112, TransferActivity.class, 1101);
                    finishedCount = 0;//清空已经完成提示
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetched from the application's download manager on first use, and again after stopService
     * clears it.
     */
    final DownloadProvider getTaskStore() {
        if (taskStore == null) {
            taskStore = DiskApplication.getInstance().getDownloadManager().getStateEvent();
        }
        return taskStore;
    }

    private static void consumeInteger(Integer integer) {

    }

    /**
     * Compares canonical paths, which resolve symlinks and ".." segments first; a match is the
     * data directory itself or anything beneath it. Example: a dataDir of /data/data/x matches
     * /data/data/x/f but not /data/data/xy. An IOException counts as a match.
     */
    private static boolean isPrivateAppFile(Context context, File file) {
        try {
            String target = file.getCanonicalPath();
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Double-checked lazy creation locked on this instance; removeTaskRecord uses it only for
     * folder tasks.
     */
    private DownloadFolderDao getRecordDb() {
        if (recordDb == null) {
            synchronized (this) {
                if (recordDb == null) {
                    recordDb = new DownloadFolderDao(DiskApplication.getInstance());
                }
            }
        }

        return recordDb;
    }

}
