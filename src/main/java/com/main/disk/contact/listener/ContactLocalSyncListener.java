/*
 * Success and failure callbacks, each handed a ContactLocalSyncModel describing the local sync.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactLocalSyncModel;

public interface ContactLocalSyncListener extends ContactBaseListener {
    void onSuccess(ContactLocalSyncModel model);

    void onFailure(ContactLocalSyncModel model);
}
