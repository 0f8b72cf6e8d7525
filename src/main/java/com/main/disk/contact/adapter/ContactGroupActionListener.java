/*
 * Callback contract for opening or deleting a contact group at a list position.
 */
package com.main.disk.contact.adapter;

import com.main.disk.contact.model.ContactGroupModel;

public interface ContactGroupActionListener {
    void onGroupOpen(int position, ContactGroupModel model);

    void onGroupDelete(int position, ContactGroupModel model);
}
