/*
 * Success and failure callbacks carrying a SyncResult, plus onProgress, which reports the current
 * count against a total as two ints.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.task.SyncResult;

public interface LocalSyncListener extends ContactBaseListener {
    void onSuccess(SyncResult model);

    void onFailure(SyncResult model);

    void onProgress(int now, int total);
}
