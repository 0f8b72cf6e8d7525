/*
 * Contract for an item that exposes an integer id, a display name and a time as text.
 */
package com.main.disk.contact.model;

public interface ContactIdentity {
    int getItemId();

    String getItemName();

    String getItemTime();
}
