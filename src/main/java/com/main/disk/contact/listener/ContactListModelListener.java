/*
 * Success and failure callbacks that each receive a ContactListModel carrying the list data.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactListModel;

public interface ContactListModelListener extends ContactBaseListener {
    void onSuccess(ContactListModel modelList);

    void onFailure(ContactListModel modelList);

}
