/*
 * Serializable event that pairs a name, a count and a ContactFieldType item; only the name has a
 * setter, so count and item are fixed when the event is constructed.
 */
package com.main.disk.contact.event;

import com.main.common.utils.EventBusUtils;
import com.main.disk.contact.adapter.ContactFieldType;

import java.io.Serializable;

public class ContactItemEvent implements Serializable {

    private String name;
    private int count;
    private ContactFieldType item;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public ContactFieldType getItem() {
        return item;
    }

    public ContactItemEvent(String name, int count, ContactFieldType item) {
        this.name = name;
        this.count = count;
        this.item = item;
    }

    /**
     * Takes an already built event and forwards it unchanged to EventBusUtils.post, so callers
     * construct the instance themselves.
     */
    public static void post(ContactItemEvent event) {
        EventBusUtils.post(event);
    }
}
