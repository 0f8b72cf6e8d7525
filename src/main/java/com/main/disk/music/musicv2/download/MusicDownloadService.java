/*
 * Runs the music download queue in a service: start intents carry a command code and a parcelable
 * task list, which are handed to a MusicDownloadManager built in onCreate. That manager reports
 * back through the MusicDownloadCallback methods here, and most of them forward to the
 * DownloadManager singleton, so the two managers share task state only through these calls. The
 * service also listens on the default EventBus and stops itself when a music event arrives.
 */
package com.main.disk.music.musicv2.download;


import com.main.common.utils.AccountManager2;
import de.greenrobot.event.EventBus;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.main.common.utils.NetworkUtils;
import com.main.disk.music.musicv2.event.MusicEvent;
import com.main.disk.music.musicv2.event.MusicEventHelper;
import com.main.disk.music.musicv2.util.DownloadOperations;
import com.oblefen.androidclient.service.AppConfig;

import java.io.File;

public class MusicDownloadService extends Service implements MusicDownloadCallback {

    private MusicDownloadManager downloadManager;
    private MusicDownloadNotifier notifier;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        // Downloads run one at a time with a retry count of 3; the cache dir sits under the app's
        // external cache and the download dir under AppConfig.basePath.
        MusicDownloadConfiguration config = new MusicDownloadConfiguration.Builder()
                .setCacheDir(getExternalCacheDir() + File.separator + "woting-cache")
                .setDownloadDir(AppConfig.basePath + "woting" + File.separator + "file")
                .setConcurrency(1)
                .setRetryCount(3)
                .build();
        downloadManager = new MusicDownloadManager(this, config, this);
        // The user id is read once here; the auto-download path below reads it again when it
        // builds its task lists.
        downloadManager.setUid(AccountManager2.getUserId());
        notifier = new MusicDownloadNotifier(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, which is skipped
        // here; a missing command extra reads as 0 and is ignored.
        if (intent != null) {
            int cmd = intent.getIntExtra("music_download_cmd", 0);
            handleCommand(cmd, intent);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(notifier != null) notifier.release();
    }

    private void handleCommand(int cmd, Intent intent) {
        // Commands 1, 2 and 3 start, pause and remove the tasks in the intent's task list; any
        // other code does nothing.
        switch (cmd) {
            case 1:
                MusicDownloadTaskList startTaskList = intent.getParcelableExtra("music_download_task_list");
                downloadManager.startTasks(startTaskList);
                break;
            case 2:
                MusicDownloadTaskList pauseTaskList = intent.getParcelableExtra("music_download_task_list");
                downloadManager.pauseTasks(pauseTaskList);
                break;
            case 3:
                MusicDownloadTaskList removeTaskList = intent.getParcelableExtra("music_download_task_list");
                downloadManager.removeTasks(removeTaskList);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskQueued(DownloadTask task) {
        DownloadManager.getInstance().enqueue(task);
    }

    @Override
    public void onTaskStarted(DownloadTask task) {
        DownloadManager.getInstance().start(task);
        notifier.update(task);
    }

    @Override
    public void onTaskPaused(DownloadTask task) {
        DownloadManager.getInstance().pause(task);
    }

    @Override
    public void setAutoDownload(boolean b) {
        DownloadManager.getInstance().setAutoDownload(b);
    }

    @Override
    public void pauseAll() {
        DownloadManager.getInstance().pauseAll();
    }

    @Override
    public void onTaskFinished(DownloadTask task) {
        DownloadManager.getInstance().finish(task);
        // A finished task is where the queue may be held back on mobile data, and listeners are
        // told through MusicEventHelper after that check.
        autoResumeDownload();
        MusicEventHelper.post();
    }

    @Override
    public void updateTaskState(boolean ret, boolean isCancel, DownloadTask task) {
        DownloadManager.getInstance().updateTaskState(ret, isCancel, task);
    }

    @Override
    public void setWifiOnly(boolean b) {
        DownloadManager.getInstance().setWifiOnly(b);
    }

    @Override
    public void onTaskRemoved(DownloadTask task) {
        DownloadManager.getInstance().remove(task);
        MusicEventHelper.post();
    }

    @Override
    public void onTaskProgress(int loaded, String progress, DownloadTask task) {
        DownloadManager.getInstance().updateProgress(loaded, progress, task);
    }

    @Override
    public void onTaskStatusChanged(int status) {
        DownloadManager.getInstance().updateTaskStatus(status);
    }

    @Override
    public void onTaskListChanged(boolean isDownloading, MusicDownloadTaskList taskList) {
        DownloadManager.getInstance().updateTaskList(isDownloading, taskList);
    }

    @Override
    public void stopService() {
        stopSelf();
    }

    //自动下载
    private void autoResumeDownload(){
        // Runs only on a non-Wi-Fi connection while nothing is downloading: it pauses the user's
        // tasks, then shows a confirmation dialog in mode 2, and only a confirm re-enables
        // DownloadManager and starts the tasks again; cancel does nothing, leaving them paused.
        if(NetworkUtils.isNetworkAvailable(this) && !NetworkUtils.isWifi(this)
                && !DownloadManager.getInstance().isDownloading()){
            MusicDownloadTaskList pauseTaskList = new MusicDownloadTaskList(AccountManager2.getUserId());
            pauseTaskList.setAutoDownload(true);
            downloadManager.pauseTasks(pauseTaskList);
            DownloadOperations dialog = new DownloadOperations(this);
            dialog.setMode(2);
            dialog.setConfirmListener(new DownloadOperations.ConfirmListener() {
                @Override
                public void onConfirm(int option) {
                    DownloadManager.getInstance().setEnabled(true);
                    MusicDownloadTaskList startTaskList = new MusicDownloadTaskList(AccountManager2.getUserId());
                    startTaskList.setAutoDownload(true);
                    downloadManager.startTasks(startTaskList);
                }

                @Override
                public void onCancel(int option) {
                }
            });
            dialog.show();
        }
    }

    /**
     * EventBus delivers this on the main thread; any non-null MusicEvent stops the service, and
     * onDestroy then unregisters it.
     */
    public void onEventMainThread(MusicEvent event) {
        if(event != null) {
            stopSelf();
        }
    }
}
