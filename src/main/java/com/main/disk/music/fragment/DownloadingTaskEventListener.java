/*
 * Keeps the downloading fragment in step with DownloadManager events. Each task callback pushes
 * the task into the adapter, and several then recompute the fragment's allStarted flag from
 * adapter.allStopped() and redraw the start/pause button. It reads and writes the fragment's
 * adapter and allStarted fields directly, so the adapter must exist before this listener is
 * registered, which onActivityCreated ensures.
 */
package com.main.disk.music.fragment;

import com.common.log.Logger;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.download.DownloadEventListener;
import com.main.disk.music.download.DownloadTask;
import com.main.disk.music.download.MusicDownloadTaskList;
import com.main.disk.music.util.MusicTrace;
import com.oblefen.androidclient.R;

class DownloadingTaskEventListener implements DownloadEventListener {
  final MusicDownloadingFragment fragment;

  DownloadingTaskEventListener(MusicDownloadingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTaskAdded(DownloadTask task) {
    fragment.adapter.updateDownload(task);
  }

  @Override
  public void onTaskRemoved(DownloadTask task) {
    fragment.adapter.updateDownload(task);
  }

  @Override
  public void onTaskUpdated(DownloadTask task) {
    fragment.adapter.updateDownload(task);
    // The flag is recomputed from every row on each update, so the button reflects the whole list
    // rather than this one task.
    fragment.allStarted = fragment.adapter.allStopped();
    fragment.updateStartPauseButton();
  }

  @Override
  public void onWorkingChanged(boolean actualStart) {
    MusicTrace.logInfo("UIUIUIUIUIUIUI onDownloadStartAll, actualStart:" + actualStart);
    // Only a false actualStart is acted on; a true one is just logged.
    if (!actualStart) {
      fragment.adapter.pauseAll();
    }
  }

  @Override
  public void onTaskCompleted(DownloadTask task) {
    fragment.adapter.updateDownload(task);
    // A completion can only clear allStarted, never set it, and the button is redrawn only when
    // the flag actually changes.
    if (fragment.allStarted) {
      fragment.allStarted = false;
      fragment.updateStartPauseButton();
    }
  }

  @Override
  public void onTaskStateChanged(boolean actualStop, boolean stopAll, DownloadTask task) {
    MusicTrace.logInfo("UIUIUIUIUIUIUI onDownloadStop, actualStop:" + actualStop + "  stopAll:" + stopAll + "  " + task.getFileName());
    if (!actualStop) {
      fragment.adapter.updateDownload(task);
      fragment.allStarted = fragment.adapter.allStopped();
      fragment.updateStartPauseButton();
    }
  }

  @Override
  public void onStateChanged(boolean actualPause, boolean paused) {
    if (!actualPause) {
      fragment.adapter.setPausedState(paused);
    }
  }

  @Override
  public void onTaskStopped(DownloadTask task) {
    fragment.adapter.updateDownload(task);
    fragment.updateEmptyView();
    fragment.updateHeaderView();
    fragment.allStarted = fragment.adapter.allStopped();
    fragment.updateStartPauseButton();
    fragment.updateRedDot();
  }

  @Override
  public void onError(int errorCode, String error, DownloadTask task) {
    Logger.error("eroor:" + errorCode + " error:" + error + " info:" + task.getStateName() + " " + task.getErrorCode() + " " + task.getErrorMessage());
    fragment.adapter.updateDownload(task);
  }

  @Override
  public void onCountChanged(int count) {
    fragment.loadDownloadList();
  }

  @Override
  public void onListChanged(boolean actualRemove, MusicDownloadTaskList musicDownloadTaskList) {
    // Closes the base-class loading indicator opened by removeAllTasks, and does so before the
    // null check, so it closes even when no list arrives.
    MusicDownloadingFragment.hideParentLoading(fragment);
    if (musicDownloadTaskList == null)
      return;
    // Rows are cleared and the toast is shown only for a list flagged isAll(); the empty view is
    // refreshed in both cases.
    if (actualRemove && musicDownloadTaskList.isAll()) {
      fragment.adapter.clear();
      ToastUtils.showResource(fragment.getActivity(), R.string.music_remove_all_success_message, 1);
    }
    fragment.updateEmptyView();
  }

  @Override
  public void onUpdated() {}
}
