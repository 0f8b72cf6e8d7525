/*
 * Carries a local sync batch: a list of ContactLocalModel entries assembled by callers, plus
 * counters for uploaded, duplicate and skipped entries. parseData reads nothing from the response,
 * so every value arrives through a setter or an add method.
 */
package com.main.disk.contact.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 联系人同步
 */
public class ContactLocalSyncModel extends ContactBaseModel {
    /**
     * Starts at 1 unless setMode changes it.
     */
    private int mode = 1;
    private int localCount;
    private int uploadedCount;
    private int duplicateCount;
    private int skippedCount;
    ArrayList<ContactLocalModel> contacts = new ArrayList<ContactLocalModel>();

    public ContactLocalSyncModel() {
    }

    public ContactLocalSyncModel(boolean state, int code, String msg) {
        super(state, code, msg);

    }

    @Override
    protected void parseData(JSONObject json) {

    }

    public void setLocalCount(int localCount) {
        this.localCount = localCount;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public ArrayList<ContactLocalModel> getContacts() {
        return contacts;
    }

    public void addContact(ContactLocalModel contact) {
        contacts.add(contact);
    }

    /**
     * Null or empty input is ignored. Otherwise the entries are appended after any already
     * present, without removing duplicates.
     */
    public void addContacts(ArrayList<ContactLocalModel> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        this.contacts.addAll(contacts);
    }

    public int getUploadedCount() {
        return uploadedCount;
    }

    public void setUploadedCount(int uploadedCount) {
        this.uploadedCount = uploadedCount;
    }

    public int getDuplicateCount() {
        return duplicateCount;
    }

    public void setDuplicateCount(int duplicateCount) {
        this.duplicateCount = duplicateCount;
    }

    public int getSkippedCount() {
        return skippedCount;
    }

    public void setSkippedCount(int skippedCount) {
        this.skippedCount = skippedCount;
    }
}
