/*
 * Callback for a chosen item, giving its text and its selected index.
 */
package com.main.disk.contacts.adapter;

public interface OnPositionSelectedListener {

    void onSelected(String item, int selection);
}
