/*
 * Single-method callback that DownloadManager.forEachListener runs once for each registered
 * listener.
 */
package com.main.disk.music.download;

public interface TaskVisitor<T> {

    void onExecute(T target);

}
