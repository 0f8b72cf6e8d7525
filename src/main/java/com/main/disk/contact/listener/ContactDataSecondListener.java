/*
 * Success and failure callbacks suffixed 2 that take a ContactDataModel, so one class can also
 * implement the other variants.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactDataModel;

public interface ContactDataSecondListener extends ContactBaseListener {
    void onSuccess2(ContactDataModel resultModel);

    void onFailure2(ContactDataModel resultModel);
}
