/*
 * Holds process-wide static state (registered activities, a service task queue, transfer and
 * download task lists) and runs a background worker that wakes about once a second. Each pass
 * sends at most the head ServiceTask to a TaskResultHandler created with the service, then checks
 * the keyguard and whether the app is in front to decide when to show the lock pattern screen.
 * Static helpers count active transfers and downloads, look up tasks and activities, and tear
 * everything down: finish activities, stop related services, release resources and close the
 * databases. Teardown runs once until startServices resets its guard, and it clears running, which
 * ends the worker loop.
 */
package com.oblefen.androidclient.service;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.UI.CheckLockPatternActivity;
import com.oblefen.androidclient.db.DatabaseHelper;
import com.oblefen.androidclient.db.DownloadDao;
import com.oblefen.androidclient.db.FileDao;
import com.oblefen.androidclient.db.UploadDao;
import com.oblefen.androidclient.domain.DownloadTask;
import com.oblefen.androidclient.domain.ServiceTask;
import com.oblefen.androidclient.domain.TransferTask;
import com.oblefen.androidclient.dynamic.activity.DynamicWriteService;
import com.main.disk.file.transfer.download2.TransferManager;
import com.common.log.Logger;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.ResourceUtils;
import com.melverel.configration.friend.model.FriendInfo;
import com.melverel.configration.lock.util.AppStateChecker;
import com.melverel.contactbackup.service.ContactService;
import com.main.disk.music.player.MusicPlayerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CommonsService extends Service implements Runnable {

  /**
   * Registry of live activities, walked by findActivity, finishAllAndStop and logout.
   */
  public static List activities;

  /**
   * Keeps the worker loop alive; set in onCreate and cleared by onDestroy and stopServices.
   */
  public static boolean running = false;

  /**
   * ServiceTask queue polled by run, one task per pass.
   */
  public static ArrayList tasks;

  public static ArrayList pendingTasks;

  /**
   * Concurrent queue of TransferTask items scanned by countTransfers and hasTransferTask.
   */
  public static ConcurrentLinkedQueue transferQueue;

  public static ArrayList downloadTasks;

  public static ArrayList cachedItems;

  public static boolean paused;

  public static boolean initialized;

  public static boolean pendingStop;

  public static Thread workerThread;

  /**
   * Whether the app was in front on the previous pass; it starts true, so the away-timeout lock
   * cannot fire before the app has been seen away.
   */
  public static boolean foreground;

  public static Intent lastIntent;

  /**
   * Guard that makes stopServices act once until startServices clears it.
   */
  private static boolean servicesStopped;

  /**
   * False when the keyguard was showing on the last pass; used to ask for the lock pattern after
   * the device is unlocked.
   */
  private boolean wasUnlocked;

  /**
   * Worker passes, about one second each, since the app was last seen in front.
   */
  private int lockedSeconds;

  private Handler handler;

  private KeyguardManager keyguardManager;

  private boolean inBackground;

  public CommonsService() {
    this.wasUnlocked = true;
    this.lockedSeconds = 0;
    // A Handler built with no looper binds to the constructing thread, which for an Android
    // service is the main thread, so task results reach the UI there.
    this.handler = new TaskResultHandler(this);
  }

  public IBinder onBind(Intent intent) {
    return null;
  }

  public void onCreate() {
    super.onCreate();
    Logger.info(" CommonsService onCreate...");
    // Below API 18 the service runs in the foreground with an empty notification; onDestroy
    // removes it under the same check.
    if (Build.VERSION.SDK_INT < 18)
      startForeground(55555, new Notification());
    running = true;
    workerThread = new Thread(this);
    workerThread.start();
    this.keyguardManager = ((KeyguardManager) getSystemService("keyguard"));
  }

  /**
   * Starts a new worker when none exists or the last one has returned from run.
   */
  private void ensureWorkerRunning() {
    if ((workerThread == null) || (!workerThread.isAlive())) {
      workerThread = new Thread(this);
      workerThread.start();
    }
  }

  public int onStartCommand(Intent intent, int flags, int startId) {
    // The worker is only revived while running is set; after stopServices clears it, a start
    // command does not restart polling.
    if (running) {
      ensureWorkerRunning();
      Logger.verbose("runtask start");
    }
    return super.onStartCommand(intent, flags, startId);
  }

  public void run() {
    while (running) {
      // Only the head task goes out each pass, so with three tasks queued the last is sent after
      // about three passes.
      synchronized (tasks) {
        if (tasks.size() > 0) {
          sendTaskMessage((ServiceTask) tasks.get(0));
        }
      }
      try {
        Thread.sleep(1000L);
      } catch (Exception e) {
      }
      // foreground still holds the previous pass's value here: after 61 passes away, the first
      // pass back in front starts the lock pattern if it is enabled.
      if ((!foreground) && (AppStateChecker.getInstance().isForeground(DiskApplication.getInstance()))
          && (this.lockedSeconds > 60) && (NetworkUtils.isLockPatternEnabled(getBaseContext()))) {
        CheckLockPatternActivity.startLockPattern(getApplicationContext());
      } else if (!this.keyguardManager.inKeyguardRestrictedInputMode()) {
        if ((!this.wasUnlocked) && (NetworkUtils.isLockPatternEnabled(getBaseContext()))
            && (AppStateChecker.getInstance().isForeground(DiskApplication.getInstance())))
          CheckLockPatternActivity.startLockPattern(getApplicationContext());
        this.wasUnlocked = true;
      } else {
        this.wasUnlocked = false;
      }
      // A pass in front resets the counter; each pass away adds one, feeding the 60-pass check
      // above.
      if (AppStateChecker.getInstance().isForeground(DiskApplication.getInstance())) {
        this.lockedSeconds = 0;
        foreground = true;
        onUnlocked();
        setInBackground(true);
        continue;
      }
      this.lockedSeconds += 1;
      foreground = false;
      onLocked();
      setInBackground(false);
    }
  }

  private void onUnlocked() {
    if (!isInBackground()) {
    }
  }

  private void onLocked() {
    if (isInBackground()) {
    }
  }

  /**
   * The message type copies the task type; only type 4 carries a parsed result, and a parse
   * failure is logged while the message still goes out without an object.
   */
  private void sendTaskMessage(ServiceTask task) {
    Message message = this.handler.obtainMessage();
    message.what = task.getType();
    try {
      if (task.getType() == 4) {
        message.obj = ServiceTask.parseResult(task);
      }
    } catch (Exception e) {
      Logger.error("Error : " + e);
    }
    this.handler.sendMessage(message);
    // Removed after sending, while run still holds the tasks lock.
    tasks.remove(task);
  }

  /**
   * Counts transfer tasks with status 1 or 3; a null or empty queue gives 0.
   */
  public static int countTransfers() {
    int count = 0;
    if ((transferQueue != null) && (transferQueue.size() > 0)) {
      Iterator iterator = transferQueue.iterator();
      while (iterator.hasNext()) {
        TransferTask task = (TransferTask) iterator.next();
        if ((task.getStatus() == 3) || (task.getStatus() == 1))
          count++;
      }
    }
    return count;
  }

  /**
   * Counts download tasks with status 1 or 3; a null or empty list gives 0.
   */
  public static int countDownloads() {
    int count = 0;
    if ((downloadTasks != null) && (downloadTasks.size() > 0)) {
      Iterator iterator = downloadTasks.iterator();
      while (iterator.hasNext()) {
        DownloadTask task = (DownloadTask) iterator.next();
        if ((task.getStatus() == 3) || (task.getStatus() == 1))
          count++;
      }
    }
    return count;
  }

  /**
   * Matches when name occurs in the class name after its first character, so LoadingActivity
   * matches com.x.LoadingActivity; the first match in list order is returned, else null.
   */
  public static Activity findActivity(String name) {
    Iterator iterator = activities.iterator();
    while (iterator.hasNext()) {
      Activity activity = (Activity) iterator.next();
      if (activity.getClass().getName().indexOf(name) > 0)
        return activity;
    }
    return null;
  }

  public static void exitApp(Context context) {
    finishAllAndStop(context);
  }

  /**
   * Finishes every registered activity, empties the registry, then runs the one-time service
   * shutdown.
   */
  public static void finishAllAndStop(Context context) {
    System.out.println("=========overAllActivityAndService========");
    Iterator iterator = activities.iterator();
    while (iterator.hasNext())
      ((Activity) iterator.next()).finish();
    activities.clear();
    stopServices(context);
  }

  public static void setPaused(boolean paused) {
    CommonsService.paused = paused;
  }

  /**
   * Returns the first download task whose id equals taskId, or null when none matches or the list
   * is empty.
   */
  public static DownloadTask findDownloadTask(String taskId) {
    if ((downloadTasks != null) && (downloadTasks.size() > 0)) {
      Iterator iterator = downloadTasks.iterator();
      while (iterator.hasNext()) {
        DownloadTask task = (DownloadTask) iterator.next();
        if (task.getTaskId().equals(taskId))
          return task;
      }
    }
    return null;
  }

  public static boolean hasTransferTask(String taskId) {
    if (transferQueue.size() > 0) {
      Iterator iterator = transferQueue.iterator();
      while (iterator.hasNext())
        if (((TransferTask) iterator.next()).getTaskId().equals(taskId)) {
          return true;
        }
    }
    return false;
  }

  /**
   * Same teardown as finishAllAndStop, followed by clearing the friend info, contacts and account
   * held by the application.
   */
  public static void logout(Context context) {
    System.out.println("=========logout========");
    Iterator iterator = activities.iterator();
    while (iterator.hasNext())
      ((Activity) iterator.next()).finish();
    activities.clear();
    stopServices(context);
    DiskApplication.getInstance().getFriendManager().setFriendInfo((FriendInfo) null);
    DiskApplication.getInstance().getContactManager().setContacts((List) null);
    DiskApplication.getInstance().getAccountManager().clear();
  }

  public static void stop(Context context) {
    stopServices(context);
  }

  /**
   * Order: stop transfers for the current user if one is logged in, stop downloads and music, stop
   * the four services, release resources, close databases, and only then clear running so the
   * worker ends on its next check.
   */
  private static void stopServices(Context context) {
    Logger.debug("====CommonsService===stopServices...in");
    if (!servicesStopped) {
      servicesStopped = true;
      Logger.debug("====CommonsService===stopServices...doing");
      if (DiskApplication.getInstance().getAccount() != null)
        TransferManager.getInstance().stopService(DiskApplication.getInstance().getAccount().getUserId());
      DiskApplication.getInstance().getDownloadManager().stopAll();
      MusicPlayerManager.getInstance().stop();
      context.stopService(new Intent(context, ContactService.class));
      context.stopService(new Intent("com.oblefen.androidclient.service.CommonsService"));
      context.stopService(new Intent("com.oblefen.androidclient.service.transfer.TransferService"));
      context.stopService(new Intent(context, DynamicWriteService.class));
      releaseResources(context);
      closeDatabases(context);
      running = false;
    }
  }

  public static void releaseResources(Context context) {
    ResourceUtils.release(context);
  }

  public void onDestroy() {
    Logger.info(" CommonsService onDestroy...");
    running = false;
    if (Build.VERSION.SDK_INT < 18)
      stopForeground(true);
    super.onDestroy();
  }

  /**
   * The DAOs are released before the shared database helper is closed.
   */
  private static void closeDatabases(Context context) {
    UploadDao.getInstance(context).release();
    DownloadDao.getInstance(context).release();
    FileDao.getInstance(context).release();
    DatabaseHelper.getInstance(context).close();
  }

  /**
   * Clears the stop guard so a later stopServices call performs the shutdown again.
   */
  public static void startServices(Context context) {
    context.startService(new Intent("com.oblefen.androidclient.service.CommonsService"));
    context.startService(new Intent("com.oblefen.androidclient.service.transfer.TransferService"));
    servicesStopped = false;
  }

  /**
   * Replaces the static download and cached-item lists with those held by the application's task
   * cache.
   */
  public static void loadCachedData(Context context) {
    downloadTasks = DiskApplication.getInstance().getTaskCache().getDownloadTasks();
    cachedItems = DiskApplication.getInstance().getTaskCache().getCachedItems();
  }

  public boolean isInBackground() {
    return this.inBackground;
  }

  /**
   * Set by run on every pass: true on passes with the app in front, false otherwise.
   */
  public void setInBackground(boolean inBackground) {
    this.inBackground = inBackground;
  }

  static {
    // Only activities is wrapped for synchronized access; transferQueue is a concurrent queue and
    // the other lists are plain ArrayLists.
    activities = Collections.synchronizedList(new ArrayList());
    tasks = new ArrayList();
    pendingTasks = new ArrayList();
    transferQueue = new ConcurrentLinkedQueue();
    downloadTasks = new ArrayList();
    cachedItems = new ArrayList();
    paused = false;
    initialized = false;
    pendingStop = false;
    workerThread = null;
    foreground = true;
    lastIntent = null;
    servicesStopped = false;
  }
}
