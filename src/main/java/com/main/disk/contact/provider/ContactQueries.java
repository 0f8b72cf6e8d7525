/*
 * Read-side helpers over the contacts provider. They map contacts to their raw contact ids, raw
 * contacts to contacts, and groups to their titles or member contact ids. Each method runs one
 * query, copies the cursor rows into a list or LongSparseArray, and closes the cursor in a finally
 * block on every path, early returns included. They differ on a null cursor: the raw contact
 * queries return an empty collection, while the group queries return null.
 */
package com.main.disk.contact.provider;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.database.DatabaseUtils;
import com.main.disk.contact.device.ContactGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContactQueries {

    /**
     * Shared null-or-empty check, also used by ContactBatchWriter before it loops over id lists.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static ArrayList<Long> queryRawContactIds(Context context, long contactId) {
        ArrayList<Long> rawContactIds = new ArrayList<>();
        Cursor cursor = null;
        try {

            // There is no filter on the deleted flag, so raw contacts marked deleted are returned
            // too.
            String selection = ContactsContract.RawContacts.CONTACT_ID + " = ? ";
            String[] selectionArgs = new String[]{String.valueOf(contactId)};
            cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[]{ContactsContract.RawContacts._ID}, selection, selectionArgs, null);

            // A null cursor gives an empty list, which ContactBatchWriter treats as a contact with
            // no raw contacts.
            if (cursor == null) return rawContactIds;
            while (cursor.moveToNext()) {
                rawContactIds.add(cursor.getLong(0));
            }

        } finally {
            DatabaseUtils.closeCursor(cursor);
        }

        return rawContactIds;
    }

    public static LongSparseArray<Long> queryRawContactContactMap(Context context) {
        LongSparseArray<Long> map = new LongSparseArray<>();
        Cursor cursor = null;
        try {

            // Only raw contacts not marked deleted, in ascending id order. Each key is a raw
            // contact id and each value its contact id.
            String where = ContactsContract.RawContacts.DELETED + "=0";
            String orderBy = ContactsContract.RawContacts._ID + " ASC";
            cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID},
                    where, null, orderBy);

            if (cursor == null) return map;

            while (cursor.moveToNext()) {
                map.put(cursor.getLong(0), cursor.getLong(1));
            }

        } finally {
            DatabaseUtils.closeCursor(cursor);
        }

        return map;
    }

    public static LongSparseArray<ContactGroup> queryGroups(Context context) {
        Cursor cursor = null;
        try {

            // Column 0 is read as the group id and column 1 as its name, so
            // GroupColumns.projection must keep that order.
            cursor = context.getContentResolver().query(GroupColumns.groupUri, GroupColumns.projection,
                    "deleted=0", null, null);

            // Null here, but an empty map when the query returns no rows, so callers must tell
            // these two cases apart.
            if (cursor == null) return null;

            LongSparseArray<ContactGroup> groups = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                ContactGroup group = new ContactGroup();
                long id = cursor.getLong(0);
                group.setId(id);
                group.setName(cursor.getString(1));
                groups.put(id, group);
            }

            return groups;

        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    public static LongSparseArray<ContactGroup> queryGroupsByTitle(Context context, String title) {
        Cursor cursor = null;
        try {

            // Exact title match among groups not marked deleted. Several groups can share a title,
            // so the result may hold more than one.
            cursor = context.getContentResolver().query(GroupColumns.groupUri, GroupColumns.projection,
                    "deleted=0 and title=?",
                    new String[]{title}, null);

            if (cursor == null) return null;

            LongSparseArray<ContactGroup> groups = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                ContactGroup group = new ContactGroup();
                long id = cursor.getLong(0);
                group.setId(id);
                group.setName(cursor.getString(1));
                groups.put(id, group);
            }

            return groups;

        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    public static LongSparseArray<List<Long>> queryGroupMemberships(Context context) {
        Cursor cursor = null;
        try {
            // Column 0 is the membership row's group id and column 1 its contact id; the map is
            // keyed by group id.
            cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[]{"data1", "contact_id"},
                    "mimetype=?",
                    new String[]{"vnd.android.cursor.item/group_membership"},
                    null);

            if (cursor == null) return null;

            LongSparseArray<List<Long>> map = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                long groupId = cursor.getLong(0);
                long contactId = cursor.getLong(1);
                // A contact is added once per membership row, so it repeats when several of its
                // raw contacts are in the same group.
                List<Long> list = map.get(groupId);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(groupId, list);
                }
                list.add(contactId);
            }

            return map;
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

}
