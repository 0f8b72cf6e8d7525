/*
 * Gives every DownloadEventListener method an empty body, so a subclass can override only the
 * events it cares about. An instance registered directly with DownloadManager.addListener still
 * receives each notify call, but every call returns without effect.
 */
package com.main.disk.music.download;

public class EmptyDownloadEventListener implements DownloadEventListener {

    @Override
    public void onWorkingChanged(boolean working) {

    }

    @Override
    public void onListChanged(boolean working, MusicDownloadTaskList list) {

    }

    @Override
    public void onStateChanged(boolean result, boolean success) {

    }

    @Override
    public void onTaskStateChanged(boolean processing, boolean isWrong, DownloadTask downloadTask) {

    }

    @Override
    public void onCountChanged(int index) {

    }

    @Override
    public void onError(int code, String message, DownloadTask task) {

    }

    @Override
    public void onTaskAdded(DownloadTask task) {

    }

    @Override
    public void onTaskRemoved(DownloadTask task) {

    }

    @Override
    public void onTaskUpdated(DownloadTask task) {

    }

    @Override
    public void onTaskCompleted(DownloadTask task) {

    }

    @Override
    public void onTaskStopped(DownloadTask task) {

    }

    @Override
    public void onUpdated() {

    }
}
