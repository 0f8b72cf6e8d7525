/*
 * Callback for deleting an item, given its text and its index.
 */
package com.main.disk.contacts.adapter;

public interface OnItemDeleteListener {

    void onItemDelete(String item, int selection);
}
