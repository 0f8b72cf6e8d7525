package com.main.disk.contact.mvp.listener;

import com.main.disk.contact.listener.ContactBaseListener;
import com.main.disk.contact.model.ContactDataModel;

/**
 * Success and failure both deliver a ContactDataModel to the view.
 */
public interface SnapshotUndoListener extends ContactBaseListener {
    void onRevertSuccess(ContactDataModel model);

    void onRevertFailed(ContactDataModel model);
}
