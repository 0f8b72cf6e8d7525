/*
 * Success and failure callbacks that each receive a ContactSearchModel as the search result.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactSearchModel;

public interface ContactSearchModelListener extends ContactBaseListener {
    void onSuccess(ContactSearchModel model);

    void onFailure(ContactSearchModel model);
}
