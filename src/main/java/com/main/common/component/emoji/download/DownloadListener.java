package com.main.common.component.emoji.download;

/**
 * 下载回调
 */
public interface DownloadListener {
    /**
     * 下载进度
     */
    void onProgress(String taskId, int index, int total);

    /**
     * 下载失败或被取消
     */
    void onComplete(String taskId, String msg);
}
