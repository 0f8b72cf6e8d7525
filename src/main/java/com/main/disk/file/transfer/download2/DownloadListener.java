package com.main.disk.file.transfer.download2;

import com.oblefen.androidclient.domain.TransferFile;

/**
 * Lifecycle callbacks for a transfer, each given the affected file.
 */
public interface DownloadListener {

    public void onAdd(TransferFile task);

    public void onProgress(TransferFile task);

    public void onStarted(TransferFile task);

    public void onFailed(TransferFile task);

    public void onDelete(TransferFile task);
}
