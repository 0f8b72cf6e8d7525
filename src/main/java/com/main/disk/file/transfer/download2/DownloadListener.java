/*
 * Callbacks a download reports to as it starts, progresses, fails, completes or is deleted, each
 * passing the affected TransferFile.
 */
package com.main.disk.file.transfer.download2;

import com.oblefen.androidclient.domain.TransferFile;

public interface DownloadListener {

    public void onProgress(TransferFile task);

    public void onError(TransferFile task);

    public void onStart(TransferFile task);

    public void onCompleted(TransferFile task);

    public void onDeleted(TransferFile task);
}
