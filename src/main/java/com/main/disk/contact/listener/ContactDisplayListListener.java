/*
 * Success and failure callbacks, each passed a ContactDisplayList object, with the same type used
 * for both outcomes.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactDisplayList;

public interface ContactDisplayListListener extends ContactBaseListener {
    void onSuccess(ContactDisplayList remarkResult);

    void onFailure(ContactDisplayList remarkResult);
}
