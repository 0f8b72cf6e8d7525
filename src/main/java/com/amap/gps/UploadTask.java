/*
 * Performs one upload on the executor thread and reports the outcome to UploadController through
 * finishTask. Weak references keep a queued task from holding the controller and provider
 * reachable. If either is gone, or the task was cancelled by a timeout or stop, it returns without
 * reporting. An upload that throws counts as a failure.
 */
package com.amap.gps;

import com.amap.location.common.util.NetUtils;

import java.lang.ref.WeakReference;

class UploadTask implements Runnable {
  // need this flag for task that is stuck in upload state but has timed out
  volatile boolean cancelled;
  Object data;
  final int networkType;
  WeakReference<UploadController> controllerRef;
  WeakReference<UploadProvider> providerRef;

  UploadTask(
    UploadController controller,
    UploadProvider provider,
    Object data,
    int networkType
  ) {
    controllerRef = new WeakReference<UploadController>(controller);
    providerRef = new WeakReference<UploadProvider>(provider);
    this.data = data;
    this.networkType = networkType;
  }

  public void cancel() {
    cancelled = true;
  }

  public void run() {
    if (cancelled) {
      return;
    }

    UploadController controller = controllerRef.get();
    UploadProvider provider = providerRef.get();

    if (controller == null || provider == null) {
      return;
    }

    // A numeric network type below the one the task was created for reports failure without
    // uploading.
    if (NetUtils.getNetworkType(controller.context) < networkType) {
      // 当前网络状态不符合要求
      // finishTask 会发消息给 Controller 的 dispatchMessage(Message message)
      controller.finishTask(this, false);
      return;
    }

    boolean hasDone = false;
    try {
      hasDone = provider.uploadData(data);
    } catch (Throwable throwable) {
    }

    if (cancelled) {
      return;
    }

    controller.finishTask(this, hasDone);
  }
}
