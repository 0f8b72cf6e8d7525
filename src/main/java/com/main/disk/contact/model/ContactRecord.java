/*
 * Holds one contact backup record: id, client, contact and group counts, add and delete times,
 * device type and an enabled flag. Equality and hashing use the id alone.
 */
package com.main.disk.contact.model;

import java.util.Objects;

public class ContactRecord {

    private int id;
    private String client;
    private int count;
    private int groupsCount;
    private long addTime;
    private long deleteTime;
    private String deviceType; //设备类型

    /**
     * Set only through setEnabled; ContactRecordListModel does not fill it when parsing.
     */
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGroupsCount() {
        return groupsCount;
    }

    public void setGroupsCount(int groupsCount) {
        this.groupsCount = groupsCount;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Two records with the same id are equal even when their counts or times differ, so a HashSet
     * keeps only one of them; hashCode hashes that same id, which keeps the two methods
     * consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContactRecord that = (ContactRecord) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
