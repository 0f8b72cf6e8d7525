/*
 * Implements the device-side half of ContactsApi. Each working method wraps one synchronous job
 * against the ContactManager singleton in a Flowable that, on subscription, runs the job, emits
 * one value and completes. Cleaning, deleting and merging change device contacts through
 * ContactManager. The batch-clean scan counts contacts that match cleanup rules. The two load
 * methods rebuild ContactLocalModel objects by parsing the JSON content stored in backup data.
 * Because Flowable.create is lazy, no work starts until something subscribes, so the caller's
 * scheduler decides the thread.
 */
package com.main.disk.contacts.presenter;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.db.model.ContactBackupData;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.repository.ContactManager;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.ContactLoadResult;
import com.main.disk.contact.model.ContactShareParams;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contacts.model.ContactImportPreviewResult;
import com.main.disk.contacts.model.ContactPrivateUploadAvatarModel;
import com.main.disk.contacts.model.ContactShareImportResult;
import com.main.disk.contacts.model.ContactShareUploadResult;
import com.main.disk.contacts.model.ContactsAddTractModel;
import com.main.disk.contacts.model.ContactsBatchCleanInfoModel;
import com.main.disk.contacts.model.ContactsGetSettingModel;
import com.main.disk.contacts.model.ContactsSetSettingModel;
import com.main.disk.contacts.model.FilterOptionsModel;
import com.main.disk.contacts.model.PrivateContactDeleteModel;
import com.main.disk.contacts.model.PrivateContactDetailModel;
import com.main.disk.contacts.model.PrivateContactImportModel;
import com.main.disk.contacts.model.PrivateContactListModel;
import com.main.disk.contacts.model.PrivateContactSaveModel;
import com.oblefen.androidclient.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsLocalSource implements ContactsApi {
    /**
     * Used only to look up the no-name placeholder string that fetchBatchCleanInfo compares
     * display names against.
     */
    private Context context;

    public ContactsLocalSource(Context context) {
        this.context = context;
    }

    /**
     * Each id is parsed with Long.valueOf, so every id must be a decimal number. A non-numeric id
     * throws inside the create lambda, and RxJava turns that into onError before any contact is
     * removed. The emitted 1 is a fixed completion marker, not a count: removing three contacts
     * still emits 1.
     */
    public Flowable<Integer> cleanContacts(ArrayList<String> contactIds) {
        return Flowable.create(emitter -> {
            ContactManager contactManager = ContactManager.getInstance();
            ArrayList<Long> localIds = new ArrayList<>();
            for (String id : contactIds) {
                localIds.add(Long.valueOf(id));
            }

            contactManager.removeContacts(localIds);
            contactManager.resetDirtyFlags();
            emitter.onNext(1);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Scans every device contact once and counts how many fall under each cleanup rule. A contact
     * can count toward several rules, but at most once per rule however many of its numbers match.
     * Example: one contact with the numbers "+86-1234" and "/56" adds one each to the dash, +86
     * and slash counts.
     */
    public Flowable<ContactsBatchCleanInfoModel> fetchBatchCleanInfo() {
        return Flowable.create(emitter -> {
            ContactManager contactManager = ContactManager.getInstance();
            contactManager.saveAllContacts();
            LongSparseArray<DeviceContact> contacts = contactManager.getAllContacts();
            int contactCount = contacts.size();
            DeviceContact contact;
            ContactLocalModel localModel;
            List<String> phones;
            ContactsBatchCleanInfoModel model = new ContactsBatchCleanInfoModel();
            int noNameNoPhoneCount = 0;
            int nameSpaceCount = 0;
            int numberDashCount = 0;
            int numberCountryCodeCount = 0;
            int numberSlashCount = 0;

            for (int i = 0; i < contactCount; i++) {
                contact = contacts.valueAt(i);
                String name;
                localModel = ContactUtils.toLocalModel(contact);
                name = localModel.getShowName();
                phones = localModel.getPhoneNumber();

                // 没有号码或没有名称的联系人
                if (phones == null || android.text.TextUtils.equals(name, context.getString(R.string.contact_no_name2))) {
                    noNameNoPhoneCount++;
                }

                // 名称包含空格的联系人
                if (ContactConverter.hasSpaceInName(contact.getStructuredName())) {
                    nameSpaceCount++;
                }

                // These flags are reset for each contact, so they record whether any of this
                // contact's numbers matched. That turns matches per number into one count per
                // contact.
                boolean hasDash = false;
                boolean hasNumberPrefix = false;
                boolean hasSlashPrefix = false;

                if (phones != null && !phones.isEmpty()) {
                    for (String phone : phones) {
                        if (phone.contains("-")) {
                            hasDash = true;
                        }
                        // Only the literal prefix "+86" matches; numbers written as "0086..." or
                        // "86..." are not counted.
                        if (phone.startsWith("+86")) {
                            hasNumberPrefix = true;
                        }
                        if (phone.startsWith("/")) {
                            hasSlashPrefix = true;
                        }
                    }
                }
                // 号码含有“-”的联系人
                if (hasDash) {
                    numberDashCount++;
                }
                // 号码以“+86”开头的联系人
                if (hasNumberPrefix) {
                    numberCountryCodeCount++;
                }
                // 号码以“/”开头的联系人
                if (hasSlashPrefix) {
                    numberSlashCount++;
                }
            }

            model.setNoNumberCount(noNameNoPhoneCount);
            model.setNameSpaceCount(nameSpaceCount);
            // The dash count is stored through setNumberWhippletreeCount and the +86 count through
            // setNumber86Count, so keep this pairing if the counters change.
            model.setNumberWhippletreeCount(numberDashCount);
            model.setNumber86Count(numberCountryCodeCount);
            model.setNumberSlashCount(numberSlashCount);

            emitter.onNext(model);
            emitter.onComplete();

        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Passes the whole list to ContactManager.updateContacts in one call and emits the fixed
     * marker 1. No ids are parsed or removed here, unlike cleanContacts.
     */
    public Flowable<Integer> deleteDeviceContacts(ArrayList<DeviceContact> deviceContacts) {
        return Flowable.create(emitter -> {
            ContactManager contactManager = ContactManager.getInstance();
            contactManager.updateContacts(deviceContacts);
            emitter.onNext(1);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    public Flowable<Integer> mergeDeviceContacts(ArrayList<DeviceContact> deviceContacts) {
        return Flowable.create(emitter -> {
            ContactManager contactManager = ContactManager.getInstance();
            ArrayList<Long> removeIds = new ArrayList<>();
            // The backup hash and member id are read here, before deletion, because the backup
            // data is keyed by the old contact id. A contact with no backup entry makes get return
            // null, and no hash is recorded for it.
            LongSparseArray<ContactBackupData> infos = contactManager.getBackupData(true);
            // Sized to the list length, since at most one entry per contact is added. If two
            // contacts share the same long hash, only the later contact's member id is kept.
            Map<String, Long> hashMap = new HashMap<>(deviceContacts.size());
            ContactBackupData backupData;
            for (DeviceContact contact : deviceContacts) {
                removeIds.add(contact.getId());
                backupData = infos.get(contact.getId());
                if (backupData != null) {
                    hashMap.put(backupData.getLongHash(), backupData.getMemberId());
                }
            }

            // Deleting before inserting gives the reinserted contacts new ids, so the old ids
            // collected above are no longer valid after this point.
            contactManager.deleteContacts(removeIds);
            List<Long> insertIds = (List<Long>) contactManager.insertContacts(deviceContacts);
            // The values in idMap are the new contact ids. Each one is looked up in a
            // getAllContacts read taken after the insert, so the newly inserted contacts are
            // present in it.
            LongSparseArray<Long> idMap = contactManager.mapContactIds(insertIds);
            LongSparseArray<DeviceContact> data = new LongSparseArray<>();
            LongSparseArray<DeviceContact> allContacts = contactManager.getAllContacts();

            int mapSize = idMap.size();
            long newId;
            for (int i = 0; i < mapSize; i++) {
                newId = idMap.valueAt(i);
                data.put(newId, allContacts.get(newId));
            }
            // The rebuilt contacts, keyed by their new ids, are saved together with the
            // hash-to-member-id map gathered before deletion. This passes the member ids read
            // under the old ids along with the contacts under their new ids.
            contactManager.saveContactsWithIds(data, hashMap);

            emitter.onNext(1);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Builds the summary from stored backup data rather than from live device contacts. Only
     * entries marked added and holding non-empty JSON are parsed, and each parsed DeviceContact is
     * kept on its local model through setDeviceContact.
     */
    public Flowable<ContactLoadResult> loadContactSummary() {
        return Flowable.create(emitter -> {
            ContactLoadResult data = new ContactLoadResult();
            ContactManager manager = ContactManager.getInstance();
            ArrayList<ContactLocalModel> contacts = new ArrayList<>();
            LongSparseArray<ContactBackupData> backupInfos = manager.getBackupData(true);
            int count = backupInfos.size();
            ContactBackupData backupData;
            String content;
            DeviceContact contact;
            ContactLocalModel localContact;

            for (int i = 0; i < count; i++) {
                backupData = backupInfos.valueAt(i);
                if (!backupData.isAdded()) {
                    continue;
                }
                content = backupData.getContent();
                if (TextUtils.isEmpty(content)) {
                    continue;
                }

                try {
                    contact = ContactConverter.parseContact(new JSONObject(content), false);
                    localContact = ContactUtils.toLocalModel(contact);
                    localContact.setDeviceContact(contact);
                    contacts.add(localContact);
                } catch (JSONException ignored) {
                }
            }

            data.addContacts(contacts);
            emitter.onNext(data);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Reads backup JSON like loadContactSummary does, with three differences: it keeps entries
     * whatever their added flag, it keeps only content that passes
     * ContactUtils.isLargeContactJson, and it does not attach the DeviceContact to the model.
     */
    public Flowable<List<ContactLocalModel>> loadLocalContacts() {
        return Flowable.create(emitter -> {
            LongSparseArray<ContactBackupData> backupInfos = ContactManager.getInstance().getBackupData(true);
            List<ContactLocalModel> models = new ArrayList<>();
            String content;
            ContactLocalModel localContact;
            int count = backupInfos.size();
            ContactBackupData backupData;
            for (int i = 0; i < count; i++) {
                backupData = backupInfos.valueAt(i);
                if (backupData == null) {
                    continue;
                }
                content = backupData.getContent();
                if (TextUtils.isEmpty(content) || !ContactUtils.isLargeContactJson(content)) {
                    continue;
                }
                // No JSONException is caught here. One malformed entry ends the stream with
                // onError and no list is emitted, whereas loadContactSummary skips such an entry.
                localContact = ContactUtils.toLocalModel(ContactConverter.parseContact(new JSONObject(content), false));
                models.add(localContact);
            }

            emitter.onNext(models);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<ContactShareUploadResult> uploadShareContacts(ContactShareParams params) {
        return null;
    }

    @Override
    public Flowable<ContactImportPreviewResult> fetchImportPreview(String shareId) {
        return null;
    }

    @Override
    public Flowable<ContactShareImportResult> importShareContacts(String filePath) {
        return null;
    }

    @Override
    public Flowable<PrivateContactDetailModel> fetchContactDetail(String id) {
        return null;
    }

    @Override
    public Flowable<PrivateContactListModel> fetchContactList(String query, int limit, int start) {
        return null;
    }

    @Override
    public Flowable<PrivateContactImportModel> importContacts(String vcfContent) {
        return null;
    }

    @Override
    public Flowable<PrivateContactDeleteModel> deleteContact(String id) {
        return null;
    }

    @Override
    public Flowable<PrivateContactDeleteModel> removeContact(String ids) {
        return null;
    }

    @Override
    public Flowable<FilterOptionsModel> fetchFilterOptions() {
        return null;
    }

    @Override
    public Flowable<PrivateContactSaveModel> saveContact(String id, String vcfContent) {
        return null;
    }

    @Override
    public Flowable<PrivateContactSaveModel> updateContact(String vcfContent) {
        return null;
    }

    @Override
    public Flowable<PrivateContactSaveModel> modifyContact(String qrImagePath) {
        return null;
    }

    @Override
    public Flowable<ContactPrivateUploadAvatarModel> uploadAvatar(String contactId, File photoFile) {
        return null;
    }

    @Override
    public Flowable<ContactsAddTractModel> fetchAddTract(int start, int limit) {
        return null;
    }

    @Override
    public Flowable<ContactsAddTractModel> fetchAddTractWithGroup(int start, int limit, int groupId) {
        return null;
    }

    @Override
    public Flowable<ContactsGetSettingModel> fetchSettings() {
        return null;
    }

    @Override
    public Flowable<ContactsSetSettingModel> setSetting(String setting) {
        return null;
    }
}
