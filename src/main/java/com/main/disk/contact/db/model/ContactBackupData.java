/*
 * Holds one backup record for a contact: the owner, contact and member ids, the serialized content
 * with long and short hashes, the device and backup versions, and status fields. It is a plain
 * mutable holder with no validation. changeState drives the three is-queries, and
 * ContactManager.saveBackupData reads contactId, backupVersion and memberId from it to build table
 * rows.
 */
package com.main.disk.contact.db.model;

/**
 * 联系人备份表中的一条记录
 */
public class ContactBackupData {
    private String userId;
    private long contactId;
    /**
     * ContactManager.saveBackupData writes this value to the member_id column.
     */
    private long memberId;

    private String content;
    private String longHash;
    private String shortHash;

    /**
     * The two versions are kept apart. Only backupVersion goes to the version column when
     * ContactManager.saveBackupData builds rows.
     */
    private int deviceVersion;
    private int backupVersion;
    private int status;
    // 1: added, 2: modified, 3: deleted
    private int changeState;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLongHash() {
        return longHash;
    }

    public void setLongHash(String longHash) {
        this.longHash = longHash;
    }

    public void setShortHash(String shortHash) {
        this.shortHash = shortHash;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getBackupVersion() {
        return backupVersion;
    }

    public void setBackupVersion(int backupVersion) {
        this.backupVersion = backupVersion;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setChangeState(int changeState) {
        this.changeState = changeState;
    }

    /**
     * Any changeState other than 1, 2 or 3, including the default 0, makes isAdded, isModified and
     * isDeleted all return false.
     */
    public boolean isDeleted() {
        return changeState == 3;
    }

    public boolean isModified() {
        return changeState == 2;
    }

    public boolean isAdded() {
        return changeState == 1;
    }

    @Override
    public String toString() {
        // Prints content in full, so the result can be as long as the stored contact content.
        return "ContactBackupData{" +
                "userId='" + userId + '\'' +
                ", contactId=" + contactId +
                ", memberId=" + memberId +
                ", content='" + content + '\'' +
                ", longHash='" + longHash + '\'' +
                ", shortHash='" + shortHash + '\'' +
                ", deviceVersion=" + deviceVersion +
                ", backupVersion=" + backupVersion +
                ", status=" + status +
                ", changeState=" + changeState +
                '}';
    }
}
