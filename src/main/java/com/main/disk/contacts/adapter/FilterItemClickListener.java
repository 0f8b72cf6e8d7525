/*
 * Callback for a tapped filter item, giving its category and text.
 */
package com.main.disk.contacts.adapter;

public interface FilterItemClickListener {
    void onItemClick(int category, String filterItem);
}
