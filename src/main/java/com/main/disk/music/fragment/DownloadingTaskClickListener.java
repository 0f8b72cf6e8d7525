/*
 * Routes taps in the downloading list to the download manager by the task's numeric state. Row
 * taps re-queue states 2, 4, 32 and 128 through downloadTask and resume state 8 through startTask.
 * Progress taps are throttled and also resume states 16 and 4.
 */
package com.main.disk.music.fragment;

import com.main.common.utils.AppUtils;
import com.main.disk.music.adapter.DownloadListener;
import com.main.disk.music.download.DownloadManager;
import com.main.disk.music.download.DownloadTask;

class DownloadingTaskClickListener implements DownloadListener {
  final MusicDownloadingFragment fragment;

  DownloadingTaskClickListener(MusicDownloadingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(DownloadTask task) {
    if (task == null)
      return;
    // Any other state, including 16, makes a row tap do nothing.
    if (task.getState() == 2 || task.getState() == 4 || task.getState() == 32 || task.getState() == 128) {
      DownloadManager.getInstance().downloadTask(task, null);
    } else if (task.getState() == 8) {
      DownloadManager.getInstance().startTask(task);
    }
  }

  @Override
  public void onProgressClick(DownloadTask task) {
    if (task == null)
      return;
    // Returns early while AppUtils reports that the 1500L throttle window is still open, so rapid
    // repeat taps reach the manager only once.
    if (AppUtils.isWithinThrottleWindow(1500L))
      return;
    // A tap on the progress circle also sends 16 and 4 to startTask, so it differs from a row tap for code 4.
    if (task.getState() == 2 || task.getState() == 32 || task.getState() == 128) {
      DownloadManager.getInstance().downloadTask(task, null);
    } else if (task.getState() == 8 || task.getState() == 16 || task.getState() == 4) {
      DownloadManager.getInstance().startTask(task);
    }
  }
}
