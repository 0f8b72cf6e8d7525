/*
 * Callback contract carrying the same task and state events as DownloadEventListener, except that
 * onUpdated is replaced by onReset and onCleared. Most methods receive the task the event
 * concerns, or an error code and message.
 */
package com.main.disk.music.download;

public interface DownloadObserver {
    void onReset();

    void onWorkingChanged(boolean working);

    void onListChanged(boolean result, MusicDownloadTaskList list);

    void onStateChanged(boolean result, boolean success);

    void onTaskStateChanged(boolean result, boolean success, DownloadTask downloadTask);

    void onCountChanged(int index);

    void onError(int code, String message, DownloadTask downloadTask);

    void onTaskAdded(DownloadTask downloadTask);

    void onCleared();

    void onTaskRemoved(DownloadTask downloadTask);

    void onTaskUpdated(DownloadTask downloadTask);

    void onTaskCompleted(DownloadTask downloadTask);

    void onTaskStopped(DownloadTask downloadTask);
}
