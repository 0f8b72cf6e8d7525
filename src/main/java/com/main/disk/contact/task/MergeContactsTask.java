/*
 * Merges groups of duplicate device contacts into one contact per group and writes the result
 * through ContactManager. execute checks permissions, loads every contact and the photo map from
 * getGroups, then, for each id group, collects the contacts that still exist. It calls
 * mergeContacts, inserts the merged contact and removes every id in the group. mergeContacts folds
 * the second and later contacts into the first one in place, with one helper per field kind; each
 * helper skips empty values and values already present. Progress is reported once per group
 * through the optional listener.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.device.DeviceAddress;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DeviceEmail;
import com.main.disk.contact.device.DeviceEvent;
import com.main.disk.contact.device.DeviceIm;
import com.main.disk.contact.device.DeviceNote;
import com.main.disk.contact.device.DeviceOrganization;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.device.DevicePhoto;
import com.main.disk.contact.device.DeviceRelation;
import com.main.disk.contact.device.DeviceWebsite;
import com.main.disk.contact.listener.LocalSyncListener;
import com.main.disk.contact.model.ContactFlags;
import com.main.disk.contact.repository.ContactManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Description: 合并重复联系人
 * 1.合并手机号码
 * 2.合并电子邮箱
 * 3.合并即时通信
 * 4.合并地址
 * 5.合并网址
 * 6.合并机构
 * 7.合并部门
 * 8.合并头像
 * 9.合并纪念日
 * 10.合并备注
 * 11.合并关联人
 */

public class MergeContactsTask extends ContactBusinessTask<SyncResult>{

    /**
     * Each inner list is one group of contact ids to merge. A group with fewer than two ids found
     * on the device is left untouched.
     */
    private ArrayList<ArrayList<Long>> groupIds;
    /**
     * May be null, in which case no progress is reported.
     */
    private LocalSyncListener progressListener;

    public MergeContactsTask(Context context, ArrayList<ArrayList<Long>> groupIds, LocalSyncListener progressListener){
        super(context);
        this.groupIds = groupIds;
        this.progressListener = progressListener;
    }

    @Override
    public void execute() {
        SyncResult response = new SyncResult();

        ContactManager contactManager = ContactManager.getInstance();

        ContactFlags contactFlags = contactManager.getPermissionStatus();
        response.setSyncState(contactFlags);
        // No message is set when permissions are missing; only the flags and a false state are
        // returned.
        if (!contactFlags.isAllSet()){
            response.setState(false);
            notifyResult(response);
            return;
        }

        LongSparseArray<DeviceContact> deviceContacts = contactManager.getAllContacts();
        // Keyed by contact id like deviceContacts. A photo found here is set on the contact before
        // merging, so the photo step in mergeContacts sees it.
        LongSparseArray<DevicePhoto> groups = contactManager.getGroups();

        int index = 0;
        int size = groupIds.size();
        // Reused for every group and cleared at the end of each pass, so contacts from one group
        // never carry over into the next.
        ArrayList<DeviceContact> contacts = new ArrayList<>();

        for (ArrayList<Long> group : groupIds) {
            // index is 1-based and advances before the group is processed: with three groups the
            // listener sees (1,3), (2,3), (3,3).
            index ++;
            if (progressListener != null) {
                progressListener.onProgress(index, size);
            }
            for (Long id : group) {
                DeviceContact contact = deviceContacts.get(id);
                // Ids no longer present on the device are skipped, so a group of three ids with
                // one missing merges the remaining two.
                if (contact != null){
                    contacts.add(contact);
                    DevicePhoto photo = groups.get(id);
                    if (photo != null) {
                        contact.setPhoto(photo);
                    }
                }
            }

            // A group with at most one found contact is skipped, and mergeContacts returns null
            // when display names differ. In both cases nothing is inserted or removed.
            if (contacts.size() > 1) {

                DeviceContact contact = mergeContacts(contacts);
                if (contact != null) {
                    ArrayList<DeviceContact> list = new ArrayList<>();
                    list.add(contact);
                    // The merged object is the group's first found contact, changed in place. It
                    // is inserted before the group ids are removed, and the group includes that
                    // contact's own id, so every original, the first one included, is deleted
                    // after the new one is written.
                    contactManager.insertContacts(list);
                    // Set once any group is merged, so it tells the receiver that at least one
                    // contact changed.
                    response.setFinished(true);
                    contactManager.removeContacts(group);
                }
            }

            contacts.clear();
        }

        // The count is the number of groups processed, not the number merged.
        response.setCount(size);
        deviceContacts.clear();

        response.setState(true);
        notifyResult(response);
    }

    @Override
    public void onError(Exception e) {
        SyncResult response = new SyncResult();
        response.setState(false);
        response.setMessage(getFailMessage());
        notifyResult(response);
    }

