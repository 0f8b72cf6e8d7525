/*
 * Callback receiving the text of the filter option the user chose.
 */
package com.main.disk.contacts.adapter;

public interface OnFilterSelectedListener {
    void onSelected(String option);
}
