/*
 * Callbacks for a contact row's tap, its tap in select mode and its long press, each given the
 * contact and a position.
 */
package com.main.disk.contact.adapter;

import com.main.disk.contact.model.SelectableContact;

public interface ContactActionListener {
    void onContactClick(SelectableContact contact, int position);

    void onContactSelect(SelectableContact contact, int position);

    void onContactLongClick(SelectableContact contact, int position);
}
