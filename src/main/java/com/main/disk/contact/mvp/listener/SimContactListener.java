package com.main.disk.contact.mvp.listener;

import com.main.disk.contact.listener.ContactBaseListener;
import com.main.disk.contact.model.ContactListModel;

/**
 * Success and failure both deliver a ContactListModel to the view.
 */
public interface SimContactListener extends ContactBaseListener {
    void onSuccess(ContactListModel model);

    void onFailure(ContactListModel model);
}