    /**
     * Returns the first contact after merging the others into it in place. It returns null for
     * fewer than two contacts, or when any later contact's display name differs from the first
     * one's. The name check happens inside the loop, so fields from earlier contacts may already
     * be copied into the first object before a mismatch returns null; nothing is written in that
     * case.
     */
    private DeviceContact mergeContacts(ArrayList<DeviceContact> source) {
        if (source.size() < 2){
            return null;
        }
        DeviceContact target = source.get(0);
        // Organization and birthday each come from at most one source. These flags start from the
        // first contact and flip once a value is copied, so later contacts cannot add a second
        // one.
        boolean hasOrganization = target.hasOrganizations();
        boolean hasEvent = target.findBirthday() != null;
        // Collects distinct note texts across the group. The first contact's note is included so
        // that an equal note from a later contact is not counted twice.
        HashSet<String> notes = new HashSet<>();
        if (target.hasNote()){
            DeviceNote note = target.getNote();
            notes.add(note.getNote());
        }
        for (int i = 1; i < source.size(); i++) {
            DeviceContact other = source.get(i);
            if (!target.getDisplayName().equals(other.getDisplayName())){
                return null;
            }
            // 1.合并手机号码
            if (other.hasPhoneNumbers()) {
                // mergeNameFields copies phone numbers.
                mergeNameFields(target, other);
            }
            // 2.合并电子邮箱
            if (other.hasEmails()) {
                mergeEmails(target, other);
            }
            // 3.合并即时通信
            if (other.hasIms()) {
                mergeIms(target, other);
            }
            // 4.合并地址
            if (other.hasAddresses()) {
                mergeAddresses(target, other);
            }
            // 5.合并网址
            if (other.hasWebsites()) {
                mergeWebsites(target, other);
            }
            // 6.合并机构
            // 7.合并部门
            if (!hasOrganization && other.hasOrganizations()) {
                // mergeNameParts copies only the first organization of this contact.
                mergeNameParts(target, other);
                hasOrganization = true;
            }
            // 8.合并纪念日
            if (other.hasEvents()) {
                // mergeRelations copies events; mergeEvents below copies relations.
                mergeRelations(target, other);
            }
            // 9.合并关联人
            if (other.hasRelations()) {
                mergeEvents(target, other);
            }
            // Birthday is handled apart from the other events. If the first contact had none, the
            // first birthday found among later contacts is added, once.
            if (!hasEvent) {
                DeviceEvent event = other.findBirthday();
                if (event != null) {
                    target.addEvent(event);
                    hasEvent = true;
                }
            }
            // 10.合并备注
            if (other.hasNote()){
                DeviceNote note = other.getNote();
                String nm = note.getNote();
                // Equal note texts are kept once: notes "a", "a", "b" end as the set {a, b}.
                if (!notes.contains(nm)){
                    notes.add(nm);
                }
            }
            // 11.合并头像
            if (target.getPhoto() == null && other.getPhoto() != null){
                target.setPhoto(other.getPhoto());
            }
        }

        if (!notes.isEmpty()){
            // setMergedDisplayName writes the joined notes into the first contact's note.
            setMergedDisplayName(target, notes);
        }

        return target;
    }

    /**
     * Numbers are compared after removing spaces, so "138 0000 0000" and "13800000000" count as
     * one and only the first is kept. The set is also updated while adding, so duplicates within
     * the other contact are added once. Empty or null numbers from the other contact are never
     * added, and the added object is the original, spaces intact.
     */
    private void mergeNameFields(DeviceContact target, DeviceContact other) {
        HashSet<String> hash = new HashSet<>();
        if (target.hasPhoneNumbers()) {
            for (DevicePhoneNumber phoneNumber : target.getPhoneNumbers()) {
                String number = phoneNumber.getNumber();
                if (!TextUtils.isEmpty(number)) {
                    number = number.replace(" ", "");
                    hash.add(number);
                }
            }
        }
        List<DevicePhoneNumber> phoneNumbers = other.getPhoneNumbers();
        for (DevicePhoneNumber phoneNumber : phoneNumbers) {
            String number = phoneNumber.getNumber();
            if (!TextUtils.isEmpty(number)) {
                number = number.replace(" ", "");
                if (!hash.contains(number)){
                    hash.add(number);
                    target.addPhoneNumber(phoneNumber);
                }
            }
        }
    }

    /**
     * Emails are compared by exact value, case included, and empty values are skipped on both
     * sides.
     */
    private void mergeEmails(DeviceContact target, DeviceContact other) {
        HashSet<String> hash = new HashSet<>();
        if (target.hasEmails()) {
            for (DeviceEmail email : target.getEmails()) {
                String address = email.getValue();
                if (!TextUtils.isEmpty(address)) {
                    hash.add(address);
                }
            }
        }
        List<DeviceEmail> deviceEmailList = other.getEmails();
        for (DeviceEmail email : deviceEmailList) {
            String address = email.getValue();
            if (!TextUtils.isEmpty(address)) {
                if (!hash.contains(address)){
                    hash.add(address);
                    target.addEmail(email);
                }
            }
        }
    }

