/*
 * Argument-free callback fired after a phone's check flag is toggled.
 */
package com.main.disk.contacts.adapter;

public interface ItemClickListener {

    void onItemClick();
}
