/*
 * Package-private callbacks reporting a DownloadItem's finish, state change, pause and resume,
 * each with a boolean flag.
 */
package com.main.disk.music.download;

import com.oblefen.androidclient.database.DownloadItem;

interface DownloadStatusListener {

    void onFinished(DownloadItem downloadItem, int i, String str, boolean z);

    void onStateChanged(DownloadItem downloadItem, int i, boolean z);

    void onPaused(DownloadItem downloadItem, boolean z);

    void onResumed(DownloadItem downloadItem, boolean z);
}
