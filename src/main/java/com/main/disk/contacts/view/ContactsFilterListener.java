/*
 * Callback that receives the ContactsFilter a filter window has just filled in.
 */
package com.main.disk.contacts.view;

import com.main.disk.contacts.model.ContactsFilter;

public interface ContactsFilterListener {
    void onFilterSelected(ContactsFilter filter);
}
