/*
 * Bundles the selected contact ids with a select-all flag and a fromSoft flag into one event and
 * posts it through EventBusUtils. The constructor stores the list reference as given.
 */
package com.main.disk.contacts.event;

import com.main.common.utils.EventBusUtils;

import java.util.List;

public class ContactsListEvent {
    public boolean selectAll;
    public List<String> contactIds;
    public boolean fromSoft;

    public ContactsListEvent(List<String> contactIds, boolean selectAll, boolean fromSoft) {
        this.contactIds = contactIds;
        this.selectAll = selectAll;
        this.fromSoft = fromSoft;
    }

    public static void post(List<String> contactIds, boolean selectAll, boolean fromSoft) {
        EventBusUtils.post(new ContactsListEvent(contactIds, selectAll, fromSoft));
    }
}
