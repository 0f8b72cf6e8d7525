package com.oblefen.androidclient;

/**
 * Told when a finished download leaves no pending download behind; registered on
 * DiskApplication.
 */
public interface DownloadQueueListener {
    void onQueueEmpty();
}
