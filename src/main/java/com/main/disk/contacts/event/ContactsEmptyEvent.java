/*
 * Marker event with no payload, posted directly on the default greenrobot EventBus.
 */
package com.main.disk.contacts.event;

import de.greenrobot.event.EventBus;

public class ContactsEmptyEvent {


    public static void post() {
        EventBus.getDefault().post(new ContactsEmptyEvent());
    }

}