    /**
     * IM values follow the same rule as emails: exact value, empty values skipped.
     */
    private void mergeIms(DeviceContact target, DeviceContact other) {
        HashSet<String> hash = new HashSet<>();
        if (target.hasIms()) {
            for (DeviceIm deviceIm : target.getIms()) {
                String value = deviceIm.getValue();
                if (!TextUtils.isEmpty(value)) {
                    hash.add(value);
                }
            }
        }
        List<DeviceIm> deviceIms = other.getIms();
        for (DeviceIm deviceIm : deviceIms) {
            String value = deviceIm.getValue();
            if (!TextUtils.isEmpty(value)) {
                if (!hash.contains(value)){
                    hash.add(value);
                    target.addIm(deviceIm);
                }
            }
        }
    }

    /**
     * Addresses are compared by the string that ContactConverter.formatAddress returns with an
     * empty second argument. An address whose formatted string is empty is not added.
     */
    private void mergeAddresses(DeviceContact target, DeviceContact other) {
        HashSet<String> hash = new HashSet<>();
        if (target.hasAddresses()) {
            for (DeviceAddress address : target.getAddresses()) {
                String value = ContactConverter.formatAddress(address, "");
                if (!TextUtils.isEmpty(value)) {
                    hash.add(value);
                }
            }
        }
        List<DeviceAddress> deviceAddresses = other.getAddresses();
        for (DeviceAddress deviceAddress : deviceAddresses) {
            String value = ContactConverter.formatAddress(deviceAddress, "");
            if (!TextUtils.isEmpty(value)) {
                if (!hash.contains(value)){
                    hash.add(value);
                    target.addAddress(deviceAddress);
                }
            }
        }
    }

    /**
     * Websites are deduplicated by exact non-empty value.
     */
    private void mergeWebsites(DeviceContact target, DeviceContact other) {
        HashSet<String> hash = new HashSet<>();
        if (target.hasWebsites()) {
            for (DeviceWebsite website : target.getWebsites()) {
                String value = website.getValue();
                if (!TextUtils.isEmpty(value)) {
                    hash.add(value);
                }
            }
        }
        List<DeviceWebsite> websites = other.getWebsites();
        for (DeviceWebsite website : websites) {
            String value = website.getValue();
            if (!TextUtils.isEmpty(value)) {
                if (!hash.contains(value)){
                    hash.add(value);
                    target.addWebsite(website);
                }
            }
        }
    }

    /**
     * Adds the other contact's first organization without comparing it. The caller calls this only
     * while the target still has none, and only after hasOrganizations returned true, so get(0)
     * has an element to read.
     */
    private void mergeNameParts(DeviceContact target, DeviceContact other) {
        List<DeviceOrganization> organizations = other.getOrganizations();
        target.addOrganization(organizations.get(0));

    }

    /**
     * Joins the notes with single spaces in HashSet iteration order, which is unspecified, then
     * trims; notes "a" and "b" become "a b" or "b a". An existing note object is updated in place;
     * otherwise a new one is created.
     */
    private void setMergedDisplayName(DeviceContact target, HashSet<String> notes) {
        StringBuilder builder = new StringBuilder();
        for (String note : notes) {
            builder.append(note).append(" ");
        }
        String name = builder.toString().trim();
        if (target.getNote() == null){
            DeviceNote note = new DeviceNote();
            note.setNote(name);
            target.setNote(note);
        }else {
            DeviceNote note = target.getNote();
            note.setNote(name);
        }
    }

    /**
     * Copies events of the other contact whose isAnniversary() is false and whose non-empty value
     * is new. Events with isAnniversary() true are neither collected nor copied here.
     */
    private void mergeRelations(DeviceContact target, DeviceContact other) {
        HashSet<String> hash = new HashSet<>();
        if (target.hasEvents()) {
            for (DeviceEvent relation : target.getEvents()) {
                if (!relation.isAnniversary()) {
                    String value = relation.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        hash.add(value);
                    }
                }
            }
        }
        List<DeviceEvent> relations = other.getEvents();
        for (DeviceEvent relation : relations) {
            if (!relation.isAnniversary()) {
                String value = relation.getValue();
                if (!TextUtils.isEmpty(value)) {
                    if (!hash.contains(value)) {
                        hash.add(value);
                        target.addEvent(relation);
                    }
                }
            }
        }
    }

    /**
     * Copies relations by distinct non-empty value.
     */
    private void mergeEvents(DeviceContact target, DeviceContact other) {
        HashSet<String> hash = new HashSet<>();
        if (target.hasRelations()) {
            for (DeviceRelation relation : target.getRelations()) {
                String value = relation.getValue();
                if (!TextUtils.isEmpty(value)) {
                    hash.add(value);
                }
            }
        }
        List<DeviceRelation> deviceRelations = other.getRelations();
        for (DeviceRelation relation : deviceRelations) {
            String value = relation.getValue();
            if (!TextUtils.isEmpty(value)) {
                if (!hash.contains(value)){
                    hash.add(value);
                    target.addRelation(relation);
                }
            }
        }
    }
}
