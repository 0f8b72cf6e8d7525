/*
 * Marker event with no payload, posted through EventBusUtils to ask subscribers for a load.
 */
package com.main.disk.contacts.event;

import com.main.common.utils.EventBusUtils;

public class ContactsLoadEvent {


    public static void post() {
        EventBusUtils.post(new ContactsLoadEvent());
    }

}
