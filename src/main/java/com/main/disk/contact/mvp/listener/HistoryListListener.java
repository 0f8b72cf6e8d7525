package com.main.disk.contact.mvp.listener;

import com.main.disk.contact.listener.ContactBaseListener;
import com.main.disk.contact.model.RecordListModel;

/**
 * Success and failure both deliver a RecordListModel to the view.
 */
public interface HistoryListListener extends ContactBaseListener {
    void onSuccess(RecordListModel model);

    void onFailure(RecordListModel model);
}
