/*
 * Success and failure callbacks that both deliver a ContactResultModel to the implementing MVP
 * view.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactResultModel;

public interface ContactResultModelListener extends ContactBaseListener {
    void onSuccess(ContactResultModel resultModel);

    void onFailure(ContactResultModel resultModel);
}
