/*
 * Collects the outcome of loading contacts: the loaded contacts, a second list filled through
 * addOtherContact, and the total, failed and duplicate counts set by the loader. Both lists are
 * returned directly, so changes made by callers show up here.
 */
package com.main.disk.contact.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 加载联系人结果
 */
public class ContactLoadResult extends ContactBaseModel {
    ArrayList<ContactLocalModel> contacts = new ArrayList<>();
    ArrayList<ContactLocalModel> otherContacts = new ArrayList<>();

    private int total;
    private int failed;
    private int duplicate;
    private int mode;

    public void addContact(ContactLocalModel contact) {
        this.contacts.add(contact);
    }

    public void addContacts(ArrayList<ContactLocalModel> contacts) {
        // A null or empty list is ignored rather than throwing.
        if (contacts != null && !contacts.isEmpty()) {
            this.contacts.addAll(contacts);
        }
    }

    public ArrayList<ContactLocalModel> getContacts() {
        return contacts;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getFailed() {
        return failed;
    }

    public void setFailed(int failed) {
        this.failed = failed;
    }

    public int getDuplicate() {
        return duplicate;
    }

    public void setDuplicate(int duplicate) {
        this.duplicate = duplicate;
    }

    public ArrayList<ContactLocalModel> getOtherContacts() {
        return otherContacts;
    }

    public void addOtherContact(ContactLocalModel contact) {
        this.otherContacts.add(contact);
    }

    public boolean isLimitExceeded() {
        // Error code 55 is the same value that ContactMergeResult treats as blocking a merge.
        return getErrorCode() == 55;
    }

    @Override
    protected void parseData(JSONObject json) {
    }
}
