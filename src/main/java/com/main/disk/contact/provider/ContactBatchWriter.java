/*
 * Turns device contact and group objects into contacts-provider operations and sorts them into
 * size-limited batches that run later. Each public write method stages builders in the pending
 * list and then calls one of two flush methods. The flush moves the builders into the last batch
 * or a new one and marks yield points on the way. flushContactOperations also links each data row
 * to its raw contact, either by a back reference to a raw contact insert at the head of the group
 * or by the known id held in rawContactId. Nothing reaches the provider until takeResults executes
 * every stored batch in order. The scratch values, pending list, rawContactId and firstInsertIndex
 * are fields shared by all calls, with no synchronization.
 */
package com.main.disk.contact.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactBatchWriter {
    private final Context context;
    /**
     * Scratch row reused by every insert helper: each helper clears it, fills only the columns it
     * has data for, and passes it to a builder through withValues.
     */
    private final ContentValues values;
    /**
     * Builders staged for the current group. Every flush puts all of them into one batch and then
     * empties this list, so a group never straddles two batches.
     */
    private final ArrayList<ContentProviderOperation.Builder> operations;
    /**
     * Batches in creation order. Only the last one takes new groups, and takeResults executes and
     * empties the list.
     */
    private final ArrayList<ContactBatchOperation> batches;
    /**
     * Index in operations from which flushContactOperations writes rawContactId onto each builder.
     * It is read only when rawContactId is positive: updateContact sets it past its update and
     * delete builders, and addToGroup sets it to 0.
     */
    private int firstInsertIndex;
    /**
     * Raw contact id for the group being flushed. A value of 0 means the group starts with a raw
     * contact insert and its data rows use a back reference; a positive value is written into
     * RAW_CONTACT_ID directly.
     */
    private long rawContactId;

    public ContactBatchWriter(Context context) {
        this.context = context;
        batches = new ArrayList<>();
        operations = new ArrayList<>();
        values = new ContentValues();
    }

    /**
     * Each contact becomes its own group and is flushed separately, so one contact is never split
     * across batches, though several contacts can share a batch.
     */
    public void addContacts(ArrayList<DeviceContact> contacts) {
        if (contacts == null || contacts.isEmpty()) return;
        for (DeviceContact contact : contacts) {
            addContact(contact);
        }
    }

    /**
     * 添加联系人
     */
    public void addContact(DeviceContact contact) {
        if (contact == null) return;

        // Reset so flushContactOperations takes the back-reference branch. firstInsertIndex keeps
        // its old value because that branch never reads it.
        rawContactId = 0;

        // Must stay first: the flush treats index 0 of the group as the raw contact insert and
        // points every later builder at it.
        insertRawContact();

        // Each helper adds zero or more data-row inserts without RAW_CONTACT_ID, and the flush
        // fills it in. A contact with no usable fields still gets its raw contact row.
        insertName(contact);
        insertNickname(contact);
        insertNote(contact);
        insertOrganizations(contact);
        insertRelations(contact);
        insertEvents(contact);
        insertEmails(contact);
        insertIms(contact);
        insertWebsites(contact);
        insertPostalAddresses(contact);
        insertPhones(contact);
        insertPhoto(contact);

        flushContactOperations();
    }

    /**
     * add group
     */
    public void addGroup(ContactGroup group) {
        if (group == null) return;

        // Account name and type are written as explicit nulls. Groups rows have no raw contact, so
        // this insert goes through flushRawOperations rather than the contact flush.
        values.clear();
        values.put(ContactsContract.Groups.TITLE, group.getName());
        values.put(ContactsContract.Groups.GROUP_VISIBLE, true);
        values.put(ContactsContract.Groups.ACCOUNT_NAME, (String) null);
        values.put(ContactsContract.Groups.ACCOUNT_TYPE, (String) null);

        ContentProviderOperation.Builder builder = newInsertOperation(ContactsContract.Groups.CONTENT_URI);
        builder.withValues(values);
        addOperation(builder);

        flushRawOperations();
    }

    /**
     * add contacts to group
     */
    public void addToGroup(long groupID, ArrayList<Long> contactIds) {
        // A zero group id or an empty list ends the call early; a contact with no raw contacts is
        // skipped without error.
        if (groupID == 0 || ContactQueries.isNullOrEmpty(contactIds)) return;

        for (Long contactId : contactIds) {
            // Membership rows belong to raw contacts, so one insert is made for each raw contact
            // of the contact, and each is flushed as its own one-builder group.
            ArrayList<Long> rawContactIds = ContactQueries.queryRawContactIds(context, contactId);
            if(ContactQueries.isNullOrEmpty(rawContactIds)) continue;

            for (Long rawContactId : rawContactIds) {
                // With firstInsertIndex 0 and a positive id, the flush writes RAW_CONTACT_ID onto
                // this single builder again, using the same value already placed in values.
                firstInsertIndex = 0;
                this.rawContactId = rawContactId;

                values.clear();
                values.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupID);
                values.put(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);

                ContentProviderOperation.Builder builder = newInsertOperation(ContactsContract.Data.CONTENT_URI);
                builder.withValues(values);
                addOperation(builder);

                flushContactOperations();
            }
        }
    }

    /**
     * update contacts
     */
    public void updateContacts(ArrayList<DeviceContact> contacts) {
        if (contacts == null || contacts.isEmpty()) return;

        for (DeviceContact contact : contacts) {
            updateContact(contact);
        }
    }

    /**
     * update group
     */
    public void updateGroup(ContactGroup group) {
        // A group with id 0 is ignored. The update targets only the row whose _ID matches.
        if (group == null || group.getId() == 0) return;

        ContentProviderOperation.Builder builder = newUpdateOperation(ContactsContract.Groups.CONTENT_URI)
                .withSelection(ContactsContract.Groups._ID + "=?", new String[]{String.valueOf(group.getId())})
                .withValue(ContactsContract.Groups.TITLE, group.getName());
        addOperation(builder);

        // This goes through flushRawOperations, so no RAW_CONTACT_ID is added to the groups
        // update.
        flushRawOperations();
    }

    public void removeGroupMemberships(long[] contactIds) {
        if (contactIds == null || contactIds.length == 0) return;

        for (long contactId : contactIds) {

            // Rewrites DATA1, the group row id column of membership rows, to "-1" on every
            // membership row of the contact instead of deleting those rows. Because the selection
            // is by contact id, all of the contact's raw contacts are covered.
            ContentProviderOperation.Builder membership = newUpdateOperation(ContactsContract.Data.CONTENT_URI)
                    .withSelection(ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.Data.CONTACT_ID + "=?",
                            new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(contactId)})
                    .withValue(ContactsContract.Data.DATA1, "-1");
            addOperation(membership);

            // Flushed once per contact, so each contact's update is a one-builder group appended
            // to the current batch.
            flushRawOperations();
        }

    }

    public void removeGroupMembership(long groupId, long[] contactIds) {
        if (contactIds == null || contactIds.length == 0) return;

        for (long contactId : contactIds) {

            // Same rewrite as removeGroupMemberships, but narrowed to rows whose DATA1 equals
            // groupId, so memberships in other groups are left alone. groupId itself is not
            // checked for 0.
            ContentProviderOperation.Builder membership = newUpdateOperation(ContactsContract.Data.CONTENT_URI)
                    .withSelection(ContactsContract.Data.MIMETYPE + "=? and " +
                                    ContactsContract.Data.CONTACT_ID + "=? and " +
                                    ContactsContract.Data.DATA1 + "=?",
                            new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE,
                                    String.valueOf(contactId),
                                    String.valueOf(groupId)})
                    .withValue(ContactsContract.Data.DATA1, "-1");
            addOperation(membership);

            flushRawOperations();
        }

    }

    /**
     * 更新联系人
     */
    public void updateContact(DeviceContact contact) {
        if (contact == null) return;

        long contactId = contact.getId();
        // Ids of 0 or below throw here; they never fall back to an insert.
        if (contactId <= 0) throw new IllegalArgumentException("must have contact_id when update, or you can insert as a new contact.");

        // An id with no raw contacts in the provider also throws, so a missing contact is never
        // recreated by an update.
        ArrayList<Long> rawContactIds = ContactQueries.queryRawContactIds(context, contactId);
        if(ContactQueries.isNullOrEmpty(rawContactIds))
            throw new IllegalArgumentException("contact_id=" + contactId + " not exist");

        // All new data rows go to the first raw contact returned. The others keep only their
        // suspended aggregation mode and lose all their data rows.
        rawContactId = rawContactIds.get(0);
        // For each raw contact, aggregation is suspended and then every data row is deleted. Two
        // raw contacts give four builders in the order update, delete, update, delete.
        for (Long id : rawContactIds) {
            // This local shadows the field, so the field still holds the first id after the loop.
            long rawContactId = id;

            ContentProviderOperation.Builder builder = newUpdateOperation(ContactsContract.RawContacts.CONTENT_URI)
                    .withSelection(ContactsContract.RawContacts._ID + "=?", new String[]{String.valueOf(rawContactId)})
                    .withValue(ContactsContract.RawContacts.AGGREGATION_MODE, ContactsContract.RawContacts.AGGREGATION_MODE_SUSPENDED);
            addOperation(builder);

            deleteRawContactData(rawContactId);
        }

        // operations from here on are data inserts that get the raw contact id
        firstInsertIndex = operations.size();

        // Rebuilds the data rows with the same helpers, in the same order, as addContact.
        insertName(contact);
        insertNickname(contact);
        insertNote(contact);
        insertOrganizations(contact);
        insertRelations(contact);
        insertEvents(contact);
        insertEmails(contact);
        insertIms(contact);
        insertWebsites(contact);
        insertPostalAddresses(contact);
        insertPhones(contact);
        insertPhoto(contact);

        // rawContactId is positive here, so the flush writes it directly instead of using a back
        // reference.
        flushContactOperations();
    }

    private void deleteRawContactData(long rawContactId) {
        // The selection uses only RAW_CONTACT_ID, so data rows of every mimetype are deleted,
        // group memberships and photo included.
        ContentProviderOperation.Builder builder = newDeleteOperation(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=?", new String[]{String.valueOf(rawContactId)});
        addOperation(builder);
    }

    /**
     * results may be null
     */
    public ArrayList<ContentProviderResult> takeResults() {
        // Returns null rather than an empty list when nothing has been flushed since the last
        // call.
        if (batches.isEmpty()) return null;

        ArrayList<ContentProviderResult> results = new ArrayList<>();
        // Batches run one after another in creation order, and their results are appended in that
        // order. Result i therefore matches the i-th operation counted across all batches.
        for (ContactBatchOperation batch : batches) {
            ContentProviderResult[] batchResults = batch.execute();
            results.addAll(Arrays.asList(batchResults));
        }

        // Cleared only after every batch has executed; if an execute call throws, the batches stay
        // stored.
        batches.clear();
        return results;
    }

    /**
     * Moves the pending builders into a batch without adding any raw contact id. Used for group
     * and membership writes whose rows are named by their own values or selections.
     */
    private void flushRawOperations() {

        ContactBatchOperation batch;

        // A group of 500 or more always opens a new batch and is not split. Otherwise it joins the
        // last batch, unless the combined size would reach 500. Example: a last batch of 495 plus
        // 5 pending builders makes 500, so a new batch is opened.
        int size = operations.size();
        if (exceedsLimit(size)) {
            batch = newBatch();
            addBatch(batch);
        } else if (batches.isEmpty()) {
            batch = newBatch();
            addBatch(batch);
        } else {
            batch = batches.get(batches.size() - 1);
            if (exceedsLimit(size + batch.size())) {
                batch = newBatch();
                addBatch(batch);
            }
        }

        // count continues from the batch's current size. Whenever count + 1 reaches 500, the
        // builder is marked as a yield point and count restarts at 0. Example: in an empty batch,
        // the 499th builder (count 499) is the first one marked.
        int count = batch.size();
        for (int i = 0; i < operations.size(); i++) {

            ContentProviderOperation.Builder operation = operations.get(i);
            count++;
            if (exceedsLimit(count + 1)) {
                operation.withYieldAllowed(true);
                count = 0;
            }
        }

        // Builders are built only after the loop above has set their yield flags.
        for (ContentProviderOperation.Builder operation : operations) {
            batch.add(operation.build());
        }
        // Emptied so the next staging call starts a fresh group.
        operations.clear();
    }

    /**
     * Uses the same batch choice and yield marking as flushRawOperations, and also links each data
     * row to its raw contact.
     */
    private void flushContactOperations() {
        ContactBatchOperation batch;

        int size = operations.size();
        if (exceedsLimit(size)) {
            batch = newBatch();
            addBatch(batch);
        } else if (batches.isEmpty()) {
            batch = newBatch();
            addBatch(batch);
        } else {
            batch = batches.get(batches.size() - 1);
            if (exceedsLimit(size + batch.size())) {
                batch = newBatch();
                addBatch(batch);
            }
        }

        if (rawContactId <= 0) {
            // new raw contact: later operations refer back to the first insert of this group
            int backReference = batch.size();
            int count = batch.size();
            for (int i = 0; i < operations.size(); i++) {

                ContentProviderOperation.Builder operation = operations.get(i);
                // i == 0 is the raw contact insert itself, which needs no reference.
                if (i > 0) {
                    operation.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, backReference);
                }

                count++;
                if (exceedsLimit(count + 1)) {
                    operation.withYieldAllowed(true);
                    count = 0;
                }

            }
        } else {
            // existing raw contact: operations from firstInsertIndex on get its id directly
            int count = batch.size();
            int i = 0;
            for (ContentProviderOperation.Builder operation : operations) {

                count++;
                // Builders before firstInsertIndex are raw contact updates and data deletes, which
                // select their rows and take no RAW_CONTACT_ID value.
                if (i >= firstInsertIndex) {
                    operation.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                }
                if (exceedsLimit(count + 1)) {
                    operation.withYieldAllowed(true);
                    count = 0;
                }

                i++;
            }
        }

        for (ContentProviderOperation.Builder operation : operations) {
            batch.add(operation.build());
        }
        operations.clear();
    }

    private ContactBatchOperation newBatch() {
        return new ContactBatchOperation(context);
    }

    private void addBatch(ContactBatchOperation batch) {
        batches.add(batch);
    }

    private void addOperation(ContentProviderOperation.Builder operation) {
        operations.add(operation);
    }

    /**
     * 单次批量操作有限制:
     * ContentProviderOperation 最大500条
     */
    private boolean exceedsLimit(int count) {
        // Uses >=, so a count of exactly 500 already counts as over the limit.
        return count >= getMaxBatchSize();
    }

    private void insertRawContact() {
        // Raw contact row with null account name and type and aggregation suspended. It carries no
        // id; the id it gets on insert is what the back references point to.
        values.clear();
        values.put(ContactsContract.RawContacts.ACCOUNT_TYPE, (String) null);
        values.put(ContactsContract.RawContacts.ACCOUNT_NAME, (String) null);
        values.put(ContactsContract.RawContacts.AGGREGATION_MODE, ContactsContract.RawContacts.AGGREGATION_MODE_SUSPENDED);

        ContentProviderOperation.Builder builder = newInsertOperation(ContactsContract.RawContacts.CONTENT_URI);
        builder.withValues(values);
        addOperation(builder);
    }

    private void insertName(DeviceContact contact) {
        DeviceStructuredName structuredName = contact.getStructuredName();
        if (structuredName == null) return;

        values.clear();
        // Only non-empty parts are written, so a name whose parts are all empty adds no row.
        if (!TextUtils.isEmpty(structuredName.getDisplayName())) {
            values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, structuredName.getDisplayName());
        }
        if (!TextUtils.isEmpty(structuredName.getGivenName())) {
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, structuredName.getGivenName());
        }
        if (!TextUtils.isEmpty(structuredName.getMiddleName())) {
            values.put(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, structuredName.getMiddleName());
        }
        if (!TextUtils.isEmpty(structuredName.getFamilyName())) {
            values.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, structuredName.getFamilyName());
        }
        if (!TextUtils.isEmpty(structuredName.getPrefix())) {
            values.put(ContactsContract.CommonDataKinds.StructuredName.PREFIX, structuredName.getPrefix());
        }
        if (!TextUtils.isEmpty(structuredName.getSuffix())) {
            values.put(ContactsContract.CommonDataKinds.StructuredName.SUFFIX, structuredName.getSuffix());
        }
        if (!TextUtils.isEmpty(structuredName.getGivenNamePhonetic())) {
            values.put(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME, structuredName.getGivenNamePhonetic());
        }
        if (!TextUtils.isEmpty(structuredName.getMiddleNamePhonetic())) {
            values.put(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME, structuredName.getMiddleNamePhonetic());
        }
        if (!TextUtils.isEmpty(structuredName.getFamilyNamePhonetic())) {
            values.put(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME, structuredName.getFamilyNamePhonetic());
        }

        // MIMETYPE is added after the size check, so the check sees only real name fields.
        if (values.size() > 0) {
            values.put(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);

            addDataOperation();
        }
    }

    private void insertNickname(DeviceContact contact) {
        DeviceNickName nickName = contact.getNickName();
        if (nickName == null) return;

        values.clear();
        if (!TextUtils.isEmpty(nickName.getNickName())) {
            values.put(ContactsContract.CommonDataKinds.Nickname.NAME, nickName.getNickName());
        }
        if (values.size() > 0) {
            values.put(ContactsContract.CommonDataKinds.Nickname.MIMETYPE,
                    ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);

            addDataOperation();
        }
    }

    private void insertNote(DeviceContact contact) {
        DeviceNote note = contact.getNote();
        if (note == null) return;

        values.clear();
        if (!TextUtils.isEmpty(note.getNote())) {
            values.put(ContactsContract.CommonDataKinds.Note.NOTE, note.getNote());
        }
        if (values.size() > 0) {
            values.put(ContactsContract.CommonDataKinds.Note.MIMETYPE,
                    ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);

            addDataOperation();
        }
    }

    private void insertPhones(DeviceContact contact) {
        if (!contact.hasPhoneNumbers()) return;

        List<DevicePhoneNumber> list = contact.getPhoneNumbers();
        for (DevicePhoneNumber phoneNumber : list) {
            if (phoneNumber == null) continue;

            values.clear();
            // A phone without a number is dropped, even if it has a type or label.
            if (!TextUtils.isEmpty(phoneNumber.getNumber())) {
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber.getNumber());
            }

            if (values.size() > 0) {
                // TYPE is always written once a number exists. LABEL is written only when the
                // label is non-empty and the type is custom, so a label on a built-in type is
                // dropped.
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, phoneNumber.getType());
                if (!TextUtils.isEmpty(phoneNumber.getLabel())
                        && phoneNumber.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
                    values.put(ContactsContract.CommonDataKinds.Phone.LABEL, phoneNumber.getLabel());
                }
                values.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                addDataOperation();
            }
        }
    }

    private void insertEmails(DeviceContact contact) {
        if (!contact.hasEmails()) return;

        List<DeviceEmail> list = contact.getEmails();
        for (DeviceEmail email : list) {
            if (email == null) continue;

            values.clear();
            // Same rule as phones: no address means no row, and a label is kept only with the
            // custom type.
            if (!TextUtils.isEmpty(email.getValue())) {
                values.put(ContactsContract.CommonDataKinds.Email.ADDRESS, email.getValue());
            }

            if (values.size() > 0) {
                values.put(ContactsContract.CommonDataKinds.Email.TYPE, email.getType());
                if (!TextUtils.isEmpty(email.getLabel())
                        && email.getType() == ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM) {
                    values.put(ContactsContract.CommonDataKinds.Email.LABEL, email.getLabel());
                }
                values.put(ContactsContract.CommonDataKinds.Email.MIMETYPE,
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                addDataOperation();
            }
        }
    }

    private void insertPostalAddresses(DeviceContact contact) {
        if (!contact.hasAddresses()) return;

        List<DeviceAddress> list = contact.getAddresses();
        for (DeviceAddress address : list) {
            if (address == null) continue;

            values.clear();
            // A row is written if any one address part is non-empty. Formatted and structured
            // parts are stored side by side, and neither is derived from the other.
            if (!TextUtils.isEmpty(address.getFormattedAddress())) {
                values.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, address.getFormattedAddress());
            }

            if (!TextUtils.isEmpty(address.getStreet())) {
                values.put(ContactsContract.CommonDataKinds.StructuredPostal.STREET, address.getStreet());
            }
            if (!TextUtils.isEmpty(address.getCity())) {
                values.put(ContactsContract.CommonDataKinds.StructuredPostal.CITY, address.getCity());
            }
            if (!TextUtils.isEmpty(address.getRegion())) {
                values.put(ContactsContract.CommonDataKinds.StructuredPostal.REGION, address.getRegion());
            }
            if (!TextUtils.isEmpty(address.getCountry())) {
                values.put(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, address.getCountry());
            }
            if (!TextUtils.isEmpty(address.getPostcode())) {
                values.put(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, address.getPostcode());
            }
            if (!TextUtils.isEmpty(address.getPobox())) {
                values.put(ContactsContract.CommonDataKinds.StructuredPostal.POBOX, address.getPobox());
            }
            if (!TextUtils.isEmpty(address.getNeighborhood())) {
                values.put(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD, address.getNeighborhood());
            }

            if (values.size() > 0) {
                values.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, address.getType());
                if (!TextUtils.isEmpty(address.getLabel())
                        && address.getType() == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM) {
                    values.put(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, address.getLabel());
                }
                values.put(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
                addDataOperation();
            }
        }
    }

    private void insertOrganizations(DeviceContact contact) {
        if (!contact.hasOrganizations()) return;

        List<DeviceOrganization> list = contact.getOrganizations();
        for (DeviceOrganization organization : list) {
            if (organization == null) continue;

            values.clear();
            // Any one of company, title, department or description is enough for a row.
            if (!TextUtils.isEmpty(organization.getOrganization())) {
                values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, organization.getOrganization());
            }
            if (!TextUtils.isEmpty(organization.getJobTitle())) {
                values.put(ContactsContract.CommonDataKinds.Organization.TITLE, organization.getJobTitle());
            }
            if (!TextUtils.isEmpty(organization.getDepartment())) {
                values.put(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, organization.getDepartment());
            }
            if (!TextUtils.isEmpty(organization.getJobDescription())) {
                values.put(ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION, organization.getJobDescription());
            }

            if (values.size() > 0) {
                values.put(ContactsContract.CommonDataKinds.Organization.TYPE, organization.getType());
                if (!TextUtils.isEmpty(organization.getLabel())
                        && organization.getType() == ContactsContract.CommonDataKinds.Organization.TYPE_CUSTOM) {
                    values.put(ContactsContract.CommonDataKinds.Organization.LABEL, organization.getLabel());
                }
                values.put(ContactsContract.CommonDataKinds.Organization.MIMETYPE,
                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
                addDataOperation();
            }
        }
    }

    private void insertIms(DeviceContact contact) {
        if (!contact.hasIms()) return;

        List<DeviceIm> list = contact.getIms();
        for (DeviceIm im : list) {
            if (im == null) continue;

            values.clear();
            if (!TextUtils.isEmpty(im.getValue())) {
                values.put(ContactsContract.CommonDataKinds.Im.DATA, im.getValue());
            }

            if (values.size() > 0) {
                // The custom protocol name is kept only when the protocol is the custom one.
                values.put(ContactsContract.CommonDataKinds.Im.PROTOCOL, im.getProtocol());
                if (!TextUtils.isEmpty(im.getCustomProtocol())
                        && im.getProtocol() == ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM) {
                    values.put(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL, im.getCustomProtocol());
                }
                values.put(ContactsContract.CommonDataKinds.Im.MIMETYPE,
                        ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
                addDataOperation();
            }
        }
    }

    private void insertWebsites(DeviceContact contact) {
        if (!contact.hasWebsites()) return;

        List<DeviceWebsite> list = contact.getWebsites();
        for (DeviceWebsite website : list) {
            if (website == null) continue;

            values.clear();
            if (!TextUtils.isEmpty(website.getValue())) {
                // A website without a URL adds no row; a label is kept only with the custom type.
                values.put(ContactsContract.CommonDataKinds.Website.URL, website.getValue());
            }

            if (values.size() > 0) {
                values.put(ContactsContract.CommonDataKinds.Website.TYPE, website.getType());
                if (!TextUtils.isEmpty(website.getLabel())
                        && website.getType() == ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM) {
                    values.put(ContactsContract.CommonDataKinds.Website.LABEL, website.getLabel());
                }
                values.put(ContactsContract.CommonDataKinds.Website.MIMETYPE,
                        ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
                addDataOperation();
            }
        }
    }

    private void insertEvents(DeviceContact contact) {
        if (!contact.hasEvents()) return;

        List<DeviceEvent> list = contact.getEvents();
        for (DeviceEvent event : list) {
            if (event == null) continue;

            values.clear();
            if (!TextUtils.isEmpty(event.getValue())) {
                // The event value is stored in START_DATE exactly as given, with no parsing.
                values.put(ContactsContract.CommonDataKinds.Event.START_DATE, event.getValue());
            }

            if (values.size() > 0) {
                values.put(ContactsContract.CommonDataKinds.Event.TYPE, event.getType());
                if (!TextUtils.isEmpty(event.getLabel())
                        && event.getType() == ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM) {
                    values.put(ContactsContract.CommonDataKinds.Event.LABEL, event.getLabel());
                }
                values.put(ContactsContract.CommonDataKinds.Event.MIMETYPE,
                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
                addDataOperation();
            }
        }
    }

    private void insertRelations(DeviceContact contact) {
        if (!contact.hasRelations()) return;

        List<DeviceRelation> list = contact.getRelations();
        for (DeviceRelation relation : list) {
            if (relation == null) continue;

            values.clear();
            if (!TextUtils.isEmpty(relation.getValue())) {
                // A relation without a name adds no row; a label is kept only with the custom
                // type.
                values.put(ContactsContract.CommonDataKinds.Relation.NAME, relation.getValue());
            }

            if (values.size() > 0) {
                values.put(ContactsContract.CommonDataKinds.Relation.TYPE, relation.getType());
                if (!TextUtils.isEmpty(relation.getLabel())
                        && relation.getType() == ContactsContract.CommonDataKinds.Relation.TYPE_CUSTOM) {
                    values.put(ContactsContract.CommonDataKinds.Relation.LABEL, relation.getLabel());
                }
                values.put(ContactsContract.CommonDataKinds.Relation.MIMETYPE,
                        ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE);
                addDataOperation();
            }
        }
    }

    private void insertPhoto(DeviceContact contact) {
        DevicePhoto photo = contact.getPhoto();
        // Skipped when hasPhoto is false. Otherwise the photo value is written with no further
        // checks.
        if (photo == null || !photo.hasPhoto()) return;

        values.clear();
        values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo.getPhoto());
        values.put(ContactsContract.CommonDataKinds.Photo.MIMETYPE,
                ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        addDataOperation();
    }

    private void addDataOperation() {
        // Shared tail of every data helper: an insert into the Data table with the current scratch
        // values. RAW_CONTACT_ID is added later, at flush time.
        ContentProviderOperation.Builder builder = newInsertOperation(ContactsContract.Data.CONTENT_URI);
        builder.withValues(values);
        addOperation(builder);
    }

    private static Uri normalizeUri(Uri uri) {
        // Returns the uri unchanged. Every operation factory in this class passes its uri through
        // here.
        return uri;
    }

    /**
     * Public, unlike newInsertOperation, so code outside this class can build updates and deletes
     * the same way.
     */
    public static ContentProviderOperation.Builder newUpdateOperation(Uri uri) {
        return ContentProviderOperation.newUpdate(normalizeUri(uri));
    }

    public static ContentProviderOperation.Builder newDeleteOperation(Uri uri) {
        return ContentProviderOperation.newDelete(normalizeUri(uri));
    }

    private static ContentProviderOperation.Builder newInsertOperation(Uri uri) {
        return ContentProviderOperation.newInsert(normalizeUri(uri));
    }

    /**
     * Returns the maximum number of operations that this ContactBatchOperation will allow in its batch.
     */
    public static int getMaxBatchSize() {
        // Read by exceedsLimit, and through it by every batch-choice and yield check.
        return 500;
    }
}
