package com.main.partner.message.event;

import de.greenrobot.event.EventBus;

/**
 * A contact's notification setting changed: imNotify 1 means its notices are muted.
 */
public class FixedContactEvent {

    private final String contactId;
    private final int imNotify;

    public FixedContactEvent(String contactId, int imNotify) {
        this.contactId = contactId;
        this.imNotify = imNotify;
    }

    public String getContactId() {
        return contactId;
    }

    public int getImNotify() {
        return imNotify;
    }

    public static void post(String contactId, int imNotify) {
        EventBus.getDefault().post(new FixedContactEvent(contactId, imNotify));
    }
}
