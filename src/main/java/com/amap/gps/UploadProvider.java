/*
 * Supplies UploadController with task data, limits and the upload itself. uploadData runs on the
 * executor thread and every other call on the looper thread. onStatusChange receives 1 after a
 * success, 0 after a failure and -1 after a timeout.
 */
package com.amap.gps;

import java.util.concurrent.Executor;

public interface UploadProvider {
  void onStart();

  Object createTaskData(long count);

  boolean uploadData(Object data);

  void onTaskDone(int networkType, Object data);

  void removeData(Object data);

  void onStatusChange(int status);

  void onStop();

  boolean canUploadOn(int networkType);

  long getPendingCount();

  long getIntervalFor(int networkType);

  int getMaxCount();

  long getWaitInterval();

  int getTimeout();

  void onNetworkChanged();

  Executor getExecutor();

  long getMaxWaitFor(int networkType);
}
