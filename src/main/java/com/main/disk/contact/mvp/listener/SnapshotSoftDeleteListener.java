package com.main.disk.contact.mvp.listener;

import com.main.disk.contact.listener.ContactBaseListener;
import com.main.disk.contact.model.ContactDataModel;

/**
 * Success and failure both deliver a ContactDataModel to the view.
 */
public interface SnapshotSoftDeleteListener extends ContactBaseListener {
    void onRemoveSuccess(ContactDataModel model);

    void onRemoveFailed(ContactDataModel model);
}
