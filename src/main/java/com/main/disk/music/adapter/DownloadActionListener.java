package com.main.disk.music.adapter;

import com.main.disk.music.download.DownloadTask;

/**
 * A tap on a downloaded task's row and on its more button.
 */
public interface DownloadActionListener {
    void onItemClick(DownloadTask info);
    void onMoreClick(DownloadTask info);
}
