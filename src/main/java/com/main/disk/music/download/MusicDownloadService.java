/*
 * Runs an unbound Android service that owns a DownloadTaskManager, turns start intents into
 * enqueue, pause or cancel calls on it, and forwards each observer callback from the manager to
 * the DownloadManager singleton. Through EventBus it also remembers the task lists posted in
 * MusicDownloadTaskEvent as fallbacks for intents that carry no list. A MusicCollectEvent stops
 * the service, and a FlagEvent resumes or pauses every task after a one-second delay. After each
 * completed task it checks the network, and on a non-Wi-Fi connection while downloads are working
 * it pauses everything and shows a tip that can resume them.
 */
package com.main.disk.music.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.disk.music.database.MusicDownloadDao;
import com.main.disk.music.event.MusicCollectEvent;
import com.main.disk.music.event.MusicDownloadTaskEvent;
import com.main.disk.music.event.MusicLoadEvent;
import com.main.disk.music.util.NetworkTipCallback;
import com.main.disk.music.util.NetworkTipHelper;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.service.StorageConfig;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 音乐下载服务
 */

public class MusicDownloadService extends Service implements DownloadObserver {
    /**
     * Assigned in onCreate; dispatchCommand, the network tip and the FlagEvent timer all call it.
     */
    DownloadTaskManager taskRunner;
    private DownloadNotifier notifier;
    /**
     * These hold the last lists received through MusicDownloadTaskEvent. dispatchCommand falls
     * back to them when an intent has no list, and onDestroy sets them to null.
     */
    private MusicDownloadTaskList startTaskList;
    private MusicDownloadTaskList pauseTaskList;
    private MusicDownloadTaskList cancelTaskList;

