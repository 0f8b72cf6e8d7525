/*
 * Success and failure callbacks suffixed 3 that take a ContactDataModel; the suffix keeps them
 * distinct from the sibling ContactData listeners.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactDataModel;

public interface ContactDataListener extends ContactBaseListener {
    void onSuccess3(ContactDataModel resultModel);

    void onFailure3(ContactDataModel resultModel);
}
