/*
 * Fail and finish callbacks for the local clear, each carrying a SyncResult from the task package.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.task.SyncResult;

public interface LocalClearListener extends ContactBaseListener {
    void onClearLocalFail(SyncResult model);

    void onClearLocalFinish(SyncResult model);
}
