package com.oblefen.androidclient;

import com.oblefen.androidclient.domain.TransferFile;

/**
 * Told of each download's progress, failure and end (TransferManager); registered on
 * DiskApplication.
 */
public interface DownloadObserver {
    void onDownloadUpdate(TransferFile task);
}
