/*
 * Reads and writes the device address book through the Android contacts content provider, as a
 * ContactDataSource. Reading starts from one query that fills a LongSparseArray of DeviceContact
 * keyed by contact id; each load* method then runs its own query over one kind of data row and
 * attaches values to the matching entry, skipping rows whose contact id is not in the map, so the
 * map must be built first. Writes queue operations on a fresh ContactBatchWriter per call, then
 * call takeResults to get the ContentProviderResult list from which new ids are parsed. Bulk
 * deletes are sent as IN selections of at most 100 ids per resolver call.
 */
package com.main.disk.contact.provider;

import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.database.DatabaseUtils;
import com.main.disk.contact.device.ContactGroup;
import com.main.disk.contact.device.DeviceAddress;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DeviceEmail;
import com.main.disk.contact.device.DeviceEvent;
import com.main.disk.contact.device.DeviceIm;
import com.main.disk.contact.device.DeviceNickName;
import com.main.disk.contact.device.DeviceNote;
import com.main.disk.contact.device.DeviceOrganization;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.device.DevicePhoto;
import com.main.disk.contact.device.DeviceRelation;
import com.main.disk.contact.device.DeviceStructuredName;
import com.main.disk.contact.device.DeviceWebsite;
import com.main.disk.contact.model.ContactGroupListModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no per-instance state beyond what ContactDataSource provides; every call creates its own
 * cursors or batch writer and closes or drops them before returning.
 */
public class ContactProvider extends ContactDataSource {

