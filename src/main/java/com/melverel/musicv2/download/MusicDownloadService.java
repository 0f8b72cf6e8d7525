/*
 * Runs music downloads in a started service that clients cannot bind to. Intents carry a command
 * code and a task list, which go to a DownloadManager2 built in onCreate with one concurrent
 * download and three retries. That manager reports back through the DownloadCallback methods here,
 * and each one forwards the call to the DownloadManager singleton. Some callbacks add extra steps:
 * a notification when a task starts, and a MusicStateHelper change notice after removal and after
 * completion. The service listens on the default EventBus and stops itself when a
 * MusicServiceEvent arrives.
 */
package com.melverel.musicv2.download;


import de.greenrobot.event.EventBus;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.oblefen.androidclient.service.AppConfig;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.UserSession;
import com.melverel.musicv2.event.MusicServiceEvent;
import com.melverel.musicv2.event.MusicStateHelper;
import com.melverel.musicv2.util.MobileDataConfirmDialog;

import java.io.File;

public class MusicDownloadService extends Service implements DownloadCallback {
  private DownloadNotifier downloadNotifier;
  private DownloadManager2 downloadManager;

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null rejects binding, so all work arrives through start intents.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // This registration is matched by the unregister in onDestroy, and without it
    // onEventMainThread would never be called.
    EventBus.getDefault().register(this);
    DownloadConfig downloadConfig = new DownloadConfig.Builder()
        .setCacheDir(getExternalCacheDir() + File.separator + "woting-cache")
        .setFileDir(AppConfig.ROOT_PATH + "woting" + File.separator + "file")
        .setMaxConcurrent(1)
        .setRetryCount(3)
        .build();
    // Android runs onCreate before onStartCommand, so downloadManager is set by the time
    // handleCommand uses it. The user id is read only once, here.
    downloadManager = new DownloadManager2(this, downloadConfig, this);
    downloadManager.setUserId(UserSession.getUserId());
    downloadNotifier = new DownloadNotifier(this);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The intent can be null when the system restarts a sticky service, and then nothing is
    // dispatched. A missing command extra defaults to 0, which no case handles.
    if (intent != null) {
      int musicCmd = intent.getIntExtra("music_download_cmd", 0);
      handleCommand(musicCmd, intent);
    }
    // START_STICKY asks the system to recreate the service after killing it.
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if (downloadNotifier != null) {
      downloadNotifier.cancelNotification();
    }
  }

  private void handleCommand(int musicCmd, Intent intent) {
    // Codes 1, 2 and 3 add, start and pause the given task list, and any other code is ignored.
    switch (musicCmd) {
      case 1:
        MusicDownloadTaskList addList = intent.getParcelableExtra("music_download_task_list");
        downloadManager.addTasks(addList);
        break;
      case 2:
        MusicDownloadTaskList downloadStartTask = intent.getParcelableExtra("music_download_task_list");
        downloadManager.startTasks(downloadStartTask);
        break;
      case 3:
        MusicDownloadTaskList downloadPauseTask = intent.getParcelableExtra("music_download_task_list");
        downloadManager.pauseTasks(downloadPauseTask);
        break;
    }
  }

  @Override
  public void addTask(DownloadTask mDownloadInfo) {
    DownloadManager.getInstance().addTask(mDownloadInfo);
  }

  @Override
  public void startTask(DownloadTask mDownloadInfo) {
    DownloadManager.getInstance().startTask(mDownloadInfo);
    // A notification is shown for every task that is started.
    downloadNotifier.showNotification(mDownloadInfo);
  }

  @Override
  public void pauseTask(DownloadTask mDownloadInfo) {
    DownloadManager.getInstance().pauseTask(mDownloadInfo);
  }

  @Override
  public void setWifiOnly(boolean is) {
    DownloadManager.getInstance().setWifiOnly(is);
  }

  @Override
  public void cancelAll() {
    DownloadManager.getInstance().cancelAll();
  }

  @Override
  public void removeTask(final DownloadTask task) {
    DownloadManager.getInstance().removeTask(task);
    // After each removal the network is checked again, which may pause all tasks and ask about
    // mobile data.
    checkNetworkAndPrompt();
    MusicStateHelper.notifyChanged();
  }

  @Override
  public void updateTask(boolean isUserCanceled, boolean removeFile, DownloadTask mDownloadInfo) {
    DownloadManager.getInstance().updateTask(isUserCanceled, removeFile, mDownloadInfo);
  }


  @Override
  public void setAutoDownload(boolean is) {
    DownloadManager.getInstance().setAutoDownload(is);
  }

  @Override
  public void completeTask(DownloadTask task) {
    DownloadManager.getInstance().completeTask(task);
    MusicStateHelper.notifyChanged();
  }

  @Override
  public void setTaskState(int state, String topicId, DownloadTask mDownloadInfo) {
    DownloadManager.getInstance().setTaskState(state, topicId, mDownloadInfo);
  }

  @Override
  public void setMaxConcurrent(int maxConcurrent) {
    DownloadManager.getInstance().setMaxConcurrent(maxConcurrent);
  }

  @Override
  public void setListDownload(boolean isListDownload, MusicDownloadTaskList musicDownloadTaskList) {
    DownloadManager.getInstance().setListDownload(isListDownload, musicDownloadTaskList);
  }

  @Override
  public void stopService() {
    stopSelf();
  }

  private void checkNetworkAndPrompt() {
    // Acts only when a network is connected, it is not Wi-Fi, and mobile downloading is still off.
    // A global task list for the current user is used to pause every task before the dialog
    // appears.
    if (NetworkUtils.isNetworkAvailable(this) && !NetworkUtils.isWifi(this) && !DownloadManager.getInstance().isMobileDownloadAllowed()) {//移动网络且未允许流量下载
      MusicDownloadTaskList addList = new MusicDownloadTaskList(UserSession.getUserId());
      addList.setGlobal(true);
      downloadManager.pauseTasks(addList);
      //弹出流量提醒
      MobileDataConfirmDialog mobileDataConfirmDialog = new MobileDataConfirmDialog(MusicDownloadService.this);
      mobileDataConfirmDialog.setType(2);
      mobileDataConfirmDialog.setListener(new MobileDataConfirmDialog.MobileDataConfirmListener() {
        @Override
        public void onConfirmed(int what) {
          //设置全局的3G可下载
          DownloadManager.getInstance().setMobileDownloadAllowed(true);
          // Confirming turns on mobile downloads for all tasks and then adds a global list so the
          // paused tasks are queued again. Cancelling leaves them paused.
          MusicDownloadTaskList addList = new MusicDownloadTaskList(UserSession.getUserId());
          addList.setGlobal(true);
          downloadManager.addTasks(addList);
        }

        @Override
        public void onCancelled(int retCode) {

        }
      });
      mobileDataConfirmDialog.show();
    }
  }

  /**
   * EventBus calls this on the main thread, and any non-null MusicServiceEvent stops the service,
   * which leads to onDestroy.
   */
  public void onEventMainThread(MusicServiceEvent event) {
    if (event != null) {
      stopSelf();
    }
  }
}
