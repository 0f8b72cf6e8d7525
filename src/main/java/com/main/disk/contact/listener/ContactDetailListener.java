/*
 * Success and failure callbacks that receive a ContactDataResult; paired with
 * ContactDataThirdListener, they become overloads told apart only by parameter type.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactDataResult;

public interface ContactDetailListener extends ContactBaseListener {
    void onSuccess(ContactDataResult result);

    void onFailure(ContactDataResult result);
}
