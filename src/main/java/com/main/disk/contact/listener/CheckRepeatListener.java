/*
 * Callback pair for a repeat check in which both the failure case and the finish case receive a
 * ContactsCheckRepeatModel.
 */
package com.main.disk.contact.listener;

import com.main.disk.contacts.model.ContactsCheckRepeatModel;

public interface CheckRepeatListener extends ContactBaseListener {
    void onCheckRepeatFail(ContactsCheckRepeatModel model);

    void onCheckRepeatFinish(ContactsCheckRepeatModel model);
}
