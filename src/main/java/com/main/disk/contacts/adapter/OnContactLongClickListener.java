/*
 * Callback for a long press on a contact group page, with its position.
 */
package com.main.disk.contacts.adapter;

import com.main.disk.contact.model.ContactGroupPage;

public interface OnContactLongClickListener {
    void onItemLongClick(ContactGroupPage groupPage, int groupPosition);
}
