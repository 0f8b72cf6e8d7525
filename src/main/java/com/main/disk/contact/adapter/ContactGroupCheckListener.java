/*
 * Callback reporting that a contact group was checked or unchecked.
 */
package com.main.disk.contact.adapter;

import com.main.disk.contact.model.ContactGroupModel;

public interface ContactGroupCheckListener {
    void onItemCheck(boolean checked, ContactGroupModel model);
}
