package com.main.disk.file.transfer;

import com.oblefen.androidclient.domain.UploadFile;

/**
 * Receives the transfer counts and upload events that TransferNotifier posts on the main thread.
 */
public interface TransferCountListener {

    void updateTransferCount(int count);

    void updateUploadCount(int count, UploadFile currentUploadFile);

    void updateDownloadCount(int count);

    void uploadProgress(int count, UploadFile currentUploadFile);

    void uploadFinish(UploadFile file);
}
