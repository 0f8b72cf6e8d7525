/*
 * Empty marker type with only an explicit no-argument constructor and no post helper of its own.
 */
package com.main.disk.contact.event;

public class ContactRecordEvent {

    public ContactRecordEvent() {
    }
}
