/*
 * Process-wide entry point for music downloads: it wraps a song, a task or a task list into a
 * MusicDownloadTaskList, checks connectivity, and sends the list to MusicDownloadService as an
 * intent command (1 enqueue, 2 start, 3 cancel). While the working flag is false, a download on a
 * non-Wi-Fi connection first shows a network tip, and DownloadTipCallback sets the flag when the
 * user allows it. After that, downloadListAfterCheck enqueues without asking. The manager also
 * holds a list of DownloadEventListener objects and passes each notify call to all of them in
 * registration order.
 */
package com.main.disk.music.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.database.MusicDownloadDao;
import com.main.disk.music.event.MusicCollectEvent;
import com.main.disk.music.event.MusicDownloadTaskEvent;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.util.NetworkTipCallback;
import com.main.disk.music.util.NetworkTipHelper;
import com.oblefen.androidclient.DiskApplication;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadManager {
    /**
     * Lazily created by getInstance; the constructor is package-private, so other code goes
     * through getInstance.
     */
    private static DownloadManager instance;
    /**
     * Set by beginParse so stored downloads are reset only on the first call with a non-empty user
     * id.
     */
    private final AtomicBoolean processing;
    private final List<DownloadEventListener> listeners;
    /**
     * True once the user has allowed downloading off Wi-Fi through DownloadTipCallback.onAllowed;
     * while true, downloadListAfterCheck enqueues directly.
     */
    private boolean working;

    /**
     * Double-checked locking: the outer null test skips the lock after creation, and the inner one
     * stops two threads that both saw null from each building a manager.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only posts a MusicCollectEvent; no state of the manager is touched.
     */
    public static void releaseResources() {
        MusicCollectEvent.post();
    }

    DownloadManager() {
        this.processing = new AtomicBoolean(false);
        this.listeners = new LinkedList<DownloadEventListener>();
    }

    /**
     * Returns false for an empty user id without touching the flag, and true on any later call
     * once the flag is set. Otherwise it sets the flag first and then returns the DAO's
     * resetDownloads result, so a failed reset still leaves the flag set and is not tried again.
     */
    public synchronized boolean beginParse(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        if (isProcessing()) {
            return true;
        }
        setProcessing(true);
        return MusicDownloadDao.getInstance().resetDownloads(userId);
    }

    public void downloadMusic(MusicInfo musicInfo, NetworkTipCallback networkTipCallback) {
        if (musicInfo == null) {
            return;
        }
        // A blank user id is replaced with the signed-in one because toTaskList names the list
        // after it. If AccountManager2 throws, the trace is printed and the download goes on with
        // the blank id.
        if (musicInfo.getUserId().trim().isEmpty()) {
            try {
                musicInfo.setUserId(AccountManager2.getUserId());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The 13 is handed to NetworkTipHelper.showTipWithType only when a tip is needed; list
        // downloads pass 0 instead.
        downloadListAfterCheck(toTaskList(musicInfo), networkTipCallback, 13);
    }

    public void downloadTask(DownloadTask downloadTask, NetworkTipCallback networkTipCallback) {
        if (downloadTask == null) {
            return;
        }
        // The single task is wrapped in a list and then takes the same network check as any list.
        downloadList(toTaskListFromTask(downloadTask), networkTipCallback);
    }

    public void downloadList(MusicDownloadTaskList musicDownloadTaskList, NetworkTipCallback networkTipCallback) {
        downloadListAfterCheck(musicDownloadTaskList, networkTipCallback, 0);
    }

    /**
     * There are three outcomes. With no network, a toast is shown and the request is dropped. On
     * Wi-Fi, or after earlier permission, the list is enqueued at once and onAllowed(2) is
     * reported. Otherwise a type-2 tip is shown, and DownloadTipCallback enqueues only if the user
     * allows. The callback may be null.
     */
    public void downloadListAfterCheck(MusicDownloadTaskList musicDownloadTaskList, NetworkTipCallback networkTipCallback, int i) {
        Context appContext = DiskApplication.getInstance().getApplicationContext();
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            ToastUtils.showNetworkError(appContext);
        } else if (NetworkUtils.isWifiConnected(appContext) || isWorking()) {
            enqueueDownloadList(musicDownloadTaskList);
            if (networkTipCallback != null) {
                networkTipCallback.onAllowed(2);
            }
        } else {
            NetworkTipHelper networkTipHelper = new NetworkTipHelper(appContext);
            networkTipHelper.setTipType(2);
            networkTipHelper.setListener(new DownloadTipCallback(this, musicDownloadTaskList, networkTipCallback));
            networkTipHelper.showTipWithType(i);
        }
    }

    public void startTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        // Unlike downloadTask, starting skips the network check and goes straight to the service.
        startDownloadList(toTaskListFromTask(downloadTask));
    }

    public void startDownloadList(MusicDownloadTaskList musicDownloadTaskList) {
        Context appContext = DiskApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(appContext, MusicDownloadService.class);
        intent.putExtra("music_download_cmd", 2);
        // Large lists are not put into the intent but handed over separately
        if (musicDownloadTaskList.size() < 500) {
            intent.putExtra("music_download_task_list", musicDownloadTaskList);
        } else {
            MusicDownloadTaskEvent.postRunning(musicDownloadTaskList);
        }
        appContext.startService(intent);
    }

    public void cancelDownloadList(MusicDownloadTaskList musicDownloadTaskList) {
        Context appContext = DiskApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(appContext, MusicDownloadService.class);
        // Command 3 uses the same 500-task split, with postFinished carrying the large lists.
        intent.putExtra("music_download_cmd", 3);
        if (musicDownloadTaskList.size() < 500) {
            intent.putExtra("music_download_task_list", musicDownloadTaskList);
        } else {
            MusicDownloadTaskEvent.postFinished(musicDownloadTaskList);
        }
        appContext.startService(intent);
    }

    public void setWorking(boolean working) {
        this.working = working;
    }

    public boolean isWorking() {
        return this.working;
    }

    /**
     * Null and already-registered listeners are ignored, so each listener receives every event
     * once; contains compares with equals.
     */
    public void addListener(DownloadEventListener listener) {
        if (listener != null && !isListenerRegistered(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added changes nothing.
     */
    public void removeListener(DownloadEventListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Notify calls are synchronous: each listener runs on the caller's thread and finishes before
     * the next one starts.
     */
    void notifyTaskAdded(DownloadTask task) {
        forEachListener(listener -> dispatchTaskAdded(task, listener));
    }

    private static void dispatchTaskAdded(DownloadTask task, DownloadEventListener listener) {
        listener.onTaskAdded(task);
    }

    void notifyTaskRemoved(DownloadTask task) {
        forEachListener(listener -> dispatchTaskRemoved(task, listener));
    }

    private static void dispatchTaskRemoved(DownloadTask task, DownloadEventListener listener) {
        listener.onTaskRemoved(task);
    }

    void notifyTaskUpdated(DownloadTask task) {
        forEachListener(listener -> dispatchTaskUpdated(task, listener));
    }

    private static void dispatchTaskUpdated(DownloadTask task, DownloadEventListener listener) {
        listener.onTaskUpdated(task);
    }

    void notifyWorkingChanged(boolean working) {
        forEachListener(listener -> dispatchWorkingChanged(working, listener));
    }

    private static void dispatchWorkingChanged(boolean working, DownloadEventListener listener) {
        listener.onWorkingChanged(working);
    }

    void notifyUpdated() {
        forEachListener(DownloadEventListener::onUpdated);
    }

    void notifyTaskCompleted(DownloadTask task) {
        forEachListener(listener -> dispatchTaskCompleted(task, listener));
    }

    private static void dispatchTaskCompleted(DownloadTask task, DownloadEventListener listener) {
        listener.onTaskCompleted(task);
    }

    void notifyTaskStateChanged(boolean processing, boolean isWrong, DownloadTask downloadTask) {
        forEachListener(listener -> dispatchTaskStateChanged(processing, isWrong, downloadTask, listener));
    }

    private static void dispatchTaskStateChanged(boolean processing, boolean isWrong, DownloadTask downloadTask, DownloadEventListener listener) {
        listener.onTaskStateChanged(processing, isWrong, downloadTask);
    }

    void notifyStateChanged(boolean isPlaying, boolean interMusic) {
        forEachListener(listener -> dispatchStateChanged(isPlaying, interMusic, listener));
    }

    private static void dispatchStateChanged(boolean isPlaying, boolean interMusic, DownloadEventListener listener) {
        listener.onStateChanged(isPlaying, interMusic);
    }

    void notifyTaskStopped(DownloadTask downloadTask) {
        forEachListener(listener -> dispatchTaskStopped(downloadTask, listener));
    }

    private static void dispatchTaskStopped(DownloadTask downloadTask, DownloadEventListener listener) {
        listener.onTaskStopped(downloadTask);
    }

    void notifyError(int i, String str, DownloadTask downloadTask) {
        forEachListener(listener -> dispatchError(i, str, downloadTask, listener));
    }

    private static void dispatchError(int i, String str, DownloadTask downloadTask, DownloadEventListener listener) {
        listener.onError(i, str, downloadTask);
    }

    void notifyCountChanged(int index) {
        forEachListener(listener -> dispatchCountChanged(index, listener));
    }

    private static void dispatchCountChanged(int index, DownloadEventListener listener) {
        listener.onCountChanged(index);
    }

    void notifyListChanged(boolean isPlaying, MusicDownloadTaskList musicDownloadTaskList) {
        forEachListener(listener -> dispatchListChanged(isPlaying, musicDownloadTaskList, listener));
    }

    private static void dispatchListChanged(boolean isPlaying, MusicDownloadTaskList musicDownloadTaskList, DownloadEventListener listener) {
        listener.onListChanged(isPlaying, musicDownloadTaskList);
    }

    private boolean isProcessing() {
        return this.processing.get();
    }

    private void setProcessing(boolean processing) {
        this.processing.set(processing);
    }

    public void enqueueDownloadList(MusicDownloadTaskList musicDownloadTaskList) {
        Context appContext = DiskApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(appContext, MusicDownloadService.class);
        // Command 1 queues the tasks; large lists go through postWaiting with the same 500-task
        // limit as start and cancel.
        intent.putExtra("music_download_cmd", 1);
        if (musicDownloadTaskList.size() < 500) {
            intent.putExtra("music_download_task_list", musicDownloadTaskList);
        } else {
            MusicDownloadTaskEvent.postWaiting(musicDownloadTaskList);
        }
        appContext.startService(intent);
    }

    private boolean isListenerRegistered(DownloadEventListener listener) {
        return listeners.contains(listener);
    }

    private MusicDownloadTaskList toTaskList(MusicInfo musicInfo) {
        MusicDownloadTaskList musicDownloadTaskList = new MusicDownloadTaskList(musicInfo.getUserId());
        musicDownloadTaskList.addMusicInfo(musicInfo);
        return musicDownloadTaskList;
    }

    /**
     * For tasks made by DownloadTask.fromTask, the title holds the list entry's user id, so the
     * list gets the same name toTaskList would give it.
     */
    private MusicDownloadTaskList toTaskListFromTask(DownloadTask downloadTask) {
        MusicDownloadTaskList musicDownloadTaskList = new MusicDownloadTaskList(downloadTask.getTitle());
        musicDownloadTaskList.addTask(downloadTask);
        return musicDownloadTaskList;
    }

    /**
     * Listeners must not add or remove listeners from inside a callback, because changing the
     * LinkedList during this for-each throws ConcurrentModificationException.
     */
    private void forEachListener(TaskVisitor<DownloadEventListener> visitor) {
        if (listeners.isEmpty()) {
            return;
        }
        for (DownloadEventListener listener : listeners) {
            visitor.onExecute(listener);
        }
    }
}
