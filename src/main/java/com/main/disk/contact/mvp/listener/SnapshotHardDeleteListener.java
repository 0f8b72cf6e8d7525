package com.main.disk.contact.mvp.listener;

import com.main.disk.contact.listener.ContactBaseListener;
import com.main.disk.contact.model.ContactDataModel;

/**
 * Success and failure both deliver a ContactDataModel to the view.
 */
public interface SnapshotHardDeleteListener extends ContactBaseListener {
    void onDeleteSuccess(ContactDataModel model);

    void onDeleteFailed(ContactDataModel model);
}
