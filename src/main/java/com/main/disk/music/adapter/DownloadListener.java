package com.main.disk.music.adapter;

import com.main.disk.music.download.DownloadTask;

/**
 * Primary and secondary actions used by the downloading adapter.
 */
public interface DownloadListener {
    public void onPrimaryAction(DownloadTask info);
    public void onSecondaryAction(DownloadTask info);
}
