/*
 * Wraps one checked flag and posts it straight to the default greenrobot EventBus rather than
 * through EventBusUtils.
 */
package com.main.disk.contacts.event;

import de.greenrobot.event.EventBus;

public class ContactsCheckedEvent {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public ContactsCheckedEvent(boolean checked) {
        this.checked = checked;
    }


    public static void post(boolean checked) {
        EventBus.getDefault().post(new ContactsCheckedEvent(checked));
    }

}
