/*
 * Declares the device-side contact and group calls that ContactManager forwards.
 * ContactDataSourceImpl answers each one with a provider ContactDataSource method, and the method
 * names on the two sides often differ. Callers should read that mapping before relying on a name
 * here.
 */
package com.main.disk.contact.repository;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.device.ContactGroup;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DevicePhoto;

import java.util.ArrayList;
import java.util.List;

public interface ContactDataSource {
    LongSparseArray<DeviceContact> getAllContacts();

    /**
     * Typed as DevicePhoto. ContactDataSourceImpl fills it from the provider's getPhotos.
     */
    LongSparseArray<DevicePhoto> getContactGroups();

    /**
     * ContactDataSourceImpl reads this from the provider's getGroupMap, and getLocalSyncInfos from
     * getGroupsWithMembers, so both come from the device provider.
     */
    LongSparseArray<ContactGroup> getServerSyncInfos();

    LongSparseArray<ContactGroup> getLocalSyncInfos();

    int getCount();

    int getContactCount();

    /**
     * ContactDataSourceImpl returns the provider's raw contact count here.
     */
    int getSyncInfoCount();

    int removeContacts(ArrayList<Long> deletions);

    int removeSyncInfos(ArrayList<Long> removed);

    DeviceContact getContact(long contactId);

    /**
     * In ContactDataSourceImpl, this and the five detail methods below each return what a provider
     * group or contact call returns, such as deleteContact or renameGroup.
     */
    ContactGroupListModel getContactDetail(long contactId);

    ContactGroupListModel findContactDetail(String contactId);

    List<String> getContactKeys(long contactId);

    ContactGroupListModel getContactDetailByKey(long contactId, String key);

    ContactGroupListModel getContactDetailByIdList(long contactId, long[] idList);

    ContactGroupListModel getContactDetailsByIds(long[] contactIds);

    ContactGroupListModel getContactDetailsByIdsAndPivot(long[] contactIds, long pivot);

    LongSparseArray<Long> mapContactIds(List<Long> memberIds);

    ArrayList<Long> insertContacts(ArrayList<DeviceContact> insertions);

    ArrayList<Long> insertSyncInfos(ArrayList<ContactGroup> local);

    void updateContacts(ArrayList<DeviceContact> updates);
}
