/*
 * Implements ContactBackupStore by forwarding each call to one ContactBackupDao created for a
 * single user id. The interface names differ from the DAO methods they reach, so the mapping in
 * each override decides the behaviour. No override adds checks, caching or threading of its own.
 */
package com.main.disk.contact.repository;

import android.content.ContentValues;
import android.content.Context;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.backup.ContactBackupDao;
import com.main.disk.contact.db.model.ContactBackupData;
import com.main.disk.contact.device.DeviceContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactBackupStoreImpl implements com.main.disk.contact.repository.ContactBackupStore {
    /**
     * Bound to the user id given at construction. ContactManager builds this once per instance, so
     * a different user needs a new store.
     */
    private final ContactBackupDao database;

    public ContactBackupStoreImpl(Context context, String userId) {
        database = new ContactBackupDao(context, userId);
    }

    @Override
    public void markDirty(boolean clear, LongSparseArray<DeviceContact> contacts) {
        // ContactManager passes false for clear on every call, and it calls this before
        // saveContacts or markDeleted.
        database.syncContacts(clear, contacts);
    }

    @Override
    public void saveContactsWithIds(LongSparseArray<DeviceContact> contacts, Map<String, Long> updating) {
        database.syncWithMemberIds(contacts, updating);
    }

    // the clear flag is not passed on here
    @Override
    public void markDeleted(boolean clear, LongSparseArray<DeviceContact> contacts) {
        // Runs the DAO's syncBackups with the contacts. ContactManager.resetDirtyFlags calls this
        // right after markDirty.
        database.syncBackups(contacts);
    }

    @Override
    public void saveContacts(LongSparseArray<DeviceContact> contacts) {
        // Runs the DAO's syncDeletedBackups. ContactManager.saveContacts calls this after
        // markDirty, so syncContacts always runs first there.
        database.syncDeletedBackups(contacts);
    }

    @Override
    public void updateBackupData(LongSparseArray<ContactBackupData> data) {
        database.updateHashes(data);
    }

    @Override
    public LongSparseArray<ContactBackupData> getBackupData(boolean filterDeleted, boolean onlyValidContacts) {
        return database.queryBackups(filterDeleted, onlyValidContacts);
    }

    @Override
    public void insertBackupRows(List<ContentValues> rows) {
        database.saveValues(rows);
    }

    @Override
    public LongSparseArray<Long> getContactIdMap(ArrayList<Long> contactIds) {
        return database.queryMemberIds(contactIds);
    }

    @Override
    public int deleteContacts(ArrayList<Long> memberIds, boolean markDeleted) {
        // The count comes straight from removeBackups, with markDeleted passed unchanged.
        return database.removeBackups(memberIds, markDeleted);
    }

    @Override
    public int getCount() {
        // Calling this runs purgeDeletedBackups and returns its result.
        // ContactManager.getBackupCount exposes it as the backup count.
        return database.purgeDeletedBackups();
    }

    @Override
    public void clear() {
        // Reached through ContactManager.clearBackup. It resets change status through the DAO and
        // does not delete rows at this level.
        database.resetChangeStatus();
    }
}
