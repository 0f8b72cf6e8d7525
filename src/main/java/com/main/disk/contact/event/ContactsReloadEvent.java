package com.main.disk.contact.event;

/**
 * Marker event with no fields; subscribers react to its type alone.
 */
public class ContactsReloadEvent {
}
