/*
 * Schedules uploads of provider-supplied data on one Looper thread and runs each upload on an
 * executor. Messages drive a loop: 101 tries to start a task, 102 is its timeout, 103 and 104
 * carry success and failure from the worker, 105 starts and 106 releases. Only one task runs at a
 * time. A success tries the next batch at once, while a failure, timeout or unmet condition waits
 * getWaitInterval() through scheduleNext. The read-write lock guards the handler, which start
 * creates and stop clears, and state 0, 1, 2 allows a single start.
 */
package com.amap.gps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.amap.location.common.util.NetUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class UploadController {
  Context context;
  private Executor executor;
  private Handler handler;
  /**
   * After an exception the loop is kept alive by scheduling another attempt.
   */
  private Handler.Callback handlerCallback = new Handler.Callback() {
    public boolean handleMessage(Message message) {
      try {
        return dispatchMessage(message);
      } catch (Exception exception) {
        scheduleNext();
        return true;
      }
    }
  };
  private int executorType = 0;
  private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
  private long lastRunTime;
  private UploadTask currentTask;
  /**
   * Counts failures and timeouts since scheduleRunAfter last reset it. scheduleNext stops
   * re-arming once this reaches a positive getMaxCount().
   */
  private int runCount;
  private int state;
  private UploadProvider provider;

  public UploadController() {
    state = 0;
  }

  /**
   * Called from the worker thread, it only posts 103 or 104 with the task, so provider callbacks
   * still run on the looper. Once stop has cleared the handler, the result is dropped.
   */
  final void finishTask(UploadTask uploadTask, boolean success) {
    try {
      lock.readLock().lock();
      if (handler != null) {
        handler.obtainMessage(success ? 103 : 104, uploadTask)
        .sendToTarget();
      }
    } finally {
      lock.readLock().unlock();
    }
  }

  private boolean dispatchMessage(Message message) {
    switch (message.what) {
      case 101: // MESSAGE_RUN_TASK
        // arg1 is 1 only for runs requested by scheduleRunAfter, which restart the retry budget.
        if (message.arg1 == 1) {
          runCount = 0;
        }
        break;
      case 106: // MESSAGE_RELEASE
       releaseResources();
       return true;
      case 103: //  TASK_DONE
        {
          UploadTask uploadTask = (UploadTask) message.obj;
          // A result from a task that already timed out or was replaced no longer matches
          // currentTask and is ignored.
          if (message.obj == currentTask) {
            currentTask = null;

            try {
              lock.readLock().lock();
              if (handler != null) {
                // cancel if any MESSAGE_TASK_TIME_OUT is requested, we are going to
                // start a new task
                handler.removeMessages(102); // MESSAGE_TASK_TIME_OUT
              }
            } finally {
              lock.readLock().unlock();
            }

            provider.onTaskDone(
              uploadTask.networkType,
              uploadTask.data
            );
            provider.removeData(uploadTask.data);
            provider.onStatusChange(1);
            // Breaking out of the switch reaches tryRunTask, so after a success the next batch is
            // tried without waiting.
            break;
          }
          return true;
        }
      default:
        return true;
      case 104:
        if (message.obj == currentTask) {
          provider.onTaskDone(
            currentTask.networkType,
            currentTask.data
          );
          currentTask = null;
          try {
            lock.readLock().lock();
            if (handler != null) {
              handler.removeMessages(102); // MESSAGE_TASK_TIME_OUT
            }
          } finally {
            lock.readLock().unlock();
          }
          runCount++;

          provider.onStatusChange(0);
          scheduleNext();
        }
        return true;
      case 105: // MESSAGE_START
        provider.onStart();
        return true;
      case 102: // MESSAGE_TASK_TIME_OUT
        provider.onTaskDone(
          currentTask.networkType,
          currentTask.data
        );
        // Cancelling makes the worker skip its own report if the upload finishes later.
        currentTask.cancel();
        currentTask = null;
        runCount++;
        provider.onStatusChange(-1);
        scheduleNext();
        return true;
    }
    tryRunTask();
    return true;
  }

  private void releaseResources() {
    provider.onStop();
    if (currentTask != null) {
      currentTask.cancel();
    }

    if (executorType == 2) {
      ((ExecutorService) executor).shutdown();
    }
    executor = null;
    provider = null;
    currentTask = null;
  }

  /**
   * Each gate that fails defers to scheduleNext instead of running. Example: getMaxWaitFor 200 and
   * getIntervalFor 500 give maxWait 200. With 150 pending and the last run 10 s ago under a 60 s
   * getWaitInterval, it waits. With 250 pending, or 70 s elapsed, it calls createTaskData(200).
   */
  private void tryRunTask() {
    if (currentTask != null) {
      return;
    }

    int networkType = NetUtils.getNetworkType(context);
    if (networkType == -1) {
      scheduleNext();
      return;
    }

    if (!provider.canUploadOn(networkType)) {
      scheduleNext();
      return;
    }

    long maxCountForNetwork = provider.getIntervalFor(networkType);
    if (maxCountForNetwork <= 0) {
      scheduleNext();
      return;
    }

    long pending = provider.getPendingCount();
    if (pending <= 0) {
      scheduleNext();
      return;
    }

    long maxWait = Math.min(
      provider.getMaxWaitFor(networkType),
      maxCountForNetwork
    );
    if (
      pending < maxWait &&
      SystemClock.elapsedRealtime() - lastRunTime <
      provider.getWaitInterval()
    ) {
      scheduleNext();
      return;
    }

    Object data = provider.createTaskData(maxWait);
    if (data == null) {
      scheduleNext();
      return;
    }

    // lastRunTime is updated even when the task is then abandoned because the network type changed
    // while the data was being built.
    lastRunTime = SystemClock.elapsedRealtime();
    if (networkType != NetUtils.getNetworkType(context)) {
      provider.onNetworkChanged();
      scheduleNext();
      return;
    }
    // The timeout is armed only after execute succeeds. If execute throws, for example when the
    // executor rejects the task, the task is cancelled and retried later.
    try {
      lock.readLock().lock();
      if (handler != null) {
        currentTask = new UploadTask(this, provider, data, networkType);
        getExecutor().execute(currentTask);
        handler.sendEmptyMessageDelayed(102, provider.getTimeout());
      }
    } catch (Throwable throwable) {
      if (currentTask != null) {
        currentTask.cancel();
        currentTask = null;
      }
      scheduleNext();
    } finally {
      lock.readLock().unlock();
    }
  }

  /**
   * Created lazily on first use. The provider's executor is used as is; otherwise a one-thread
   * pool with a 1024-task queue is built, and executorType 2 marks it as owned here and shut down
   * on release.
   */
  private Executor getExecutor() {
    if (executor != null) {
      return executor;
    }

    Executor companyExecutor = provider.getExecutor();
    if (companyExecutor != null) {
      executorType = 1;
      executor = companyExecutor;
    } else {
      executor = new ThreadPoolExecutor(
        1,
        1,
        0,
        TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>(1024),
        new ThreadFactory() {
          public Thread newThread(Runnable task) {
            return new Thread(task, "UploadController");
          }
        }
      );
      executorType = 2;
    }

    return executor;
  }

  /**
   * Skips posting while a 101 is already queued, so repeated calls leave one pending attempt.
   * Example: with getMaxCount() 3, the third failure stops automatic retries until
   * scheduleRunAfter is called, while a count of 0 or less means no limit.
   */
  final void scheduleNext() {
    try {
      lock.readLock().lock();
      if (
        handler != null &&
        (
          provider.getMaxCount() <= 0 ||
          runCount < provider.getMaxCount()
        ) &&
        !handler.hasMessages(101)
      ) {
        Message message = handler.obtainMessage(101, 0, 0);
        handler.sendMessageDelayed(message, provider.getWaitInterval());
      }
    } finally {
      lock.readLock().unlock();
    }
  }

  public void stop() {
    try {
      lock.writeLock().lock();
      if (state != 1) {
        return;
      }
      state = 2;
      handler.removeCallbacksAndMessages((Object) null);
      if (handler.getLooper() == Looper.myLooper()) {
          releaseResources();
      } else {
          handler.sendEmptyMessage(106);  // MESSAGE_RELEASE
      }
      handler = null;
    } finally {
      lock.writeLock().unlock();
    }
  }

  /**
   * Replaces any queued attempt with one that resets runCount, and a negative delay is treated as
   * 0.
   */
  public void scheduleRunAfter(long millis) {
    try {
      lock.readLock().lock();
      if (handler != null) {
        handler.removeMessages(101); // MESSAGE_RUN_TASK
        Message message = handler.obtainMessage(101, 1, 0); // MESSAGE_RUN_TASK
        handler.sendMessageDelayed(message, Math.max(0L, millis));
      }
    } finally {
      lock.readLock().unlock();
    }
  }

  public void start(
    Context context,
    UploadProvider provider,
    Looper thread
  ) {
    if (context == null || provider == null || thread == null) {
        /// Params not be null
        throw new RuntimeException("params not be null!");
    }

    try {
      lock.writeLock().lock();
      if (state == 0) {
        this.context = context;
        this.provider = provider;
        handler = new Handler(thread, handlerCallback);
        if (Looper.myLooper() == thread) {
          this.provider.onStart();
        } else {
            handler.sendEmptyMessage(105); // MESSAGE_START
        }
        state = 1;
      }
    } finally {
      lock.writeLock().unlock();
    }
  }
}
