/*
 * Callback reporting a contact record and its new checked state.
 */
package com.main.disk.contacts.adapter;

import com.main.disk.contact.model.ContactRecord;

public interface ContactCheckListener {
    void onCheckChanged(ContactRecord contactRecord, boolean checked);
}
