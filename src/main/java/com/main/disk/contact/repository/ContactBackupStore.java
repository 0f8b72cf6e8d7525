/*
 * Declares the backup-table operations that ContactManager uses, covering dirty and deleted
 * marking, saving, reading, inserting and clearing backup records. ContactBackupStoreImpl
 * implements each method by forwarding to one DAO method, and its per-method mapping decides what
 * each call does.
 */
package com.main.disk.contact.repository;

import android.content.ContentValues;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.db.model.ContactBackupData;
import com.main.disk.contact.device.DeviceContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据库的增删改查
 */
public interface ContactBackupStore {
    void markDirty(boolean clear, LongSparseArray<DeviceContact> contacts);

    void saveContactsWithIds(LongSparseArray<DeviceContact> contacts, Map<String, Long> updating);

    void markDeleted(boolean clear, LongSparseArray<DeviceContact> contacts);

    void saveContacts(LongSparseArray<DeviceContact> contacts);

    void updateBackupData(LongSparseArray<ContactBackupData> data);

    /**
     * ContactManager's one-argument getBackupData always passes true for onlyValidContacts.
     */
    LongSparseArray<ContactBackupData> getBackupData(boolean filterDeleted, boolean onlyValidContacts);

    void insertBackupRows(List<ContentValues> rows);

    LongSparseArray<Long> getContactIdMap(ArrayList<Long> contactIds);

    /**
     * ContactManager.deleteContacts calls this with markDeleted set to true, and only for a
     * non-empty list.
     */
    int deleteContacts(ArrayList<Long> memberIds, boolean markDeleted);

    /**
     * In ContactBackupStoreImpl, this returns the count from the DAO's purgeDeletedBackups, not a
     * plain read.
     */
    int getCount();

    void clear();
}
