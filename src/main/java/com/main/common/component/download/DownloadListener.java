/*
 * Callbacks that DownloadTask delivers on the main looper for the start, progress, error,
 * completion and cancellation of a single download.
 */
package com.main.common.component.download;

public interface DownloadListener {

    // 下载开始
    void onStart();

    // 下载进度
    void onProgress(long completed, long total);

    // 下载错误
    void onError(String errorReason);

    // 下载完成
    void onFinish(String dir, String fileName);

    // 取消下载
    void onCancel(String dir, String fileName);
}
