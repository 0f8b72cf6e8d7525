/*
 * Carries one contact count, readable only through getCount, and publishes it through
 * EventBusUtils with the static post helper.
 */
package com.main.disk.contacts.event;

import com.main.common.utils.EventBusUtils;

public class ContactCountEvent {
    private int count;

    public int getCount() {
        return count;
    }

    public ContactCountEvent(int count) {
        this.count = count;
    }

    public static void post(final int count) {
        EventBusUtils.post(new ContactCountEvent(count));
    }

}
