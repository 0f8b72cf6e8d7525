/*
 * Abstract access to device contact data: counts, loading contacts, photos and groups, bulk
 * insert, update and delete, and group membership edits. Subclasses implement the queries. The
 * base class only holds the Context and hands out its ContentResolver. Callers get an instance
 * through create, which builds a ContactProvider from the given context.
 */
package com.main.disk.contact.provider;

import android.content.ContentResolver;
import android.content.Context;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.device.ContactGroup;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DevicePhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for loading contact data from the contact providers.
 */
public abstract class ContactDataSource {

    protected final Context context;

    public abstract int getContactCount();

    public abstract int getRawContactCount();

    public abstract int getCount();

    public abstract LongSparseArray<DeviceContact> loadContacts();

    public abstract LongSparseArray<DeviceContact> loadAllContacts();

    public abstract LongSparseArray<DevicePhoto> getPhotos();

    public abstract DeviceContact getContact(long id);

    public abstract List<String> getGroupNamesForContact(long contactId);

    public abstract LongSparseArray<ContactGroup> getGroupMap();

    public abstract LongSparseArray<ContactGroup> getGroupsWithMembers();

    public abstract ArrayList<Long> insertContacts(ArrayList<DeviceContact> contacts);

    public abstract LongSparseArray<Long> mapContactIds(List<Long> contactCloudIds);

    public abstract ArrayList<Long> insertGroups(ArrayList<ContactGroup> groups);

    public abstract int deleteContacts(ArrayList<Long> localIds);

    public abstract int deleteGroupsByIds(ArrayList<Long> ids);

    public abstract void updateContacts(ArrayList<DeviceContact> contacts);

    public abstract ContactGroupListModel addContactsToGroup(long groupId, long[] ids);

    public abstract ContactGroupListModel removeContactsFromGroup(long[] ids, long groupId);

    public abstract ContactGroupListModel deleteContact(long id);

    public abstract ContactGroupListModel removeContacts(long[] ids);

    public abstract ContactGroupListModel addGroup(String name);

    public abstract ContactGroupListModel renameGroup(long id, String name);

    /**
     * Single factory point, so changing the concrete source here changes it for every caller that
     * uses create.
     */
    public static ContactDataSource create(Context context) {
        return new ContactProvider(context);
    }

    public ContactDataSource(Context context) {
        this.context = context;
    }

    /**
     * Taken from the context on each call, not cached in a field.
     */
    protected ContentResolver getResolver() {
        return context.getContentResolver();
    }

}
