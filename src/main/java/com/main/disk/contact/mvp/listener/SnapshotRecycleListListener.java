package com.main.disk.contact.mvp.listener;

import com.main.disk.contact.listener.ContactBaseListener;
import com.main.disk.contact.model.ContactRecordListModel;

/**
 * Success and failure both deliver a ContactRecordListModel to the view.
 */
public interface SnapshotRecycleListListener extends ContactBaseListener {
    void onSuccess(ContactRecordListModel model);

    void onFailure(ContactRecordListModel model);
}
