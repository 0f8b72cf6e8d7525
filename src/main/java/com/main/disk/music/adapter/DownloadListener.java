package com.main.disk.music.adapter;

import com.main.disk.music.download.DownloadTask;

/**
 * A tap on a downloading task's row and on its progress circle.
 */
public interface DownloadListener {
    public void onItemClick(DownloadTask info);
    public void onProgressClick(DownloadTask info);
}
