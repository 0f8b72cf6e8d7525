/*
 * Carries a pending task list through the mobile-network tip shown by
 * DownloadManager.downloadListAfterCheck. On approval it marks the manager as working, enqueues
 * the list and forwards the choice to the caller's callback, if there is one. On refusal it only
 * forwards the choice, and the list is never queued.
 */
package com.main.disk.music.download;

import com.main.disk.music.util.NetworkTipCallback;

class DownloadTipCallback implements NetworkTipCallback {
    final DownloadManager owner;
    final MusicDownloadTaskList taskList;
    final NetworkTipCallback listener;

    DownloadTipCallback(DownloadManager owner, MusicDownloadTaskList taskList, NetworkTipCallback listener) {
        this.owner = owner;
        this.taskList = taskList;
        this.listener = listener;
    }

    @Override
    public void onAllowed(int i) {
        // Set before enqueueing so that later downloads skip the tip.
        owner.setWorking(true);
        owner.enqueueDownloadList(this.taskList);
        if (this.listener != null) {
            this.listener.onAllowed(i);
        }
    }

    @Override
    public void onDenied(int i) {
        if (this.listener != null) {
            this.listener.onDenied(i);
        }
    }
}