    @Override
    public void onCreate() {
        super.onCreate();
        // EventBus registration happens before the manager is built and is undone by
        // unregisterIfRegistered in onDestroy.
        EventBusUtils.registerStickyIfAbsent(this);
        // The cache name sits under the app's external cache directory and files are saved below
        // StorageConfig.rootPath; source type 1 and flags 3 go to the builder unchanged.
        DownloadConfig config = new DownloadTaskBuilder()
                .withName(getExternalCacheDir() + File.separator + "woting-cache")
                .withSavePath(StorageConfig.rootPath + "woting" + File.separator + "file")
                .withSourceType(1)
                .withFlags(3)
                .build();
        // The service itself is passed twice, and it also implements DownloadObserver, whose
        // methods below forward to DownloadManager.
        taskRunner = new DownloadTaskManager(this, config, this);
        // Cache clearing is keyed by the current user id and runs once per service creation,
        // before any start command is handled.
        taskRunner.clearCache(AccountManager2.getUserId());
        notifier = new DownloadNotifier(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, so it is driven by start intents and
        // EventBus events.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Under START_STICKY the system may restart the service with a null intent, which is
        // skipped here, so no command is dispatched.
        if (intent != null) {
            int cmd = intent.getIntExtra("music_download_cmd", 0);
            dispatchCommand(cmd, intent);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The current user's downloads are marked paused before the superclass teardown, EventBus
        // unregistration and removal of the notification.
        MusicDownloadDao.getInstance().markPaused(AccountManager2.getUserId());
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        if (notifier != null) {
            notifier.cancelNotification();
        }
        // Clearing the remembered lists means a recreated service needs a new
        // MusicDownloadTaskEvent, or an intent that carries its own list.
        startTaskList = null;
        pauseTaskList = null;
        cancelTaskList = null;
    }

    // 1 start, 2 pause, 3 cancel; without a list in the intent the last list from the event is used
    private void dispatchCommand(int cmd, Intent intent) {
        // Any other code, including 0 when the extra is absent, matches no case and does nothing.
        switch (cmd) {
            case 1:
                // For example, cmd 1 with no music_download_task_list extra re-enqueues
                // startTaskList, the waiting list from the last event; if no event has arrived
                // yet, nothing happens.
                MusicDownloadTaskList list = intent.getParcelableExtra("music_download_task_list");
                if (list != null) {
                    taskRunner.enqueue(list);
                } else {
                    if (startTaskList != null) {
                        taskRunner.enqueue(startTaskList);
                    }
                }
                break;
            case 2:
                // Pause uses the same lookup, falling back to the last running list.
                list = intent.getParcelableExtra("music_download_task_list");
                if (list != null) {
                    taskRunner.pauseList(list);
                } else {
                    if (pauseTaskList != null) {
                        taskRunner.pauseList(pauseTaskList);
                    }
                }
                break;
            case 3:
                // For cancel the fallback is the last finished list from the event.
                list = intent.getParcelableExtra("music_download_task_list");
                if (list != null) {
                    taskRunner.cancelList(list);
                } else {
                    if (cancelTaskList != null) {
                        taskRunner.cancelList(cancelTaskList);
                    }
                }
                break;
        }
    }

    /**
     * Each observer callback forwards its arguments unchanged to the DownloadManager singleton; a
     * few also add steps of their own.
     */
    @Override
    public void onTaskAdded(DownloadTask task) {
        DownloadManager.getInstance().notifyTaskAdded(task);
    }

    @Override
    public void onTaskRemoved(DownloadTask task) {
        DownloadManager.getInstance().notifyTaskRemoved(task);
        // After listeners learn of the removal, a notification is shown for the removed task.
        notifier.showNotification(task);
    }

    @Override
    public void onTaskUpdated(DownloadTask task) {
        DownloadManager.getInstance().notifyTaskUpdated(task);
    }

    @Override
    public void onWorkingChanged(boolean reason) {
        DownloadManager.getInstance().notifyWorkingChanged(reason);
    }

    @Override
    public void onReset() {
        // A reset reaches listeners as a general update that carries no task.
        DownloadManager.getInstance().notifyUpdated();
    }

    @Override
    public void onTaskCompleted(DownloadTask task) {
        // These run in order: listeners hear of the completion, the network check may then pause
        // the remaining tasks, and finally MusicLoadEvent is posted.
        DownloadManager.getInstance().notifyTaskCompleted(task);
        autoDownloadIfNeeded();
        MusicLoadEvent.post();
    }

    @Override
    public void onTaskStateChanged(boolean force, boolean byUser, DownloadTask task) {
        DownloadManager.getInstance().notifyTaskStateChanged(force, byUser, task);
    }

    @Override
    public void onStateChanged(boolean force, boolean byUser) {
        DownloadManager.getInstance().notifyStateChanged(force, byUser);
    }

    @Override
    public void onTaskStopped(DownloadTask task) {
        DownloadManager.getInstance().notifyTaskStopped(task);
        // A stopped task also posts MusicLoadEvent, just as a completed one does.
        MusicLoadEvent.post();
    }

    @Override
    public void onError(int errorCode, String errorMsg, DownloadTask task) {
        DownloadManager.getInstance().notifyError(errorCode, errorMsg, task);
    }

    @Override
    public void onCountChanged(int count) {
        DownloadManager.getInstance().notifyCountChanged(count);
    }

    @Override
    public void onListChanged(boolean byUser, MusicDownloadTaskList list) {
        DownloadManager.getInstance().notifyListChanged(byUser, list);
    }

    @Override
    public void onCleared() {
        // When the manager reports it is cleared, the service stops itself; onDestroy then marks
        // tasks paused and cancels the notification.
        stopSelf();
    }

    /**
     * Returns at once with no network and does nothing on Wi-Fi. On any other connection, when
     * DownloadManager reports that it is working, every task of the user is paused and a tip of
     * type 2 asks whether to continue.
     */
    private void autoDownloadIfNeeded() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }
        boolean downloadEnabled = NetworkUtils.isWifiConnected(this);
        if (!downloadEnabled && DownloadManager.getInstance().isWorking()) {
            // The list is left empty with all set to true, the same form used for every bulk pause
            // and enqueue in this class.
            MusicDownloadTaskList taskList = new MusicDownloadTaskList(AccountManager2.getUserId());
            taskList.setAll(true);
            taskRunner.pauseList(taskList);
            NetworkTipHelper tipHelper = new NetworkTipHelper(this);
            tipHelper.setTipType(2);
            tipHelper.setListener(new NetworkTipCallback() {
                @Override
                public void onAllowed(int type) {
                    // On consent, working is set back to true before every task of the user is
                    // enqueued again.
                    DownloadManager.getInstance().setWorking(true);
                    MusicDownloadTaskList taskList = new MusicDownloadTaskList(AccountManager2.getUserId());
                    taskList.setAll(true);
                    taskRunner.enqueue(taskList);
                }

                @Override
                public void onDenied(int type) {
                    // do nothing
                }
            });
            tipHelper.showTip();
        }
    }

    /**
     * Each non-null list in the event replaces the remembered one, and null lists keep the earlier
     * value. For example, an event with only running set updates pauseTaskList and leaves
     * startTaskList and cancelTaskList as they were.
     */
    public void onEventMainThread(MusicDownloadTaskEvent event) {
        if (event == null) {
            return;
        }
        if (event.waiting != null) {
            startTaskList = event.waiting;
        }
        if (event.running != null) {
            pauseTaskList = event.running;
        }
        if (event.finished != null) {
            cancelTaskList = event.finished;
        }
    }

    /**
     * Any non-null MusicCollectEvent stops the service, whatever it contains.
     */
    public void onEventMainThread(MusicCollectEvent event) {
        if (event != null) {
            stopSelf();
        }
    }

    /**
     * The bulk list is built at once, but the action runs one second later on RxJava's timer
     * scheduler rather than the main thread. A true flag enqueues every task; a false flag pauses
     * every task through pauseListWithMode with true.
     */
    public void onEventMainThread(FlagEvent event) {
        MusicDownloadTaskList taskList = new MusicDownloadTaskList(AccountManager2.getUserId());
        taskList.setAll(true);
        rx.Observable.timer(1000L, TimeUnit.MILLISECONDS).subscribe(aLong -> {
            if (event.getFlag()) {
                taskRunner.enqueue(taskList);
            } else {
                taskRunner.pauseListWithMode(taskList, true);
            }
        });
    }
}
