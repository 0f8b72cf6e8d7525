/*
 * Callback contract for download progress: DownloadManager keeps registered implementations and
 * forwards each of its notify calls to the matching method, one listener after another in
 * registration order. EmptyDownloadEventListener gives empty bodies for all twelve methods.
 */
package com.main.disk.music.download;

public interface DownloadEventListener {
    void onUpdated();

    void onWorkingChanged(boolean working);

    void onListChanged(boolean working, MusicDownloadTaskList musicDownloadTaskList);

    void onStateChanged(boolean isPlaying, boolean interMusic);

    void onTaskStateChanged(boolean isPlaying, boolean interMusic, DownloadTask downloadTask);

    void onCountChanged(int index);

    void onError(int code, String str, DownloadTask downloadTask);

    void onTaskAdded(DownloadTask downloadTask);

    void onTaskRemoved(DownloadTask downloadTask);

    void onTaskUpdated(DownloadTask downloadTask);

    void onTaskCompleted(DownloadTask downloadTask);

    void onTaskStopped(DownloadTask downloadTask);
}
