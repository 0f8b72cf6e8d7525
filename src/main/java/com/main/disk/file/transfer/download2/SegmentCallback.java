package com.main.disk.file.transfer.download2;

import com.main.disk.file.transfer.model.DownloadTask;
import com.oblefen.androidclient.domain.TransferFile;

/**
 * 片段下载结果回调，包括下载中，下载失败，下载成功等状态
 *
 */
public interface SegmentCallback {

    /**
     * 开始
     */
    void onProgress(TransferFile folder);

    /**
     * 下载成功
     */
    void onFileComplete(DownloadTask downloadTask);

    /**
     * 下载失败
     */
    void onFileError(DownloadTask downloadTask, String msg);
}
