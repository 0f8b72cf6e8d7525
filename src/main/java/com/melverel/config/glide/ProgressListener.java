package com.melverel.config.glide;

/**
 * 进度监听
 */
public interface ProgressListener {
   /**
     * 进度更新
     * @param progress 下载进度（百分比）
     */
    void onProgress(final int progress);
}
