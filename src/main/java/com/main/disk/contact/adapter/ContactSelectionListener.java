/*
 * Callbacks that report a chosen contact, a chosen position, or lists of ids that became selected
 * or unselected.
 */
package com.main.disk.contact.adapter;

import com.main.disk.contact.model.ContactInfo;

import java.util.ArrayList;

public interface ContactSelectionListener {

    void onContactSelected(ContactInfo contact);

    void onPositionSelected(int position);

    void onIdsSelected(ArrayList<Long> ids);

    void onIdsUnselected(ArrayList<Long> ids);
}
