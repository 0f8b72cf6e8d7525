package com.main.disk.contact.mvp.listener;

import com.main.disk.contact.listener.ContactBaseListener;
import com.main.disk.contact.model.ContactLocalSyncModel;

/**
 * Success and failure both deliver a ContactLocalSyncModel to the view.
 */
public interface SnapshotGroupListener extends ContactBaseListener {
    void onDetailLoaded(ContactLocalSyncModel model);

    void onDetailLoadFailed(ContactLocalSyncModel model);
}
