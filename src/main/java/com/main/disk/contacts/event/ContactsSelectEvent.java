/*
 * Carries one selected flag through EventBusUtils; BaseContactsMainListFragment posts true when it
 * enters edit mode.
 */
package com.main.disk.contacts.event;

import com.main.common.utils.EventBusUtils;

public class ContactsSelectEvent {

    public boolean selected;

    public ContactsSelectEvent(boolean selected) {
        this.selected = selected;
    }

    public static void post(boolean selected) {
        EventBusUtils.post(new ContactsSelectEvent(selected));
    }

}
