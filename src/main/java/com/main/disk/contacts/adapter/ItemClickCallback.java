/*
 * Argument-free callback fired on an item click; it carries no data.
 */
package com.main.disk.contacts.adapter;

public interface ItemClickCallback {
    void onItemClick();
}
