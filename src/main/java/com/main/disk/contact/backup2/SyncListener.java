/*
 * Receives callbacks from sync tasks: a status with an optional result model, and progress values.
 */
package com.main.disk.contact.backup2;

import androidx.annotation.Nullable;

import com.main.disk.contact.model.ContactBaseModel;

public interface SyncListener {

    void syncStatus(int type, int status, @Nullable ContactBaseModel state, int who);

    void syncProgress(int type, int current);
}
