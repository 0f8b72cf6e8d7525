package com.main.disk.contacts.model;

/**
 * One row of the contact backup table: the contact id, its version and search-text hash when
 * backed up, its backup status (1 = deleted) and its change status.
 */
public class ContactsBackupModel {
    private long contactId;
    private int version;
    private String hash;
    private int status;
    private int changeStatus;

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(int changeStatus) {
        this.changeStatus = changeStatus;
    }
}
