/*
 * Success and failure callbacks that both deliver a ContactRecordListModel to the implementing MVP
 * view.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactRecordListModel;

public interface ContactRecordListListener extends ContactBaseListener {
    void onSuccess(ContactRecordListModel model);

    void onFailure(ContactRecordListModel model);
}
