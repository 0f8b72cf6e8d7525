/*
 * Callback receiving only the position of the selected item.
 */
package com.main.disk.contacts.adapter;

public interface OnSelectedIndexListener {

    void onSelected(int position);
}
