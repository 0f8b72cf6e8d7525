/*
 * Callback that DownloadManager.clear() calls when the download task lists change.
 */
package com.main.disk.file.transfer.download;

public interface DownloadObserver {
    void onDownloadChanged(TransferView downloadManager);
}
