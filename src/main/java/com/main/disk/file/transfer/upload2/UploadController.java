/*
 * Manages a list of upload tasks and lets only one task at a time be actively sent, tracked by
 * pendingQueue. TransferUploadBusiness (taskDb) stores the tasks and starts, resumes or cancels
 * the real transfer, and it receives uploadCallback for each task it starts. onUploadEvent takes
 * an integer event code in args[0], updates notifications and listeners, and then passes a result
 * code to callbackHandler when one is set. After a finish, pause or delete, refreshQueue fills the
 * empty slot with the next waiting task. Public entry points set the paused and cancelled flags,
 * and the worker-thread loops check those flags so they can stop early.
 */
package com.main.disk.file.transfer.upload2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.log.Logger;
import com.main.common.cache.MemoryCache;
import com.main.common.component.base.a.TransferReportException;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.LogUtil;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NotificationHelper;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.transfer.manager.TransferNotifier;
import com.main.disk.file.transfer.model.TaskEvent;
import com.main.disk.file.transfer.upload.TransferUploadBusiness;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadController {

    private Context context;
    /**
     * Every addition in this class first checks that the queue is empty, except startAllOnThread,
     * which only iterates over it. So the queue normally holds one task, and its head is the
     * active upload returned by getCurrentFile.
     */
    private ConcurrentLinkedQueue<UploadFile> pendingQueue;
    /**
     * Stores task records and drives the transfers: startUpload, resumeUpload and cancelUpload all
     * take a task id or task from here.
     */
    private TransferUploadBusiness taskDb;
    private TransferCallback uploadCallback;
    /**
     * Set by startUploadList, startAll, pauseAll, clearAll and cancelAll, and read by loops
     * running on threads this class starts.
     */
    private transient boolean cancelled, paused;

    /**
     * Static, so all instances share it. It is incremented for each finished task, shown in the
     * finish notification by updateNotification when nothing is pending, and then reset there or
     * in clearAll.
     */
    public static int finishedCount = 0;
    /**
     * Optional; when non-null, each onUploadEvent call that runs to its end sends it one message
     * whose what is the result code.
     */
    private Handler callbackHandler;
    /**
     * Static and created only by a constructor running on the main thread, so it stays null until
     * a controller is built there.
     */
    private static Handler uiHandler;

    private List<UploadFile> allTasks;
    /**
     * Loaded at construction; this class only logs its size and clears it.
     */
    private List<UploadFile> finishedTasks;

    public UploadController() {
        // The callback is bound to this instance before any upload can start.
        uploadCallback = new TaskCallbackAdapter(this);
        pendingQueue = new ConcurrentLinkedQueue<UploadFile>();
        context = DiskApplication.getInstance();
        paused = false;
        cancelled = false;

        // A Handler attaches to the current thread's looper, so it is only created on the main
        // thread, where postDelayedCheck's delayed messages will be delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            uiHandler = new UploadHandler();
        }

        taskDb = new TransferUploadBusiness();
        // Both lists are read from storage synchronously on the constructing thread.
        allTasks = taskDb.getWaitingTasks();
        finishedTasks = taskDb.getFinishedTasks();
    }

    /**
     * Searches AppManager.uploadQueue rather than allTasks and starts only the first task whose id
     * matches; a null id or an id with no match does nothing.
     */
    public void startUploadById(String id) {
        if (id == null) {
            return;
        }

        for (UploadFile task : AppManager.uploadQueue) {
            if (task != null && id.equals(task.getTaskId())) {
                startUpload(task);
                break;
            }
        }
    }

    /**
     * The flags are cleared before the thread starts, so a cancel or pause from earlier does not
     * stop this batch.
     */
    public void startUploadList(final List<String> ids) {
        paused = false;
        cancelled = false;
        taskDb.setSyncEnabled(false);

        new Thread(() -> enqueueUploads(ids)).start();
    }

    /**
     * Runs on a worker thread. Ids missing from AppManager.uploadQueue are skipped silently, and
     * duplicate ids map to the same task.
     */
    private void enqueueUploads(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }

        // Create a map for quick lookup of available tasks
        Map<String, UploadFile> map = new HashMap<>();
        // Later tasks with the same id replace earlier ones in the map, so each id resolves to the
        // last matching task.
        for (UploadFile task : AppManager.uploadQueue) {
            map.put(task.getTaskId(), task);
        }

        UploadFile start = null;
        int counter = 0;

        for (final String id : ids) {
            UploadFile task = map.get(id);
            if (task != null) {
                // Cancellation is checked only when an id matches; it clears every stored task and
                // abandons the rest of the list.
                if(cancelled){
                    taskDb.clearAllTasks();
                    break;
                }

                // Only tasks that enqueue accepts get state 3, and the first of them is remembered
                // as the one to start.
                if (taskDb.enqueue(task)) {
                    Logger.info("delete upload startUpload");
                    task.setState(3);
                    if (start == null) start = task;
                }
            }

            // Send progress every 10 tasks (but not during pause or cancel)
            if (!paused && !cancelled && (++counter % 10 == 0)) {
                onUploadEvent(new Object[]{30102});
            }
        }

        MemoryCache.getInstance().remove("upload_file_list");
        map.clear();

        if (!paused && !cancelled) {
            onUploadEvent(new Object[]{30102});
        }

        // Start the first task in pending queue if not already running
        if (start != null && !cancelled && pendingQueue.size() < 1) {
            // Offline, the task stays queued with state 3 and nothing is started.
            if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance().getApplicationContext())) {
                return;
            }

            start.setState(1);
            pendingQueue.add(start);
            showReadyNotification(start);
            taskDb.startUpload(start, uploadCallback);
        }
    }

    /**
     * Removes the task from the finished list and then enqueues it again. If enqueue accepts it,
     * an event fires and the task either takes the empty slot or waits with state 3. Offline with
     * an empty slot, it returns after the event with its state unchanged.
     */
    private void startUpload(UploadFile item) {
        taskDb.removeFinished(item);
        if (taskDb.enqueue(item)) {
            onUploadEvent(new Object[]{30102});
            if (pendingQueue.size() < 1) {
                if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance().getApplicationContext())) {
                    return;
                }

                showReadyNotification(item);
                item.setState(1);
                pendingQueue.add(item);
                taskDb.startUpload(item, uploadCallback);
            } else {
                item.setState(3);
            }
        }
    }


    /**
     * Formats the pending count from AppManager into both ticker and message. It uses notification
     * id 20111108, the same id that progress updates and updateNotification use, so these
     * notifications replace one another.
     */
    private void showReadyNotification(UploadFile item) {
        int count = AppManager.countPendingDownloads();
        String msg = context.getString(R.string.message_notify_upload_msg, count);
        String ticker = context.getString(R.string.message_notify_upload_msg, count);
        String text = context.getString(R.string.transfer_ready_upload);
        NotificationHelper.showProgressNotify(context, ticker, msg, 20111108, TransferActivity.class,
                1102, text);
    }

    /**
     * Each event code carries different arguments: 7 carries the file and an Integer error code, 6
     * the file plus a percent string and an id string, 10 to 12 only the file, and the other codes
     * nothing. back starts at 30101 and each branch may replace it. The branches for 6 and 11
     * return early when cancelled, and then callbackHandler gets no message.
     */
    void onUploadEvent(Object[] args) {
        int state = (Integer) args[0];
        int back = 30101;

        switch (state) {
            case 7:
                Logger.info("FILE_UPLOAD_FINISH");
                UploadFile finishfileInfo = (UploadFile) args[1];

                // With a null file, only the notification and count updates run.
                if (finishfileInfo != null) {
                    onUploadFinished(finishfileInfo, (Integer) args[2]);
                    onTaskChanged(finishfileInfo);
                    TransferNotifier.sendUploadFinish(finishfileInfo);
                }

                updateNotification();
                TransferNotifier.sendUploadCount(finishfileInfo);
                break;
            case 6:
                Logger.info("FILE_UPLOAD_PAUSED");
                UploadFile pausedfileInfo = (UploadFile) args[1];

                String percentStr = (String) args[2];
                String cloudIdStr = (String) args[3];
                if (cancelled) {
                    return;
                }

                // The percent is a fraction; it is stored here before the running check, so paused
                // tasks keep their progress value too.
                pausedfileInfo.setPercent(Double.parseDouble(percentStr));

                // don't show uploading notification if the file isn't running
                if (pausedfileInfo.isRunning()) {
                    if (CommonUtils.isNotEmpty(cloudIdStr)) {
                        pausedfileInfo.setCloudId(cloudIdStr);
                    }
                    pausedfileInfo.getFileName();

                    int count = AppManager.countPendingDownloads();
                    String msg = context.getString(R.string.message_notify_upload_msg, count);
                    String ticker = context.getString(R.string.message_notify_upload_msg, count);

                    StringBuilder sb = new StringBuilder();

                    String cloudId = pausedfileInfo.getCloudId();
                    if (cloudId != null && !"".equals(cloudId)) {
                        sb.append(pausedfileInfo.getCloudId());
                    } else {
                        sb.append("0KB/s");
                    }
                    sb.append(" , ");

                    sb.append((int) (pausedfileInfo.getPercent() * 100)).append("%");

                    NotificationHelper.showProgressNotify(context, ticker, msg, 20111108, TransferActivity.class, 1102, sb.toString());
                }

                // The result code is 30109 whether or not the task is running.
                back = 30109;
                if (!pausedfileInfo.isDone()) {
                    TransferNotifier.sendUploadProgress(pausedfileInfo);
                }

                break;
            case 10:
                Logger.info("FILE_UPLOAD_PAUSED");
                UploadFile pausefileInfo = (UploadFile) args[1];

                if (pausefileInfo != null) {
                    TransferNotifier.sendUploadProgress(pausefileInfo);
                }

                updateNotification();
                break;
            case 12:
                Logger.info("REQUEST_UPLOAD_SERVER_FAIL_FLAG");
                back = 12;
                UploadFile filefailInfo = (UploadFile) args[1];

                // This blocks the calling thread for one second before the task is set to state 4
                // and the slot is refilled.
                delayedPauseTask(filefailInfo);
                updateNotification();
                TransferNotifier.sendUploadCount(filefailInfo);
                LogUtil.logExceptionWithMessage("TransferUploadController error out---",new Exception(filefailInfo.getFileName() + (callbackHandler == null ? "null" : callbackHandler)), TransferReportException.UPLOAD_TYPE);
                break;
            case 11:
                Logger.info("FILE_UPLOAD_RAPIDLY");
                back = 11;
                UploadFile rapidfileInfo = (UploadFile) args[1];
                if (cancelled) {
                    return;
                }
                // Sleeps one second, then does the same bookkeeping as a normal finish.
                finishRapidUpload(rapidfileInfo);

                updateNotification();
                TransferNotifier.sendUploadFinish(rapidfileInfo);
                TransferNotifier.sendUploadCount(rapidfileInfo);
                break;

            // Each of these three codes is echoed back to callbackHandler as its own result code.
            case 30107:
                Logger.info("START_ALL_UPLOADING_QUEUE_STATE_CHANGED");
                back = 30107;
                updateNotification();
                TransferNotifier.requestRefreshCount();
                break;
            case 30108:
                Logger.info("PAUSE_ALL_UPLOADING_QUEUE_STATE_CHANGED");
                back = 30108;
                updateNotification();
                TransferNotifier.requestRefreshCount();
                break;
            case 30104:
                Logger.info("DELETE_UPLOAD_FILE_STATE_CHANGED");
                back = 30104;
                updateNotification();
                TransferNotifier.requestRefreshCount();
                // Posting null tells TaskEvent listeners that something changed without naming a
                // task.
                TaskEvent.post(null);
                break;
            // Codes such as 30102 and 30103 land here and report the default result code 30101.
            default:
                Logger.info("default UPLOAD_STATE_CHANGED");
                updateNotification();
                TransferNotifier.requestRefreshCount();
                break;
        }

        if (callbackHandler != null) {
            Message m = callbackHandler.obtainMessage(back);
            callbackHandler.sendMessage(m);
        }
    }

    /**
     * An interruption is swallowed and the interrupt flag is not restored; the pause still happens
     * after the sleep.
     */
    private void delayedPauseTask(UploadFile task) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        pauseTask(task);
    }

    private void finishRapidUpload(UploadFile task) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

        // Counted before the slot is freed, so a later updateNotification can report this file.
        finishedCount++;
        taskDb.releaseTask(task);
        pendingQueue.remove(task);
        markTaskDeleted(task);
        refreshQueue();
        postDelayedCheck();

        TaskEvent.post(task);
    }

    /**
     * Acts on the first task in allTasks whose id matches. A task that is not queued gets state 2
     * and is enqueued again, then its transfer is cancelled and the slot is refilled. An unknown
     * id does nothing and fires no event.
     */
    public void pauseUploadById(String taskId) {

        for (UploadFile item : allTasks) {
            if (item.getTaskId().equals(taskId)) {
                if (!item.isQueued()) {
                    item.setState(2);
                    item.enqueue();
                }

                removeFromQueue(item);
                refreshQueue();
                onUploadEvent(new Object[]{30103});
                break;
            }
        }
    }

    /**
     * The cancel is sent to taskDb even when the task is not the active one; removal from the slot
     * is a no-op for other tasks.
     */
    private void removeFromQueue(UploadFile task) {
        taskDb.cancelUpload(task.getTaskId());

        if (pendingQueue.size() > 0) {
            pendingQueue.remove(task);
        }
    }

    /**
     * The order matters: the transfer is stopped before the record is deleted, and the slot is
     * refilled before listeners are told.
     */
    public void deleteUpload(UploadFile task) {

        removeFromQueue(task);
        taskDb.deleteTask(task);
        task.isCover();
        refreshQueue();
        onUploadEvent(new Object[]{30104});
    }

    /**
     * cancelled is set synchronously, before any background work, so a running enqueueUploads loop
     * stops at its next matched id. The transfers are cancelled on a new thread, the stored tasks
     * are cleared on the io scheduler, and 30104 is reported on the main thread. cancelled stays
     * true until startUploadList clears it.
     */
    public synchronized void cancelAll() {
        MemoryCache.getInstance().remove("upload_file_list");
        cancelled = true;
        Observable.<Integer>create(subscriber -> cancelAllOnThread(subscriber))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .flatMap(integer -> removeAllStep(integer))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> onCancelAllDone(integer));
    }

    private void cancelAllOnThread(Subscriber<? super Integer> subscriber) {
        taskDb.cancelAll();
        Logger.debug("cancelAll 线程：" + Thread.currentThread());
        subscriber.onNext(1);
        subscriber.onCompleted();
    }

    private Observable<Integer> removeAllStep(Integer integer) {
        Logger.debug("removeAll 线程：" + Thread.currentThread());
        taskDb.clearAllTasks();
        return Observable.just(1);
    }

    private void onCancelAllDone(Integer integer) {
        Logger.debug("subscribe 线程：" + Thread.currentThread());
        onUploadEvent(new Object[]{30104});
    }

    /**
     * Cancelling and deleting run on a new thread, and the slot refill and 30104 event then run on
     * the main thread, so refreshQueue only sees the tasks that remain.
     */
    public synchronized void deleteUploads(ArrayList<UploadFile> tasks) {

        Observable.<Integer>create(subscriber -> deleteUploadsOnThread(tasks, subscriber))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(integer -> refreshStep(integer))
                .subscribe(integer -> onDeleteDone(integer));
    }

    private void deleteUploadsOnThread(ArrayList<UploadFile> tasks, Subscriber<? super Integer> subscriber) {

        for (UploadFile item : tasks) {
            removeFromQueue(item);

            // Running or waiting tasks are set to state 2 before their records are deleted.
            if (item.isRunning() || item.isWaiting()) {
                item.setState(2);
            }
        }

        taskDb.deleteTasks(tasks);

        subscriber.onNext(1);
        subscriber.onCompleted();
    }

    private Observable<Integer> refreshStep(Integer integer) {
        refreshQueue();
        return Observable.just(1);
    }

    private void onDeleteDone(Integer integer) {
        onUploadEvent(new Object[]{30104});
    }

    /**
     * Works like enqueueUpload but calls resumeUpload and shows no ready notification.
     * startAllOnThread uses it for partly sent tasks. Tasks that are already done are ignored;
     * when the slot is busy, any task other than its head that is not waiting gets state 3.
     */
    public void scheduleUpload(UploadFile item) {
        if (item.isDone()) {
            return;
        }

        if (pendingQueue.size() < 1) {
            if (!item.isRunning()) {
                item.setState(1);
                item.enqueue();
            }
            pendingQueue.add(item);
            taskDb.resumeUpload(item, uploadCallback);
        } else {
            if (!item.equals(pendingQueue.peek()) && !item.isWaiting()) {
                item.setState(3);
                item.enqueue();
            }
        }
    }

    public void startAll() {
        // Offline, no task is touched, but 30107 still fires so listeners refresh.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            onUploadEvent(new Object[]{30107});
            return;
        }

        paused = false;
        new Thread(() -> startAllOnThread()).start();
    }

    /**
     * paused is checked before and during the loop, so a pauseAll call stops it between tasks.
     */
    private void startAllOnThread() {
        if (paused) return;

        for (UploadFile item : allTasks) {
            if (paused) {
                return;
            }

            // A percent strictly between 0 and 1 means a partial upload, which is resumed. For
            // example, 0.5 resumes, while 0 starts fresh; at 1 the task goes to enqueueUpload,
            // which skips it if it is done.
            if (item.getPercent() > 0 && item.getPercent() < 1) {
                scheduleUpload(item);
            } else {
                enqueueUpload(item);
            }
        }

        Logger.debug("size:" + pendingQueue.size());

        // Any queued task not yet running is set to state 1 and started.
        if (pendingQueue.size() > 0) {
            for(UploadFile info : pendingQueue) {
                Logger.debug("info:" + info);
                if (!info.isRunning()) {
                    info.setState(1);
                    info.enqueue();
                    taskDb.startUpload(info, uploadCallback);
                }
            }
        } else {
            refreshQueue();
        }

        onUploadEvent(new Object[]{30107});
    }

    /**
     * paused is set first so that startAllOnThread and enqueueUploads stop early. The active task
     * gets state 2 and is cancelled, and the slot is emptied synchronously. Stored tasks are then
     * paused on a new thread, and the refill and the 30108 event follow on the main thread.
     */
    public void pauseAll() {
        paused = true;

        // pause task in pending queue first
        if (pendingQueue.size() > 0) {
            UploadFile info = pendingQueue.poll();
            if (info != null) {
                pendingQueue.remove(info);
                info.setState(2);
                taskDb.cancelUpload(info.getTaskId());
            }
        }

        pendingQueue.clear();
        Observable.<Integer>create(subscriber -> pauseAllOnThread(subscriber))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(integer -> pauseAllStep(integer))
                .subscribe(integer -> onPauseAllDone(integer));
    }

    private void pauseAllOnThread(Subscriber<? super Integer> subscriber) {
        taskDb.pauseAll();
        subscriber.onNext(1);
        subscriber.onCompleted();
    }

    private Observable<Integer> pauseAllStep(Integer integer) {
        refreshQueue();
        return Observable.just(1);
    }

    private void onPauseAllDone(Integer integer) {
        onUploadEvent(new Object[]{30108});
        pendingQueue.clear();
    }

    /**
     * Works in memory only: the active task is cancelled and given state 1, and then all lists,
     * the slot and finishedCount are emptied, while stored records are kept.
     */
    public void clearAll() {
        paused = true;
        // pause task in pending queue first
        if (pendingQueue.size() > 0) {
            UploadFile info = pendingQueue.poll();
            if (info != null) {
                pendingQueue.remove(info);
                info.setState(1);
                taskDb.cancelUpload(info.getTaskId());
            }
        }

        finishedTasks.clear();
        allTasks.clear();
        pendingQueue.clear();
        finishedCount = 0;
    }

    /**
     * Only the first task in allTasks that reports running is resumed or restarted, and then 30107
     * fires once. If no task is running, nothing happens and no event is sent.
     */
    public void resumeAllUploading() {
        Logger.info("isFileUploading：" + finishedTasks.size());

        for (UploadFile item : allTasks) {

            Logger.info("isFileUploading--state：" + item.getState());

            if (!item.isRunning()) {
                continue;
            }

            if (item.getPercent() > 0) {
                scheduleUpload(item);
            } else {
                enqueueUpload(item);
            }

            onUploadEvent(new Object[]{30107});
            break;
        }
    }

    // pause a task in pending queue
    public synchronized void dequeueHead() {
        // The head is matched against allTasks by id; if it is not in allTasks, it stays in the
        // slot.
        if (pendingQueue.size() > 0) {
            String taskId = pendingQueue.peek().getTaskId();
            for (UploadFile item : allTasks) {
                if (item.getTaskId().equals(taskId)) {
                    item.setState(3);
                    pendingQueue.remove(item);
                    taskDb.cancelUpload(item.getTaskId());
                    onUploadEvent(new Object[]{30103});
                    break;
                }
            }
        }
    }

    // refresh task queue if pending queue is empty
    public synchronized void refreshIfQueueEmpty() {
        if (pendingQueue.size() < 1) {
            refreshQueue();
        }
    }

    /**
     * The task at the head of the pending queue, the one being sent; null when none is.
     */
    public UploadFile getCurrentFile() {
        return pendingQueue.peek();
    }

    /**
     * True as soon as any task is running or waiting.
     */
    public boolean hasUploadingTasks() {
        if (allTasks.size() < 1) {
            return false;
        }

        for (UploadFile task : allTasks) {
            if (task.isRunning() || task.isWaiting()) {
                return true;
            }
        }

        return false;
    }

    /**
     * finishedCount increases even for a null task. The task is removed from the slot before
     * refreshQueue runs, so the next waiting task can take the slot. It is then given state 5,
     * moved to finished, a delayed check is posted and TaskEvent listeners are told.
     */
    protected void onUploadFinished(UploadFile task, int errorCode) {
        finishedCount++;
        if (task != null) {
            taskDb.releaseTask(task);
            pendingQueue.remove(task);
            markTaskDeleted(task);
            refreshQueue();
            postDelayedCheck();

            TaskEvent.post(task);
        }
    }

    /**
     * State 4 is set before the task is re-enqueued, and then the slot is refilled.
     */
    private void pauseTask(UploadFile task) {
        task.setState(4);
        task.enqueue();
        refreshQueue();
    }

    private void markTaskDeleted(UploadFile task) {
        task.setState(5);
        taskDb.moveToFinished(task);
    }

    /**
     * Fills the single pending slot with the first eligible waiting task; does nothing while
     * TransferManager.transferStarted is set.
     */
    private void refreshQueue() {
        if (TransferManager.transferStarted) {
            return;
        }
        // A failed head is dropped so that the slot can be refilled in this same call.
        if (pendingQueue.peek() != null && pendingQueue.peek().isFailed()) {
            pendingQueue.clear();
        }

        // flag stays true only when no task was started; in that case updateNotification runs,
        // while a started task already showed the ready notification.
        boolean flag = true;
        for (UploadFile task : allTasks) {
            // Stops after the first task is placed, which keeps the slot at a single task.
            if (pendingQueue.size() >= 1) {
                break;
            }

            // off Wi-Fi, tasks whose mode is not 1 are skipped while the setting is on
            if (!NetworkUtils.isWifi(context) && (task.getMode() != 1) && AppSettings.getInstance().isWifiOnly()) {
                continue;
            }

            if (task.isWaiting()) {
                // Offline, waiting tasks are skipped, so the slot stays empty.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    continue;
                }

                flag = false;
                task.setState(1);
                pendingQueue.add(task);
                showReadyNotification(task);
                taskDb.startUpload(task, uploadCallback);
            }
        }

        if (flag) {
            updateNotification();
        }
    }

    private void onTaskChanged(UploadFile task) {

    }

    public void saveState() {
        taskDb.loadQueue();
    }

    /**
     * Reloads from storage only when the list is empty. It returns the controller's own list, so
     * changes made by callers affect it.
     */
    public List<UploadFile> getAllTasks() {
        if (allTasks.size() == 0) {
            allTasks = taskDb.getWaitingTasks();
        }
        return allTasks;
    }

    /**
     * Passing null stops result codes from being forwarded.
     */
    public void setCallbackHandler(Handler handler) {
        callbackHandler = handler;
    }

    /**
     * Done tasks are ignored. With an empty slot, the task takes it, gets state 1 if it is not
     * already running, and is started with a ready notification. Otherwise any task other than the
     * head that is not waiting gets state 3.
     */
    public void enqueueUpload(UploadFile item) {
        if (item.isDone()) {
            return;
        }

        if (pendingQueue.size() < 1) {
            if (!item.isRunning()) {
                item.setState(1);
                item.enqueue();
            }
            pendingQueue.add(item);
            showReadyNotification(item);
            taskDb.startUpload(item, uploadCallback);
        } else {
            if (!item.equals(pendingQueue.peek()) && !item.isWaiting()) {
                item.setState(3);
                item.enqueue();
            }
        }
    }

    /**
     * When uploads are pending, it removes the finish notification and shows the progress
     * notification. When none are pending, it removes the progress notification and, if
     * finishedCount is positive, shows a summary and resets the counter. For example, 3 finished
     * files and 0 pending give one summary for 3, and finishedCount becomes 0.
     */
    private void updateNotification() {
        int count = AppManager.countPendingDownloads();;
        if(count > 0){
            NotificationHelper.cancelNotification(context, 20111113);
            String apkUploadingName = context.getString(R.string.message_notify_upload_msg, count);
            NotificationHelper.showProgressNotify(context, apkUploadingName, apkUploadingName, 20111108, TransferActivity.class, 1102, context.getString(R.string.transfer_ready_upload));
        }else{

            NotificationHelper.cancelNotification(context, 20111108);
            Logger.debug(" count:" + count );
            if(count == 0 && finishedCount > 0){
                String cloudName = context.getString(R.string.message_upload_finish,finishedCount);
                String title = context.getString(R.string.message_upload_end_finish);
                String msg = context.getString(R.string.message_upload_end_finish) + " " + cloudName;
                NotificationHelper.showIntentNotify(context, msg, title, cloudName, 20111113, TransferActivity.class, 1102);
                finishedCount = 0;
            }

        }
    }

    /**
     * Removing message 10 first means repeated finishes within 3 seconds collapse into one
     * message, sent 3000 ms after the last one. It does nothing when uiHandler was never created.
     */
    private void postDelayedCheck() {
        if (uiHandler != null) {
            uiHandler.removeMessages(10);
            uiHandler.sendEmptyMessageDelayed(10, 3000);
        }
    }

    /**
     * Records a queued task: it joins the task list once and its state is saved.
     */
    public synchronized void addUploadTask(UploadFile task) {
        if (!allTasks.contains(task)) {
            allTasks.add(task);
        }
        taskDb.saveTask(task);
    }

    /**
     * Persists the task through saveTask, as addUploadTask does, but leaves allTasks unchanged.
     */
    public void removeTaskRecord(UploadFile task) {
        taskDb.saveTask(task);
    }

    /**
     * Makes two passes over allTasks: first for a running or waiting task that is not selected,
     * and then for a queued or failed one that is not selected. For example, with tasks [queued,
     * waiting], it returns the waiting task. It returns null if neither pass finds one.
     */
    public UploadFile findNextUploadable() {
        if (allTasks == null || allTasks.size() <= 0) {
            return null;
        }

        UploadFile nextTask = null;

        for (UploadFile task : allTasks) {
            if (!task.isRunning() && !task.isWaiting()) {
                continue;
            }

            if (task.isSelected()) {
                continue;
            }

            nextTask = task;
            break;
        }

        if (nextTask != null) {
            return nextTask;
        }

        for (UploadFile task : allTasks) {
            if (!task.isQueued() && !task.isFailed()) {
                continue;
            }

            if (task.isSelected()) {
                continue;
            }

            nextTask = task;
            break;
        }

        return nextTask;
    }

    /**
     * True when any task's cid equals the string "-9"; an empty or null list gives false.
     */
    public boolean hasErrorTask() {
        if (allTasks == null || allTasks.size() <= 0) {
            return false;
        }

        Logger.debug("UploadFileFinishEvent size=" + finishedTasks.size());

        for (UploadFile task : this.allTasks) {
            if ("-9".equals(task.getCid())) {
                return true;
            }
        }

        return false;
    }
}