    /**
     * Shared by all instances; it recognises result URIs of the form raw_contacts/<id> under the
     * contacts authority and reports them as code 1, the only code registered.
     */
    private final static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI(ContactsContract.AUTHORITY, "raw_contacts/#", 1);
    }

    public ContactProvider(Context context) {
        super(context);
    }

    /**
     * Counts rows in the aggregated contacts table by querying only the _ID column; a null cursor
     * counts as 0, and the cursor is closed in finally even if the query throws.
     */
    @Override
    public int getCount() {
        long beginTime = System.currentTimeMillis();
        int count = 0;

        Cursor cursor = null;
        try {
            cursor = getResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[] { ContactsContract.Contacts._ID },
                    null, null, null);
            count = cursor == null ? 0 : cursor.getCount();
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
        return count;
    }

    /**
     * Builds the full contact map in two phases: loadContactRows creates one DeviceContact per
     * contact id with id and display name, then each loader adds one kind of detail. A null or
     * empty map is returned at once, so no detail queries run on a device with no contacts.
     */
    @Override
    public LongSparseArray<DeviceContact> loadAllContacts() {
        long beginTime = System.currentTimeMillis();
        LongSparseArray<DeviceContact> contactMap = loadContactRows();
        if (contactMap == null || contactMap.size() == 0) {
            return contactMap;
        }
        // Each loader below is independent of the others; they only require the map keys to be
        // contact ids, because every one looks up its rows by a contact id column.
        loadNames(contactMap);

        loadNicknames(contactMap);

        loadNotes(contactMap);

        loadPhoneNumbers(contactMap);

        loadEmails(contactMap);

        loadPostalAddresses(contactMap);

        loadOrganizations(contactMap);

        loadWebsites(contactMap);

        loadEvents(contactMap);

        loadRelations(contactMap);

        loadImAccounts(contactMap);

        loadStarredFlags(contactMap);

        loadSortKeys(contactMap);

        return contactMap;
    }

    @Override
    public LongSparseArray<DeviceContact> loadContacts() {
        return loadAllContacts();
    }

    /**
     * The map is keyed by group id and comes straight from ContactQueries, with no member ids
     * filled in.
     */
    @Override
    public LongSparseArray<ContactGroup> getGroupMap() {
        return ContactQueries.queryGroups(context);
    }

    /**
     * Groups are fetched first, then the membership map (keyed by group id, each value a
     * collection of contact ids) is merged into them. Memberships whose group id is not in the
     * group map are dropped, and a null or empty group map is returned unchanged.
     */
    @Override
    public LongSparseArray<ContactGroup> getGroupsWithMembers() {
        LongSparseArray<ContactGroup> groups = getGroupMap();
        if (groups == null || groups.size() == 0) {
            return groups;
        }
        // Raw type, so each value is cast to Collection when passed to addContactIds.
        LongSparseArray groupMembership = ContactQueries.queryGroupMemberships(context);
        if (groupMembership != null && groupMembership.size() > 0) {
            for (int i = 0; i < groupMembership.size(); i++) {
                ContactGroup group = groups.get(groupMembership.keyAt(i));
                if (group != null) {
                    group.addContactIds((Collection) groupMembership.valueAt(i));
                }
            }
        }
        return groups;
    }

    public LongSparseArray<Long> getRawIdMap() {
        return ContactQueries.queryRawContactContactMap(context);
    }

    /**
     * Returns null for a null or empty list. Otherwise each requested id is paired with the value
     * stored under that id in the map from getRawIdMap; an id not found there maps to null, so the
     * result always has one key per distinct requested id.
     */
    @Override
    public LongSparseArray<Long> mapContactIds(List<Long> contactIds) {
        if (ContactQueries.isNullOrEmpty(contactIds)) {
            return null;
        }

        LongSparseArray<Long> deviceIdMap = getRawIdMap();
        LongSparseArray<Long> requestedIdMap = new LongSparseArray<Long> (contactIds.size());
        for (Long id : contactIds) {
            requestedIdMap.put(id, deviceIdMap.get(id));
        }
        return requestedIdMap;
    }

    /**
     * Queues every contact on one writer, then keeps only the ids parsed from results whose URI
     * matches raw_contacts/#, in result order. Returns null for null or empty input, and an empty
     * list when the writer gives no results.
     */
    @Override
    public ArrayList<Long> insertContacts(ArrayList<DeviceContact> deviceContacts) {
        if (deviceContacts == null || deviceContacts.isEmpty()) {
            return null;
        }

        long begin = System.currentTimeMillis();
        ContactBatchWriter writer = new ContactBatchWriter(context);
        ArrayList<Long> results = new ArrayList<> (deviceContacts.size());
        writer.addContacts(deviceContacts);
        ArrayList<ContentProviderResult> parsedResults = writer.takeResults();
        if (parsedResults != null && parsedResults.size() > 0) {
            for (ContentProviderResult result : parsedResults) {
                Uri uri = result.uri;
                // only raw contact inserts carry the new contact id
                if (uriMatcher.match(uri) == 1) {
                    long id = ContentUris.parseId(uri);
                    results.add(id);
                }
            }
        }
        return results;
    }

    /**
     * Queues all updates on one writer; takeResults is still called so the queued operations are
     * processed, but its results are not used.
     */
    @Override
    public void updateContacts(ArrayList<DeviceContact> deviceContacts) {
        if (deviceContacts == null || deviceContacts.isEmpty()) {
            return;
        }
        long begin = System.currentTimeMillis();
        ContactBatchWriter writer = new ContactBatchWriter(context);
        writer.updateContacts(deviceContacts);
        writer.takeResults();
    }

    /**
     * Ids are sent to deleteRawContactsBatch 100 at a time and the per-batch counts are summed.
     * For example 250 ids give batches of 100, 100 and 50, three resolver calls in all. Null or
     * empty input returns 0 with no call.
     */
    @Override
    public int deleteContacts(ArrayList<Long> contactIds) {
        int count = 0;
        if (contactIds == null || contactIds.isEmpty()) {
            return count;
        }

        // delete in batches of 100 ids
        ArrayList<Long> deleteIds = new ArrayList<> ();
        for (Long id : contactIds) {
            deleteIds.add(id);
            if (deleteIds.size() == 100) {
                count += deleteRawContactsBatch(deleteIds);
                deleteIds.clear();
            }
        }
        // Flushes the final partial batch; without it any ids after the last multiple of 100 would
        // never be deleted.
        if (deleteIds.size() > 0) {
            count += deleteRawContactsBatch(deleteIds);
            deleteIds.clear();
        }
        return count;
    }

    @Override
    public int getContactCount() {
        return getResolver().delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
    }

    /**
     * Same batching as deleteContacts, 100 group ids per deleteGroupsBatch call, returning the
     * summed number of rows the resolver reports deleted; null or empty input returns 0.
     */
    @Override
    public int deleteGroupsByIds(ArrayList<Long> groupIds) {
        int count = 0;
        if (ContactQueries.isNullOrEmpty(groupIds)) {
            return count;
        }

        // delete in batches of 100 ids
        ArrayList<Long> deleteIds = new ArrayList<> ();
        for (Long id : groupIds) {
            deleteIds.add(id);
            if (deleteIds.size() == 100) {
                count += deleteGroupsBatch(deleteIds);
                deleteIds.clear();
            }
        }
        if (deleteIds.size() > 0) {
            count += deleteGroupsBatch(deleteIds);
            deleteIds.clear();
        }
        return count;
    }

    /**
     * Splits the input by title: a group whose name already matches a device group reuses the
     * first match's id, any other is queued for insert. Only ids of newly inserted groups are
     * returned. For example 3 input groups with 1 existing title queue 2 inserts; the check then
     * needs 3 == 2 + 1.
     */
    @Override
    public ArrayList<Long> insertGroups(ArrayList<ContactGroup> groups) {
        if (ContactQueries.isNullOrEmpty(groups)) {
            return null;
        }

        long begin = System.currentTimeMillis();
        ContactBatchWriter writer = new ContactBatchWriter(context);
        ArrayList<Long> results = new ArrayList<> (groups.size());
        ArrayList<Long> existedIds = new ArrayList<> ();
        ArrayList<ContactGroup> existedGroups = new ArrayList<> ();
        ArrayList<ContactGroup> newGroups = new ArrayList<> ();
        for (ContactGroup group : groups) {
            // One title query per input group, so two input groups with the same name that is not
            // yet on the device both go to the insert path.
            LongSparseArray<ContactGroup> deviceGroups = ContactQueries.queryGroupsByTitle(context, group.getName());
            if (deviceGroups != null && deviceGroups.size() > 0) {
                // Input groups that resolve to the same device id each keep their own entry.
                existedIds.add(deviceGroups.valueAt(0).getId());
                existedGroups.add(group);
            } else {
                writer.addGroup(group);
                newGroups.add(group);
            }
        }

        // Must run before the membership loop, because new groups have no device id until their
        // insert results come back.
        ArrayList<ContentProviderResult> parsedResults = writer.takeResults();
        if (parsedResults != null && parsedResults.size() > 0) {
            for (ContentProviderResult result : parsedResults) {
                long id = ContentUris.parseId(result.uri);
                results.add(id);
            }
        }
        // Guards the index pairing below: results.get(i) is matched to newGroups.get(i), which
        // holds only if the writer returned exactly one result per queued group, in queue order.
        if (groups.size() != results.size() + existedGroups.size()) {
            throw new IllegalArgumentException("add group error");
        }

        for (int i = 0; i < results.size(); i++) {
            writer.addToGroup(results.get(i), newGroups.get(i).getContactIds());
        }
        // existedIds and existedGroups were filled together, so the same index refers to the same
        // input group.
        for (int i = 0; i < existedIds.size(); i++) {
            ContactGroup group = existedGroups.get(i);
            writer.addToGroup(existedIds.get(i), group == null ? null : group.getContactIds());
        }
        // Second takeResults call applies the membership operations queued after the first.
        writer.takeResults();
        return results;
    }

    @Override
    public ContactGroupListModel deleteContact(long contactId) {
        ArrayList<Long> arr = new ArrayList<>();
        arr.add(contactId);
        int count = deleteGroupsByIds(arr);
        return new ContactGroupListModel(count > 0,0,"");
    }

    /**
     * Goes through insertGroups with a single unnamed-id group, so an existing group with the same
     * title receives no duplicate; the returned model always reports success.
     */
    @Override
    public ContactGroupListModel addGroup(String groupName) {
        ArrayList<ContactGroup> arr = new ArrayList<>();
        ContactGroup contactGroup = new ContactGroup();
        contactGroup.setName(groupName);
        arr.add(contactGroup);
        insertGroups(arr);
        return new ContactGroupListModel(true,0,"");
    }

    /**
     * Only the id and name are set on the ContactGroup passed to updateGroup; the model returned
     * does not depend on the writer's results.
     */
    @Override
    public ContactGroupListModel renameGroup(long groupId, String groupName) {
        ContactBatchWriter writer = new ContactBatchWriter(context);
        ContactGroup contactGroup = new ContactGroup();
        contactGroup.setId(groupId);
        contactGroup.setName(groupName);
        writer.updateGroup(contactGroup);
        writer.takeResults();
        return new ContactGroupListModel(true,0,"");
    }

    /**
     * Copies the primitive ids into a List because addToGroup takes a collection of Long.
     */
    @Override
    public ContactGroupListModel addContactsToGroup(long groupId, long[] contactIds) {
        ContactBatchWriter writer = new ContactBatchWriter(context);
        ArrayList<Long> tmp = new ArrayList<>();
        for (long contactId : contactIds) {
            tmp.add(contactId);
        }
        writer.addToGroup(groupId, tmp);
        writer.takeResults();
        return new ContactGroupListModel(true,0,"");
    }

    /**
     * Queues removal of group memberships for the given contact ids and applies them with
     * takeResults; the returned model always reports success.
     */
    @Override
    public ContactGroupListModel removeContacts(long[] contactIds) {
        ContactBatchWriter writer = new ContactBatchWriter(context);
        writer.removeGroupMemberships(contactIds);
        writer.takeResults();
        return new ContactGroupListModel(true,0,"");

    }

    /**
     * Rebuilds every group with its members and collects the id of each group whose member ids
     * contain contactId, as decimal strings. Groups with no member list are skipped.
     */
    @Override
    public List<String> getGroupNamesForContact(long contactId) {
        ArrayList<String> groupNames = new ArrayList<String>();
        LongSparseArray<ContactGroup> groups = getGroupsWithMembers();
        for(int j = 0; j < groups.size(); j++) {
            ContactGroup group = groups.valueAt(j);
            if (group != null && group.getContactIds() != null && group.getContactIds().contains(contactId)) {
                groupNames.add(String.valueOf(group.getId()));
            }
        }
        return groupNames;
    }

    /**
     * Queues removal of the given contacts from one group only, then applies it with takeResults.
     */
    @Override
    public ContactGroupListModel removeContactsFromGroup(long[] contactIds, long groupId) {
        ContactBatchWriter writer = new ContactBatchWriter(context);
        writer.removeGroupMembership(groupId,contactIds);
        writer.takeResults();
        return new ContactGroupListModel(true,0,"");
    }

    @Override
    public int getRawContactCount() {
        return getResolver().delete(ContactsContract.Groups.CONTENT_URI, "deleted=0", null);
    }

    /**
     * Builds a selection such as contact_id IN (4,9,12) from the list joined with commas, so the
     * values matched against are contact ids. Callers only pass non-empty lists, which keeps the
     * IN clause from being empty.
     */
    private int deleteRawContactsBatch(ArrayList<Long> rawIds) {
        return getResolver().delete(ContactsContract.RawContacts.CONTENT_URI, "contact_id IN (" +
                TextUtils.join(",", rawIds) +
                ")", null);
    }

    /**
     * Same pattern keyed on group _id, e.g. _id IN (3,7); callers never pass an empty list.
     */
    private int deleteGroupsBatch(ArrayList<Long> groupIds) {
        return getResolver().delete(ContactsContract.Groups.CONTENT_URI, "_id IN (" +
                TextUtils.join(",", groupIds) +
                ")", null);
    }

    /**
     * Returns an empty map, not null, when the query gives no cursor. A repeated id replaces the
     * earlier entry, since LongSparseArray.put overwrites by key.
     */
    private LongSparseArray<DeviceContact> loadContactRows() {
        LongSparseArray<DeviceContact> deviceContacts = new LongSparseArray<> ();
        Cursor cursor = null;
        try {
            cursor = getResolver().query(ContactColumns.contactUri, ContactColumns.projection,
                    null, null, null);
            if (cursor == null) {
                return deviceContacts;
            }

            while (cursor.moveToNext()) {
                DeviceContact contact = readContact(cursor);
                deviceContacts.put(contact.getId(), contact);
            }
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }

        return deviceContacts;
    }

    /**
     * Relies on ContactColumns.projection keeping this order; reading by position avoids a
     * column-name lookup per row.
     */
    private DeviceContact readContact(Cursor cursor) {
        DeviceContact deviceContact = new DeviceContact();
        // The column positions follow ContactColumns.projection: 0 is the id and 1 is the display
        // name.
        deviceContact.setId(cursor.getLong(0));
        deviceContact.setDisplayName(cursor.getString(1));
        return deviceContact;
    }

    /**
     * Reads name rows ordered by contact_id. Column 1 is the contact id and is the map key;
     * columns 2 to 7 are display, given, middle, family, prefix and suffix, and 8, 9 and 10 are
     * the family, given and middle phonetic parts.
     */
    private void loadNames(LongSparseArray<DeviceContact> map) {
        Cursor cursor = null;
        try {
            cursor = getResolver().query(StructuredDataColumns.dataUri, StructuredDataColumns.projection,
                    "mimetype=?", new String[] { "vnd.android.cursor.item/name" }, "contact_id");
            while (cursor != null && cursor.moveToNext()) {
                long mid = cursor.getLong(1);
                DeviceContact deviceContact = map.get(mid);
                if (deviceContact == null) {
                    continue;
                }

                DeviceStructuredName deviceStructuredName = new DeviceStructuredName();
                deviceStructuredName.setId(cursor.getLong(0));
                deviceStructuredName.setMid(mid);
                String displayName = cursor.getString(2);
                deviceStructuredName.setDisplayName(displayName);
                String givenName = cursor.getString(3);
                deviceStructuredName.setGivenName(givenName);
                String middleName = cursor.getString(4);
                deviceStructuredName.setMiddleName(middleName);
                String familyName = cursor.getString(5);
                deviceStructuredName.setFamilyName(familyName);
                // work around device data where a name part is a single non-GBK char
                if (!TextUtils.isEmpty(familyName)) {
                    boolean isSingleNonGbkChar = com.main.disk.contact.codec.ContactUtils.isSingleNonGbkChar(familyName);
                    boolean isFlagEmoji = !TextUtils.isEmpty(displayName) && displayName.length() > 1;
                    if (isSingleNonGbkChar) {
                        if (com.main.disk.contact.codec.ContactUtils.isEmojiZwjSequence(displayName)) {
                            deviceStructuredName.setFamilyName(displayName);
                        } else {
                            deviceStructuredName.setFamilyName("");
                        }
                    }
                }

                // Middle and given names get the same single non-GBK character check, but are
                // always cleared rather than replaced.
                if (!TextUtils.isEmpty(middleName) && com.main.disk.contact.codec.ContactUtils.isSingleNonGbkChar(middleName)) {
                    deviceStructuredName.setMiddleName("");
                }

                if (!TextUtils.isEmpty(givenName) && com.main.disk.contact.codec.ContactUtils.isSingleNonGbkChar(givenName)) {
                    deviceStructuredName.setGivenName("");
                }
                deviceStructuredName.setPrefix(cursor.getString(6));
                deviceStructuredName.setSuffix(cursor.getString(7));
                // Phonetic columns are not read in the order of the setters: 9 is given, 10 is
                // middle and 8 is family.
                deviceStructuredName.setGivenNamePhonetic(cursor.getString(9));
                deviceStructuredName.setMiddleNamePhonetic(cursor.getString(10));
                deviceStructuredName.setFamilyNamePhonetic(cursor.getString(8));

                deviceContact.setStructuredName(deviceStructuredName);
            }
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    /**
     * Same row shape as the other single-value loaders: column 0 is the data row id, 1 the contact
     * id used as key, 2 the nickname.
     */
    private void loadNicknames(LongSparseArray<DeviceContact> map) {
        Cursor cursor = null;
        try {
            cursor = getResolver().query(NicknameColumns.dataUri, NicknameColumns.projection,
                    "mimetype=?", new String[] { "vnd.android.cursor.item/nickname" }, "contact_id");
            while (cursor != null && cursor.moveToNext()) {
                long mid = cursor.getLong(1);
                DeviceContact deviceContact = map.get(mid);
                if (deviceContact == null) {
                    continue;
                }

                DeviceNickName deviceNickName = new DeviceNickName();
                deviceNickName.setId(cursor.getLong(0));
                deviceNickName.setMid(mid);
                deviceNickName.setNickName(cursor.getString(2));
                deviceContact.setNickName(deviceNickName);
            }
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    /**
     * Column 2 holds the note text; rows for contacts not in the map are skipped.
     */
    private void loadNotes(LongSparseArray<DeviceContact> map) {
        Cursor cursor = null;
        try {
            cursor = getResolver().query(NoteColumns.dataUri, NoteColumns.projection,
                    "mimetype=?", new String[] { "vnd.android.cursor.item/note" }, "contact_id");
            while (cursor != null && cursor.moveToNext()) {
                long mid = cursor.getLong(1);
                DeviceContact deviceContact = map.get(mid);
                if (deviceContact == null) {
                    continue;
                }

                DeviceNote deviceNote = new DeviceNote();
                deviceNote.setId(cursor.getLong(0));
                deviceNote.setMid(mid);
                deviceNote.setNote(cursor.getString(2));
                deviceContact.setNote(deviceNote);
            }
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    /**
     * Queries the phone table with no selection and relies on the contact-id map lookup to keep
     * only wanted rows. Columns: 2 number, 3 version, 4 label.
     */
    private void loadPhoneNumbers(LongSparseArray<DeviceContact> map) {
        Cursor cursor = null;
        try {
            cursor = getResolver().query(PhoneColumns.phoneUri, PhoneColumns.projection,
                    null, null,
                    "contact_id");
            while (cursor != null && cursor.moveToNext()) {
                long mid = cursor.getLong(1);
                DeviceContact deviceContact = map.get(mid);
                if (deviceContact == null) {
                    continue;
                }
                
                DevicePhoneNumber deviceNumber = new DevicePhoneNumber();
                deviceNumber.setId(cursor.getLong(0));
                deviceNumber.setMid(mid);
                deviceNumber.setVersion(cursor.getInt(3));
                deviceNumber.setLabel(cursor.getString(4));
                String number = cursor.getString(2);
                // Collapses each run of whitespace to one space, e.g. "555  01\t23" becomes "555
                // 01 23". A null or empty number is left unset on the DevicePhoneNumber, but the
                // entry is still added.
                if (!TextUtils.isEmpty(number)) {
                    number = number.replaceAll("\\s+", " ");
                    deviceNumber.setNumber(number);
                }

                deviceContact.addPhoneNumber(deviceNumber);
            }
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    /**
     * Columns follow the phone layout: 2 address value, 3 version, 4 label; every row for a known
     * contact is passed to addEmail.
     */
    private void loadEmails(LongSparseArray<DeviceContact> map) {
        Cursor cursor = null;
        try {
            cursor = getResolver().query(EmailColumns.emailUri, EmailColumns.projection,
                    null, null,
                    "contact_id");
            while (cursor != null && cursor.moveToNext()) {
                long mid = cursor.getLong(1);
                DeviceContact deviceContact = map.get(mid);
                if (deviceContact == null) {
                    continue;
                }

                DeviceEmail deviceEmail = new DeviceEmail();
                deviceEmail.setId(cursor.getLong(0));
                deviceEmail.setMid(mid);
                deviceEmail.setVersion(cursor.getInt(3));
                deviceEmail.setLabel(cursor.getString(4));
                deviceEmail.setValue(cursor.getString(2));
                deviceContact.addEmail(deviceEmail);
            }
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    /**
     * Postal columns 2 to 8 are street, PO box, neighborhood, city, region, postcode and country;
     * version and label sit at 9 and 10, after the address parts.
     */
    private void loadPostalAddresses(LongSparseArray<DeviceContact> map) {
        Cursor cursor = null;
        try {
            cursor = getResolver().query(PostalColumns.postalUri, PostalColumns.projection,
                    null, null,
                    "contact_id");
            while (cursor != null && cursor.moveToNext()) {
                long mid = cursor.getLong(1);
                DeviceContact deviceContact = map.get(mid);
                if (deviceContact == null) {
                    continue;
                }

                DeviceAddress deviceAddress = new DeviceAddress();
                deviceAddress.setId(cursor.getLong(0));
                deviceAddress.setMid(mid);
                deviceAddress.setVersion(cursor.getInt(9));
                deviceAddress.setLabel(cursor.getString(10));
                deviceAddress.setStreet(cursor.getString(2));
                deviceAddress.setPobox(cursor.getString(3));
                deviceAddress.setNeighborhood(cursor.getString(4));
                deviceAddress.setCity(cursor.getString(5));
                deviceAddress.setRegion(cursor.getString(6));
                deviceAddress.setPostcode(cursor.getString(7));
                deviceAddress.setCountry(cursor.getString(8));
                deviceContact.addAddress(deviceAddress);
            }
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    /**
     * Reads organization rows using AddressColumns.projection: 2 company, 3 job title, 4
     * department, 5 job description, 6 version, 7 label.
     */
    private void loadOrganizations(LongSparseArray<DeviceContact> map) {
        Cursor cursor = null;
        try {
            cursor = getResolver().query(AddressColumns.dataUri, AddressColumns.projection,
                    "mimetype=?", new String[] { "vnd.android.cursor.item/organization" },
                    "contact_id");
            while (cursor != null && cursor.moveToNext()) {
                long mid = cursor.getLong(1);
                DeviceContact deviceContact = map.get(mid);
                if (deviceContact == null) {
                    continue;
                }

                DeviceOrganization organization = new DeviceOrganization();
                organization.setId(cursor.getLong(0));
                organization.setMid(mid);
                organization.setVersion(cursor.getInt(6));
                organization.setLabel(cursor.getString(7));
                organization.setOrganization(cursor.getString(2));
                organization.setJobTitle(cursor.getString(3));
                organization.setDepartment(cursor.getString(4));
                organization.setJobDescription(cursor.getString(5));
                deviceContact.addOrganization(organization);
            }
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    /**
     * Reads website rows with SipColumns.projection; 2 is the URL value, 3 version, 4 label.
     */
    private void loadWebsites(LongSparseArray<DeviceContact> map) {
        Cursor cursor = null;
        try {
            cursor = getResolver().query(SipColumns.dataUri, SipColumns.projection,
                    "mimetype=?", new String[] { "vnd.android.cursor.item/website" },
                    "contact_id");
            while (cursor != null && cursor.moveToNext()) {
                long mid = cursor.getLong(1);
                DeviceContact deviceContact = map.get(mid);
                if (deviceContact == null) {
                    continue;
                }

                DeviceWebsite deviceWebsite = new DeviceWebsite();
                deviceWebsite.setId(cursor.getLong(0));
                deviceWebsite.setMid(mid);
                deviceWebsite.setVersion(cursor.getInt(3));
                deviceWebsite.setLabel(cursor.getString(4));
                deviceWebsite.setValue(cursor.getString(2));
                deviceContact.addWebsite(deviceWebsite);
            }
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    /**
     * Reads contact_event rows with ExtraDataColumns.projection in the same value, version, label
     * layout at columns 2, 3 and 4.
     */
    private void loadEvents(LongSparseArray<DeviceContact> map) {
        Cursor cursor = null;
        try {
            cursor = getResolver().query(ExtraDataColumns.dataUri, ExtraDataColumns.projection,
                    "mimetype=?", new String[] { "vnd.android.cursor.item/contact_event" },
                    "contact_id");
            while (cursor != null && cursor.moveToNext()) {
                long mid = cursor.getLong(1);
                DeviceContact deviceContact = map.get(mid);
                if (deviceContact == null) {
                    continue;
                }

                DeviceEvent deviceEvent = new DeviceEvent();
                deviceEvent.setId(cursor.getLong(0));
                deviceEvent.setMid(mid);
                deviceEvent.setVersion(cursor.getInt(3));
                deviceEvent.setLabel(cursor.getString(4));
                deviceEvent.setValue(cursor.getString(2));
                deviceContact.addEvent(deviceEvent);
            }
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    /**
     * Reads relation rows with IdentityColumns.projection in the same value, version, label layout
     * at columns 2, 3 and 4.
     */
    private void loadRelations(LongSparseArray<DeviceContact> map) {
        Cursor cursor = null;
        try {
            cursor = getResolver().query(IdentityColumns.dataUri, IdentityColumns.projection,
                    "mimetype=?", new String[] { "vnd.android.cursor.item/relation" },
                    "contact_id");
            while (cursor != null && cursor.moveToNext()) {
                long mid = cursor.getLong(1);
                DeviceContact deviceContact = map.get(mid);
                if (deviceContact == null) {
                    continue;
                }

                DeviceRelation relation = new DeviceRelation();
                relation.setId(cursor.getLong(0));
                relation.setMid(mid);
                relation.setVersion(cursor.getInt(3));
                relation.setLabel(cursor.getString(4));
                relation.setValue(cursor.getString(2));
                deviceContact.addRelation(relation);
            }
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    /**
     * IM rows are ordered by _id rather than contact_id. Columns: 2 account value, 3 protocol as
     * int, 4 custom protocol text, 5 version, 6 label.
     */
    private void loadImAccounts(LongSparseArray<DeviceContact> map) {
        Cursor cursor = null;
        try {
            cursor = getResolver().query(OrganizationColumns.dataUri, OrganizationColumns.projection,
                    "mimetype=?", new String[] { "vnd.android.cursor.item/im" },
                    "_id");
            while (cursor != null && cursor.moveToNext()) {
                long mid = cursor.getLong(1);
                DeviceContact deviceContact = map.get(mid);
                if (deviceContact == null) {
                    continue;
                }

                DeviceIm deviceIm = new DeviceIm();
                deviceIm.setId(cursor.getLong(0));
                deviceIm.setMid(mid);
                deviceIm.setVersion(cursor.getInt(5));
                deviceIm.setLabel(cursor.getString(6));
                deviceIm.setProtocol(cursor.getInt(3));
                deviceIm.setCustomProtocol(cursor.getString(4));
                deviceIm.setValue(cursor.getString(2));
                deviceContact.addIm(deviceIm);
            }
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    /**
     * Reads raw contacts that are not marked deleted; column 0 is looked up as a contact id and
     * column 1 is stored with setVersion on that contact.
     */
    private void loadStarredFlags(LongSparseArray<DeviceContact> map) {
        Cursor cursor = null;
        try {
            cursor = getResolver().query(RawContactVersionColumns.rawContactUri, RawContactVersionColumns.projection,
                    "deleted=0", null, null);
            while (cursor != null && cursor.moveToNext()) {
                long mid = cursor.getLong(0);
                DeviceContact deviceContact = map.get(mid);
                if (deviceContact == null) {
                    continue;
                }

                int version = cursor.getInt(1);
                deviceContact.setVersion(version);
            }
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    /**
     * Any exception while querying or reading sort keys is swallowed, so a failure here leaves
     * some or all contacts without a sort key but does not abort the load.
     */
    private void loadSortKeys(LongSparseArray<DeviceContact> map) {
        Cursor cursor = null;
        try {
            // the sort key source differs before KitKat
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                cursor = getResolver().query(RawContactSortColumns.rawContactUri, RawContactSortColumns.projection,
                        "deleted=0", null, null);
            } else {
                cursor = getResolver().query(RawContactPhonebookColumns.rawContactUri, RawContactPhonebookColumns.projection,
                        "deleted=0", null, null);
            }
            while (cursor != null && cursor.moveToNext()) {
                long mid = cursor.getLong(0);
                DeviceContact deviceContact = map.get(mid);
                if (deviceContact == null) {
                    continue;
                }

                deviceContact.setSortKey(cursor.getString(1));
            }
        } catch (Exception ignored) {
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    /**
     * Unlike the other loaders this builds its own map keyed by contact id with no filtering,
     * storing the blob from column 2. A contact with several photo rows keeps only the last one
     * read, because put replaces by key.
     */
    private LongSparseArray<DevicePhoto> loadPhotos() {
        LongSparseArray<DevicePhoto> map = new LongSparseArray<> ();
        Cursor cursor = null;
        try {
            cursor = getResolver().query(PhotoColumns.dataUri, PhotoColumns.projection,
                    "mimetype=?", new String[] { "vnd.android.cursor.item/photo" }, "contact_id");
            while (cursor != null && cursor.moveToNext()) {
                long mid = cursor.getLong(1);
                DevicePhoto photo = new DevicePhoto();
                photo.setId(cursor.getLong(0));
                photo.setMid(mid);
                photo.setPhoto(cursor.getBlob(2));
                map.put(mid, photo);
            }
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
        return map;
    }

    /**
     * Same two-phase load as loadAllContacts but on a map holding at most the requested contact,
     * so each detail query still scans all rows and keeps only that one.
     */
    @Override
    public DeviceContact getContact(long id) {
        long begin = System.currentTimeMillis();

        LongSparseArray<DeviceContact> map = loadContactById(id);
        if (map == null || map.size() == 0) {
            return null;
        }

        loadNames(map);

        loadNicknames(map);

        loadNotes(map);

        loadPhoneNumbers(map);

        loadEmails(map);

        loadPostalAddresses(map);

        loadOrganizations(map);

        loadWebsites(map);

        loadEvents(map);

        loadRelations(map);

        loadImAccounts(map);

        loadStarredFlags(map);

        loadSortKeys(map);
        // The map holds at most one entry because the selection matches a single _id.
        return map.valueAt(0);
    }

    /**
     * Selects by appending the numeric id to the selection string. Returns null when there is no
     * cursor and an empty map when no contact has that id; getContact turns both into null.
     */
    private LongSparseArray<DeviceContact> loadContactById(long id) {
        Cursor cursor = null;
        try {
            cursor = getResolver().query(ContactColumns.contactUri, ContactColumns.projection,
                    "_id=" + id, null, null);

            if (cursor == null) {
                return null;
            }

            LongSparseArray<DeviceContact> contacts = new LongSparseArray<> ();
            while (cursor.moveToNext()) {
                DeviceContact contact = readContact(cursor);
                contacts.put(contact.getId(), contact);
            }
            return contacts;
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
    }

    /**
     * Photos are loaded on their own, not as part of loadAllContacts or getContact.
     */
    @Override
    public LongSparseArray<DevicePhoto> getPhotos() {
        long begin = System.currentTimeMillis();
        return loadPhotos();
    }
}
