package com.main.disk.music.adapter;

import com.main.disk.music.download.DownloadTask;

/**
 * Primary and secondary actions on a download task.
 */
public interface DownloadActionListener {
    void onPrimaryAction(DownloadTask info);
    void onSecondaryAction(DownloadTask info);
}
