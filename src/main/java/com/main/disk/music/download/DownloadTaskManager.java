/*
 * Schedules music downloads per user: it keeps at most config.getMaxTaskCount() DownloadTaskWorker
 * instances running, parks paused workers so they can be resumed, and mirrors each change in
 * MusicDownloadDao records. enqueue hands a task list to a single-thread executor, which runs
 * startList; pauseList and cancelList run on the caller's thread, and all three paths meet in
 * synchronized methods that share the manager's monitor. Workers report back through the
 * DownloadObserver methods at the bottom, which drop the finished entry from runningTasks and call
 * fillRunningTasks to pull the next record from the DAO. Every notification to the outer callback
 * is posted through handler, so listeners get events on that handler's thread in the order they
 * were posted.
 */
package com.main.disk.music.download;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.main.disk.music.database.MusicDownloadDao;
import com.main.disk.music.util.MusicShareUtils;
import com.main.disk.music.util.MusicTrace;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载队列等控制
 */
class DownloadTaskManager implements DownloadObserver {
    private Context context;                                     // 上下文
    /**
     * Single thread, so enqueued lists are processed one at a time in submission order.
     */
    private ExecutorService executor;

    private DownloadRequestManager downloader;                       // 下载器

    /**
     * Keyed by taskKey(userId, fileId); fillRunningTasks stops adding once the size reaches the
     * configured maximum task count.
     */
    private final Map<String, DownloadTaskWorker> runningTasks;
    /**
     * Workers moved here by stopTask, so that startTask can resume one instead of creating a new
     * worker for the same key.
     */
    private final Map<String, DownloadTaskWorker> pausedTasks;
    private final Handler handler;
    private final DownloadConfig config;
    private final DownloadObserver callback;

    public DownloadTaskManager(Context c, DownloadConfig config, DownloadObserver callback) {
        context = c;
        this.config = config;

        executor = Executors.newSingleThreadExecutor();

        downloader = DownloadRequestManager.getInstance(context);
        // The shared request manager gets the same task cap that bounds runningTasks.
        downloader.setMaxTasks(config.getMaxTaskCount());
        downloader.setEnabled(false);

        runningTasks = new ConcurrentHashMap<>(config.getMaxTaskCount());
        pausedTasks = new ConcurrentHashMap<>();

        this.callback = callback;
        handler = new DownloadTaskHandler(this);

        ensureDirectories();
    }

    private void ensureDirectories() {
        createDirectory(config.getDownloadDir());
        createDirectory(config.getSaveDir());
    }

    /**
     * Returns true if the directory already exists or mkdirs created it, and false if creation
     * failed.
     */
    private boolean createDirectory(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            return true;
        }

