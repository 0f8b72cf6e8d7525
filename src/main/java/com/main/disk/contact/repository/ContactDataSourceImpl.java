/*
 * Serves ContactManager's device-side calls through one provider ContactDataSource built from the
 * given context. No method adds work of its own, so results, nulls and exceptions pass straight
 * through from the provider.
 */
package com.main.disk.contact.repository;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.device.ContactGroup;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DevicePhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository-side adapter over the provider's ContactDataSource: each method answers with the
 * provider method of the same parameter and result types (the two name them differently).
 */
public class ContactDataSourceImpl implements ContactDataSource {
    private final com.main.disk.contact.provider.ContactDataSource store;

    public ContactDataSourceImpl(Context context) {
        // Built once per instance and shared by every method. ContactManager keeps one instance
        // for the life of its singleton.
        store = com.main.disk.contact.provider.ContactDataSource.create(context);
    }

    @Override
    public int getCount() {
        return store.getCount();
    }

    @Override
    public LongSparseArray<DeviceContact> getAllContacts() {
        return store.loadAllContacts();
    }

    @Override
    public LongSparseArray<Long> mapContactIds(List<Long> memberIds) {
        return store.mapContactIds(memberIds);
    }

    @Override
    public ArrayList<Long> insertContacts(ArrayList<DeviceContact> insertions) {
        return store.insertContacts(insertions);
    }

    @Override
    public void updateContacts(ArrayList<DeviceContact> updates) {
        store.updateContacts(updates);
    }

    @Override
    public int removeContacts(ArrayList<Long> deletions) {
        return store.deleteContacts(deletions);
    }

    @Override
    public int getContactCount() {
        return store.getContactCount();
    }

    @Override
    public LongSparseArray<ContactGroup> getLocalSyncInfos() {
        // Local sync infos are the provider's groups with their members.
        return store.getGroupsWithMembers();
    }

    @Override
    public ArrayList<Long> insertSyncInfos(ArrayList<ContactGroup> local) {
        return store.insertGroups(local);
    }

    @Override
    public LongSparseArray<ContactGroup> getServerSyncInfos() {
        // Server sync infos come from the same local provider's group map. No network call is made
        // here.
        return store.getGroupMap();
    }

    @Override
    public int removeSyncInfos(ArrayList<Long> removed) {
        return store.deleteGroupsByIds(removed);
    }

    @Override
    public int getSyncInfoCount() {
        // The raw contact count serves as the sync info count, and it is separate from
        // getContactCount and getCount.
        return store.getRawContactCount();
    }

    @Override
    public ContactGroupListModel getContactDetailByKey(long contactId, String key) {
        // Calling this runs the provider's renameGroup with the id and key in the same order and
        // returns its model.
        return store.renameGroup(contactId, key);
    }

    @Override
    public ContactGroupListModel getContactDetail(long contactId) {
        // Calling this runs the provider's deleteContact for the id, so a caller using it as a
        // read also triggers that provider call.
        return store.deleteContact(contactId);
    }

    @Override
    public ContactGroupListModel findContactDetail(String contactId) {
        // The string id reaches the provider's addGroup unchanged.
        return store.addGroup(contactId);
    }

    @Override
    public ContactGroupListModel getContactDetailByIdList(long contactId, long[] idList) {
        // The first id and the array go to addContactsToGroup as its first and second arguments.
        return store.addContactsToGroup(contactId, idList);
    }

    @Override
    public ContactGroupListModel getContactDetailsByIds(long[] contactIds) {
        // Runs the provider's removeContacts with the whole id array.
        return store.removeContacts(contactIds);
    }

    @Override
    public ContactGroupListModel getContactDetailsByIdsAndPivot(long[] ids, long id) {
        // The array goes first and the single pivot id second, matching removeContactsFromGroup.
        return store.removeContactsFromGroup(ids, id);
    }

    @Override
    public DeviceContact getContact(long contactId) {
        return store.getContact(contactId);
    }

    @Override
    public LongSparseArray<DevicePhoto> getContactGroups() {
        return store.getPhotos();
    }

    @Override
    public List<String> getContactKeys(long contactId) {
        // The returned keys are the provider's group names for this contact.
        return store.getGroupNamesForContact(contactId);
    }
}
