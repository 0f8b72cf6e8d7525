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
 * Repository-side adapter over the provider's ContactDataSource, whose methods map one to one onto
 * the provider's.
 */
public class ContactDataSourceImpl implements ContactDataSource {
    private final com.main.disk.contact.provider.ContactDataSource store;

    public ContactDataSourceImpl(Context context) {
        // The provider store is created once here and kept for the adapter's whole lifetime.
        store = com.main.disk.contact.provider.ContactDataSource.create(context);
    }

    @Override
    public int getCount() {
        // getCount and getContactCount call two separate provider methods, so their results may
        // differ.
        return store.getCount();
    }

    @Override
    public LongSparseArray<DeviceContact> getAllContacts() {
        return store.getAllContacts();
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
        return store.removeContacts(deletions);
    }

    @Override
    public int getContactCount() {
        return store.getContactCount();
    }

    @Override
    public LongSparseArray<ContactGroup> getLocalSyncInfos() {
        return store.getLocalSyncInfos();
    }

    @Override
    public ArrayList<Long> insertSyncInfos(ArrayList<ContactGroup> local) {
        return store.insertSyncInfos(local);
    }

    @Override
    public LongSparseArray<ContactGroup> getServerSyncInfos() {
        return store.getServerSyncInfos();
    }

    @Override
    public int removeSyncInfos(ArrayList<Long> removed) {
        return store.removeSyncInfos(removed);
    }

    @Override
    public int getSyncInfoCount() {
        // Answers the sync-info count with the raw contact count.
        return store.getRawContactCount();
    }

    @Override
    public ContactGroupListModel getContactDetailByKey(long contactId, String key) {
        return store.getContactDetailByKey(contactId, key);
    }

    @Override
    public ContactGroupListModel getContactDetail(long contactId) {
        return store.getContactDetail(contactId);
    }

    @Override
    public ContactGroupListModel findContactDetail(String contactId) {
        return store.findContactDetail(contactId);
    }

    @Override
    public ContactGroupListModel getContactDetailByIdList(long contactId, long[] idList) {
        return store.getContactDetailByIdList(contactId, idList);
    }

    @Override
    public ContactGroupListModel getContactDetailsByIds(long[] contactIds) {
        return store.getContactDetailsByIds(contactIds);
    }

    @Override
    public ContactGroupListModel getContactDetailsByIdsAndPivot(long[] ids, long id) {
        return store.getContactDetailsByIdsAndPivot(ids, id);
    }

    @Override
    public DeviceContact getContact(long contactId) {
        return store.getContact(contactId);
    }

    @Override
    public LongSparseArray<DevicePhoto> getContactGroups() {
        return store.getContactGroups();
    }

    @Override
    public List<String> getContactKeys(long contactId) {
        return store.getContactKeys(contactId);
    }
}