        return dir.mkdirs();
    }

    public void clearCache(String url) {
        deleteCacheFile(url);
    }

    private synchronized void deleteCacheFile(String url) {
        DownloadManager.getInstance().beginParse(url);
    }

    /**
     * Returns at once; startList runs later on the executor thread, and nothing happens if
     * executor is null.
     */
    public void enqueue(final MusicDownloadTaskList taskList) {
        if (executor != null) {
            executor.submit(new Runnable() {
                                @Override
                                public void run() {
                                    processEnqueued(taskList);
                                }
                            }
            );
        }
    }

    private void processEnqueued(final MusicDownloadTaskList taskList) {
        startList(taskList);
    }

    public void pauseList(final MusicDownloadTaskList taskList) {
        pauseListWithMode(taskList, false);
    }

    /**
     * isException decides whether a whole-list pause marks the user's records failed or paused,
     * and it is forwarded unchanged in both onStateChanged notifications.
     */
    public void pauseListWithMode(final MusicDownloadTaskList taskList, final boolean isException) {
        pauseTasks(taskList, isException);
    }

    public void cancelList(final MusicDownloadTaskList taskList) {
        removeList(taskList);
    }

    /**
     * A list flagged isAll resets the user's records to waiting and fills the free slots once,
     * bracketed by onWorkingChanged(false) and onWorkingChanged(true). Otherwise each task with
     * non-empty ids goes through tryStartTask. Both paths end by posting the record count and
     * onReset.
     */
    private synchronized void startList(MusicDownloadTaskList taskList) {
        if (taskList == null) {
            return;
        }
        if (taskList.isAll()) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyListStarted();
                    }
                });
            }
            // Marked before filling so that getNextDownload can pick these records.
            MusicDownloadDao.getInstance().markWaiting(taskList.getUserId());
            // fill running tasks just once
            fillRunningTasks(taskList.getUserId());

            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyListFinished();
                    }
                });
            }
        } else {
            for (MusicDownloadTaskList.Task item : taskList.getTaskList()) {
                if (item == null) {
                    continue;
                }
                String userId = item.getUserId();
                String fileId = item.getFileSha1();

                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(fileId)) {
                    continue;
                }

                // tryStartTask returns true only when a finished local copy already exists; in
                // that case the callback receives onError with code -9999 and the stored record.
                boolean started = tryStartTask(item);
                if (started) {
                    if (callback != null) {
                        final DownloadTask shadow = MusicDownloadDao.getInstance().findDownload(userId, fileId);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyTaskFailed(shadow);
                            }
                        });
                    }
                } else if (!runningTasks.containsKey(taskKey(userId, fileId))) {
                    if (callback != null) {
                        DownloadTask shadow = MusicDownloadDao.getInstance().findDownload(userId, fileId);
                        final DownloadTask task = new DownloadTask(shadow);
                        task.setState(4);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyTaskWaiting(task);
                            }
                        });
                    }
                }
            }
        }

        if (callback != null) {
            // The count is read here on the worker thread, so the posted value is a snapshot taken
            // at this moment; -1 is passed as the state argument.
            final int count = MusicDownloadDao.getInstance().countDownloadsByState(taskList.getUserId(), -1);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyCount(count);
                }
            });
        }

        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onReset();
                }
            });
        }
    }

    /**
     * Several helpers forward to differently named callback methods: notifyTaskStarted calls
     * onTaskRemoved, notifyTaskProgress calls onTaskUpdated, notifyTaskFinished calls
     * onTaskCompleted and notifyTaskRemoved calls onTaskStopped.
     */
    private void notifyListStarted() {
        callback.onWorkingChanged(false);
    }

    private void notifyListFinished() {
        callback.onWorkingChanged(true);
    }

    private void notifyTaskFailed(DownloadTask task) {
        callback.onError(-9999, null, task);
    }

    private void notifyTaskWaiting(DownloadTask task) {
        callback.onTaskAdded(task);
    }

    private void notifyCount(int count) {
        callback.onCountChanged(count);
    }

    private void notifyPauseStart(boolean isException) {
        callback.onStateChanged(false, isException);
    }

    private void notifyPauseEnd(boolean isException) {
        callback.onStateChanged(true, isException);
    }

    private void notifyRemoveStart(MusicDownloadTaskList taskList) {
        callback.onListChanged(false, taskList);
    }

    private void notifyRemoveEnd(MusicDownloadTaskList taskList) {
        callback.onListChanged(true, taskList);
    }

    private void notifyRemoveCount(int count) {
        callback.onCountChanged(count);
    }

    private void notifyTaskPaused(DownloadTask task) {
        callback.onTaskStateChanged(false, false, task);
    }

    private void notifyTaskPausedFlags(boolean isException, boolean cancelled, DownloadTask task) {
        callback.onTaskStateChanged(isException, cancelled, task);
    }

    private void notifyTaskError(int code, String message, DownloadTask task) {
        callback.onError(code, message, task);
    }

    private void notifyTaskAdded(DownloadTask task) {
        callback.onTaskAdded(task);
    }

    private void notifyTaskStarted(DownloadTask task) {
        callback.onTaskRemoved(task);
    }

    private void notifyTaskProgress(DownloadTask task) {
        callback.onTaskUpdated(task);
    }

    private void notifyTaskFinished(DownloadTask task) {
        callback.onTaskCompleted(task);
    }

    private void notifyTaskRemoved(DownloadTask task) {
        callback.onTaskStopped(task);
    }

    /**
     * A whole list stops every running worker with isWhole true and then bulk-marks the user's
     * records. A partial list sets state 32 on each stored record, posts it through
     * onTaskStateChanged(false, false), and stops the matching worker if one is running.
     */
    private synchronized void pauseTasks(MusicDownloadTaskList taskList, boolean isException) {
        if (taskList == null) {
            return;
        }
        if (taskList.isAll()) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyPauseStart(isException);
                    }
                });
            }
            if (!runningTasks.isEmpty()) {
                // runningTasks is a ConcurrentHashMap, so stopTask may remove entries during this
                // loop without a ConcurrentModificationException.
                for (Map.Entry<String, DownloadTaskWorker> item : runningTasks.entrySet()) {
                    DownloadTaskWorker w = item.getValue();
                    // The worker's getUrl and getTaskKey return its task's title and url, which
                    // the manager uses as userId and fileId.
                    stopTask(w.getUrl(), w.getTaskKey(), true);    // cancel the download task
                }
            }
            // stopTask has already set state 32 on each running record; this bulk mark then sets
            // the state for all of the user's records.
            if (isException) {
                MusicDownloadDao.getInstance().markFailed(taskList.getUserId());
            } else {
                MusicDownloadDao.getInstance().markPaused(taskList.getUserId());
            }
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyPauseEnd(isException);
                    }
                });
            }
        } else {
            if (!taskList.isEmpty()) {

                for (MusicDownloadTaskList.Task item : taskList.getTaskList()) {
                    if (item == null) {
                        continue;
                    }

                    String userId = item.getUserId();
                    String fileId = item.getFileSha1();
                    DownloadTask task;

                    if (callback != null) {
                        task = MusicDownloadDao.getInstance().findDownload(userId, fileId);
                        task.setState(32);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyTaskPaused(task);
                            }
                        });
                    }
                    // Records with no running worker only get their DAO state changed; a running
                    // worker is paused and moved into pausedTasks.
                    stopTask(item.getUserId(), item.getFileSha1(), false);
                }
            }
        }
    }

    /**
     * A whole list deletes the user's records that match state filter 191, stops all running
     * workers and empties pausedTasks. A partial list deletes each record and stops its worker if
     * it is running. In both cases onListChanged(false) comes first, then onListChanged(true) and
     * the remaining count.
     */
    private synchronized void removeList(MusicDownloadTaskList taskList) {
        if (taskList == null) {
            return;
        }

        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyRemoveStart(taskList);
                }
            });
        }
        if (taskList.isAll()) {
            String userId = taskList.getUserId();

            MusicDownloadDao.getInstance().deleteDownloadsByState(userId, 191);
            if (!runningTasks.isEmpty()) {
                for (Map.Entry<String, DownloadTaskWorker> item : runningTasks.entrySet()) {
                    DownloadTaskWorker w = item.getValue();
                    stopTask(w.getUrl(), w.getTaskKey(), true);
                }
            }
            // stopTask has just moved the stopped workers into pausedTasks; clearing the map keeps
            // them from being resumed.
            pausedTasks.clear();
        } else {
            if (!taskList.isEmpty()) {

                for (MusicDownloadTaskList.Task item : taskList.getTaskList()) {
                    if (item == null) {
                        continue;
                    }

                    String userId = item.getUserId();
                    String taskId = item.getFileSha1();

                    MusicDownloadDao.getInstance().deleteDownload(userId, taskId);

                    String taskKey = taskKey(userId, taskId);
                    // Only a running worker is stopped here. stopTask parks it in pausedTasks, and
                    // the next line takes it out again because its record was just deleted.
                    DownloadTaskWorker worker = runningTasks.containsKey(taskKey) ? runningTasks.get(taskKey) : null;
                    if (worker != null) {
                        stopTask(userId, taskId, false);
                        pausedTasks.remove(taskKey);
                    }
                }
            }
        }

        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyRemoveEnd(taskList);
                }
            });
        }

        if (callback != null) {
            final int count = MusicDownloadDao.getInstance().countDownloadsByState(taskList.getUserId(), -1);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyRemoveCount(count);
                }
            });
        }
    }

    /**
     * Returns true only when MusicShareUtils reports a finished local copy. Otherwise it makes
     * sure the DAO has a record, either a new one built from the item or the existing one reset to
     * state 4 with its error cleared, and then tops up the free slots. Null items, blank ids and
     * already-running keys return false without changes.
     */
    private boolean tryStartTask(MusicDownloadTaskList.Task item) {
        if (item == null) {
            return false;
        }

        String userId = item.getUserId();
        String fileId = item.getFileSha1();

        DownloadTask task;
        DownloadInfo info;

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(fileId)) {
            return false;
        }
        String taskKey = taskKey(userId, fileId);
        if (runningTasks.containsKey(taskKey)) {
            return false;
        }

        info = MusicShareUtils.createLocalDownloadTask(userId, fileId, 7);
        task = MusicDownloadDao.getInstance().findDownload(userId, fileId);

        boolean fileExisted = info != null && info.isFinished();
        if (fileExisted) {
            runningTasks.remove(taskKey);
        } else if (task == null) {
            task = DownloadTask.fromTask(item);
            MusicDownloadDao.getInstance().saveDownload(task);
        } else {
            MusicDownloadDao.getInstance().setState(userId, fileId, 4);
            MusicDownloadDao.getInstance().clearError(userId, fileId);
            // A stored priority of 1 also resets the downloaded byte count to 0, so that download
            // starts from the beginning.
            int type = task.getPriority();
            if (type == 1) {
                MusicDownloadDao.getInstance().setCurrentBytes(userId, fileId, 0L);
            }
        }

        // Slots are filled from the DAO queue, not by starting this item directly; the item runs
        // only if getNextDownload picks it.
        if (runningTasks.size() < config.getMaxTaskCount()) {
            fillRunningTasks(userId);
        }
        return fileExisted;
    }

    // 暂停中或部分暂停中的任务
    private void stopTask(String userId, String fileId, boolean isWhole) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(fileId)) {
            return;
        }
        MusicDownloadDao.getInstance().setState(userId, fileId, 32);

        // cancel the download task
        String taskKey = taskKey(userId, fileId);
        DownloadTaskWorker worker = runningTasks.containsKey(taskKey) ? runningTasks.get(taskKey) : null;
        if (worker != null) {
            worker.pause(isWhole);
            runningTasks.remove(taskKey);
            pausedTasks.put(taskKey, worker);
        }
    }

    // 添加下载任务
    private synchronized void fillRunningTasks(String userId) {
        while (runningTasks.size() < config.getMaxTaskCount()) {
            MusicTrace.logInfo("pickTaskUtilMaxSize~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            boolean done = startNextTask(userId);
            if (done) {
                continue;
            }

            MusicTrace.logError("无下载任务了~~~~~~~~~~~~");
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCleared();
                    }
                });
            }
            break;
        }
    }

    /**
     * A true result only means a record was handed to startTask; it does not guarantee that
     * startTask added a worker.
     */
    private boolean startNextTask(String userId) {
        DownloadTask task = MusicDownloadDao.getInstance().getNextDownload(userId,
                config.getMaxRetryCount());
        if (task == null) {
            return false;
        }
        startTask(task);
        return true;
    }

    // 启动或恢复下载任务
    private void startTask(DownloadTask task) {
        if (task == null) {
            return;
        }

        String key;
        String userId = task.getTitle();
        String fileId = task.getUrl();

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(fileId)) {
            return;
        }
        key = taskKey(userId, fileId);

        // prevent the same task start more than once
        if (runningTasks.containsKey(key)) {
            return;
        }

        MusicDownloadDao.getInstance().setState(userId, fileId, 8);

        DownloadTaskWorker worker;
        worker = pausedTasks.containsKey(key) ? pausedTasks.get(key) : null;
        if (worker != null) {
            pausedTasks.remove(key);
        }

        // The old paused worker has already been taken out of pausedTasks, so a worker without a
        // play URL is simply replaced.
        if (worker == null || !worker.hasLocalFile()) {
            worker = new DownloadTaskWorker(context, task, downloader, config, this);
            worker.start();
        } else {
            worker.resume();
        }
        runningTasks.put(key, worker);
    }

    /**
     * userId and fileId are concatenated with no separator before encoding; both maps use this
     * key.
     */
    private String taskKey(String userId, String fileId) {
        return MusicShareUtils.encodeFileId(userId + fileId);
    }

    /**
     * The observer methods for list-level events are empty, because the workers in this code raise
     * only task-level events.
     */
    @Override
    public void onReset() {

    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onWorkingChanged(boolean isRunning) {

    }

    @Override
    public void onListChanged(boolean isRemoved, MusicDownloadTaskList taskList) {

    }

    @Override
    public void onStateChanged(boolean isRunning, boolean isError) {

    }

    @Override
    public void onTaskAdded(DownloadTask task) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyTaskAdded(task);
                }
            });
        }
    }

    @Override
    public synchronized void onTaskRemoved(DownloadTask task) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyTaskStarted(task);
                }
            });
        }
    }

    @Override
    public synchronized void onTaskUpdated(DownloadTask task) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyTaskProgress(task);
                }
            });
        }
    }

    @Override
    public synchronized void onTaskCompleted(DownloadTask task) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyTaskFinished(task);
                }
            });
        }
    }

    @Override
    public synchronized void onTaskStateChanged(boolean isException, boolean cancelled, final DownloadTask task) {
        runningTasks.remove(taskKey(task.getTitle(), task.getUrl()));
        if (!cancelled) {
            fillRunningTasks(task.getTitle());
        }
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyTaskPausedFlags(isException, cancelled, task);
                }
            });
        }
    }

    @Override
    public synchronized void onTaskStopped(final DownloadTask task) {
        runningTasks.remove(taskKey(task.getTitle(), task.getUrl()));

        fillRunningTasks(task.getTitle());
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyTaskRemoved(task);
                }
            });
        }
    }

    @Override
    public synchronized void onError(final int code, final String message, final DownloadTask task) {
        runningTasks.remove(taskKey(task.getTitle(), task.getUrl()));

        fillRunningTasks(task.getTitle());
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyTaskError(code, message, task);
                }
            });
        }
    }

}
