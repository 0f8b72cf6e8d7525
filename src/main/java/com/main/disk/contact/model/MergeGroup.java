/*
 * One row of the merge list; type 0 is a group of contacts, while ContactMergeAnalysisResult uses
 * 2 for headers and 3 for footers.
 */
package com.main.disk.contact.model;

import java.util.ArrayList;

public class MergeGroup {
    private ArrayList<ContactInfo> contacts = new ArrayList<>();
    private int type = 0;
    private boolean checked;
    private ArrayList<Long> ids;
    public void addContact(ContactInfo contact) {
        contacts.add(contact);
    }

    public ArrayList<ContactInfo> getContacts() {
        return contacts;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIds(ArrayList<Long> ids) {
        // Copies the ids, so later additions to the caller's list, such as further addMergePair
        // calls, do not change this row.
        this.ids = new ArrayList<>();
        this.ids.addAll(ids);
    }

    public ArrayList<Long> getIds() {
        return ids;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
