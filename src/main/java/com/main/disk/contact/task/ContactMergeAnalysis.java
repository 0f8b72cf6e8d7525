/*
 * Finds likely duplicate device contacts and reports them through notifyResult as a
 * ContactMergeResult. execute loads every contact from ContactManager and orders their ids by the
 * pinyin of each display name. It then runs up to four pair-matching passes over that order: same
 * name with a shared phone number, same name, shared phone number, and shared email. After each
 * pass the matched contacts are summarised into the analysis result and removed from both the
 * working map and the id list, so later passes only see what is left. If the two name passes match
 * anything, the phone and email passes do not run.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.common.log.Logger;
import com.main.common.utils.pinyin.PinyinUtils;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DeviceEmail;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.model.ContactFlags;
import com.main.disk.contact.model.ContactInfo;
import com.main.disk.contact.model.ContactMergeAnalysisResult;
import com.main.disk.contact.model.ContactMergeResult;
import com.main.disk.contact.model.SortableKey;
import com.main.disk.contact.repository.ContactManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ContactMergeAnalysis extends ContactBusinessTask<ContactMergeResult> {
    public ContactMergeAnalysis(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        long timeStart = System.currentTimeMillis();
        Logger.debug("contact_merge", "分析开始...");

        ContactMergeResult result = new ContactMergeResult();
        ContactManager master = ContactManager.getInstance();
        // Unless every permission flag is set, no contacts are read, and the result carries the
        // flags with a false state.
        ContactFlags flags = master.getPermissionStatus();
        result.setFlags(flags);
        if (!flags.isAllSet()) {
            result.setState(false);
            notifyResult(result);
            return;
        }
        LongSparseArray<DeviceContact> dataSet = master.getAllContacts();
        int size = dataSet.size();
        Logger.debug("contact_merge", "获取本地联系人完成->" + size);
        List<SortableKey> keys = new ArrayList<>();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                DeviceContact contact = dataSet.valueAt(i);
                // The trimmed name is stored back on the contact, and every later name comparison
                // and summary reads that stored value.
                String name = ContactConverter.getDisplayName(contact.getStructuredName(), "").trim();
                contact.setDisplayName(name);
                // "~" is used only as the sort key for unnamed contacts; their stored display name
                // stays empty, so the name passes skip them.
                if (TextUtils.isEmpty(name)) {
                    name = "~";
                }
                String key = PinyinUtils.toPinyin(name);
                keys.add(new SortableKey(contact.getId(), key));
            }
        }
        Logger.debug("contact_merge", "生成排序Array完成->" + keys.size());
        if (keys.size() > 1) {
            // Sorting by SortableKey's ordering fixes the scan order, so in each pair found,
            // contact1 is the one that comes earlier in this order.
            Collections.sort(keys);
            Logger.debug("contact_merge", "Collections.sort排序完成");
        }
        List<Long> sortedIds = new ArrayList<>();
        for (SortableKey key : keys) {
            sortedIds.add(key.getId());
        }
        // Only the ordered ids are needed from here on, so the key list is emptied.
        keys.clear();
        Logger.debug("contact_merge", "导入contactIdSortList完成");

        //开始分析
        ContactMergeAnalysisResult analysisResult = new ContactMergeAnalysisResult();
        int count = sortedIds.size();
        // Collects every contact matched in the current pass; it is emptied after each pass once
        // those contacts have been moved out.
        HashSet<Long> excludeIds = new HashSet<>();

        /**************************************分析 名字+手机号 ******************************************/
        for (int i = 0; i < count; i++) {
            DeviceContact contact1 = dataSet.get(sortedIds.get(i));
            // A contact already matched in this pass does not start its own scan, but it can still
            // be contact2 of a later pair here, because contact2 is not checked against excludeIds
            // in the name passes.
            if (excludeIds.contains(contact1.getId())) {
                continue;
            }
            String name1 = contact1.getDisplayName();
            if (TextUtils.isEmpty(name1) || !contact1.hasPhoneNumbers()) {
                continue;
            }
            List<DevicePhoneNumber> phones = contact1.getPhoneNumbers();
            for (int j = i + 1; j < count; j++) {
                DeviceContact contact2 = dataSet.get(sortedIds.get(j));
                if (!contact2.hasPhoneNumbers()) {
                    continue;
                }
                List<DevicePhoneNumber> phones1 = contact2.getPhoneNumbers();
                String name2 = contact2.getDisplayName();
                // Both the exact trimmed name and at least one normalised number must agree, e.g.
                // "Li Lei" with "123 45-67" pairs with "Li Lei" with "1234567".
                if (!name1.equals(name2) || !hasSamePhone(phones, phones1)) {
                    continue;
                }
                // Name-based pairs are recorded with true; the phone and email passes record
                // false.
                analysisResult.addMergePair(contact1.getId(), contact2.getId(), true);
                excludeIds.add(contact1.getId());
                excludeIds.add(contact2.getId());
            }
        }
        if (!excludeIds.isEmpty()) {
            for (Long id : excludeIds) {
                DeviceContact contact = dataSet.get(id);
                analysisResult.addContact(contact.getId(), toContactSummary(contact));
                dataSet.remove(id);
                // Because id is a Long object, List.remove(Object) removes that value instead of
                // treating it as an index.
                sortedIds.remove(id);
            }
            excludeIds.clear();
            // count must be refreshed because the next pass indexes into the shortened sortedIds.
            count = sortedIds.size();
        }
        Logger.debug("contact_merge", "分析名字+手机完成");

        /**************************************分析 名字 ******************************************/
        for (int i = 0; i < count; i++) {
            DeviceContact contact1 = dataSet.get(sortedIds.get(i));
            if (excludeIds.contains(contact1.getId())) {
                continue;
            }
            String name1 = contact1.getDisplayName();
            // Contacts with an empty name are left for the phone and email passes.
            if (TextUtils.isEmpty(name1)) {
                continue;
            }
            for (int j = i + 1; j < count; j++) {
                DeviceContact contact2 = dataSet.get(sortedIds.get(j));
                String name2 = contact2.getDisplayName();
                if (!name1.equals(name2)) {
                    continue;
                }
                // Any two contacts whose trimmed display names are equal pair here, whatever their
                // other data; pairs that also shared a number were already removed by the first
                // pass.
                analysisResult.addMergePair(contact1.getId(), contact2.getId(), true);
                excludeIds.add(contact1.getId());
                excludeIds.add(contact2.getId());
            }
        }
        if (!excludeIds.isEmpty()) {
            for (Long id : excludeIds) {
                DeviceContact contact = dataSet.get(id);
                analysisResult.addContact(contact.getId(), toContactSummary(contact));
                dataSet.remove(id);
                sortedIds.remove(id);
            }
            excludeIds.clear();
            count = sortedIds.size();
        }
        Logger.debug("contact_merge", "分析名字完成");

        // This early exit also calls setSynced(true) and passes hasMore as true to finishAnalysis.
        if (analysisResult.hasContacts()) {
            //如果有疑似重复联系人，则直接返回结果，不再继续分析
            result.setSynced(true);
            finishAnalysis(result, analysisResult, timeStart, true);
            return;
        }

        /**************************************分析 手机号 ******************************************/
        for (int i = 0; i < count; i++) {
            DeviceContact contact1 = dataSet.get(sortedIds.get(i));
            if (excludeIds.contains(contact1.getId())) {
                continue;
            }
            if (!contact1.hasPhoneNumbers()) {
                continue;
            }
            List<DevicePhoneNumber> phones = contact1.getPhoneNumbers();
            for (int j = i + 1; j < count; j++) {
                DeviceContact contact2 = dataSet.get(sortedIds.get(j));
                // In this pass and the email pass, a matched contact is skipped as contact2 too,
                // so once it has been paired as contact2 it joins no further pair; only contact1
                // can gather several pairs within its own inner loop.
                if (excludeIds.contains(contact2.getId())) {
                    continue;
                }
                if (!contact2.hasPhoneNumbers()) {
                    continue;
                }
                List<DevicePhoneNumber> phones1 = contact2.getPhoneNumbers();
                if (!hasSamePhone(phones, phones1)) {
                    continue;
                }
                analysisResult.addMergePair(contact1.getId(), contact2.getId(), false);
                excludeIds.add(contact1.getId());
                excludeIds.add(contact2.getId());
            }
        }
        if (!excludeIds.isEmpty()) {
            for (Long id : excludeIds) {
                DeviceContact contact = dataSet.get(id);
                analysisResult.addContact(contact.getId(), toContactSummary(contact));
                dataSet.remove(id);
                sortedIds.remove(id);
            }
            excludeIds.clear();
            count = sortedIds.size();
        }
        Logger.debug("contact_merge", "分析手机完成");

        /**************************************分析 邮箱 ******************************************/
        for (int i = 0; i < count; i++) {
            DeviceContact contact1 = dataSet.get(sortedIds.get(i));
            if (excludeIds.contains(contact1.getId())) {
                continue;
            }
            if (!contact1.hasEmails()) {
                continue;
            }
            List<DeviceEmail> emails = contact1.getEmails();
            for (int j = i + 1; j < count; j++) {
                DeviceContact contact2 = dataSet.get(sortedIds.get(j));
                if (excludeIds.contains(contact2.getId())) {
                    continue;
                }
                if (!contact2.hasEmails()) {
                    continue;
                }
                List<DeviceEmail> emails1 = contact2.getEmails();
                // Emails must be equal strings, letter case included, with no normalisation.
                if (!hasSameEmail(emails, emails1)) {
                    continue;
                }
                analysisResult.addMergePair(contact1.getId(), contact2.getId(), false);
                excludeIds.add(contact1.getId());
                excludeIds.add(contact2.getId());
            }
        }
        if (!excludeIds.isEmpty()) {
            for (Long id : excludeIds) {
                DeviceContact contact = dataSet.get(id);
                analysisResult.addContact(contact.getId(), toContactSummary(contact));
                dataSet.remove(id);
                sortedIds.remove(id);
            }
            excludeIds.clear();
            count = sortedIds.size();
        }
        Logger.debug("contact_merge", "分析邮箱完成");

        // Reaching here means neither name pass matched anything, so hasMore is false after all
        // four passes.
        finishAnalysis(result, analysisResult, timeStart, false);
    }

    /**
     * Used by both exit paths: it builds the analysis list data before attaching it, logs the time
     * elapsed since timeStart, and delivers a successful result.
     */
    private void finishAnalysis(ContactMergeResult result, ContactMergeAnalysisResult analysisResult, long timeStart, boolean hasMore) {
        analysisResult.buildListData();
        result.setHasMore(hasMore);
        result.setAnalysis(analysisResult);
        Logger.debug("contact_merge", "分析完成->(" + (System.currentTimeMillis() - timeStart) + ")毫秒");
        result.setState(true);
        notifyResult(result);
    }

    @Override
    public void onError(Exception ex) {
        ContactMergeResult result = new ContactMergeResult();
        result.setState(false);
        if (ex instanceof SecurityException) {
            result.setErrorCode(55);
        } else {
            result.setMessage(getFailMessage());
        }
        notifyResult(result);
    }

    private ContactInfo toContactSummary(DeviceContact contact) {
        // Summary of a matched contact: its id, its trimmed display name, and its phone numbers as
        // stored, without the normalisation used for matching; a contact with no numbers gets no
        // phone list set.
        ContactInfo info = new ContactInfo();
        info.setId(contact.getId());
        info.setShowName(contact.getDisplayName().trim());
        if (contact.hasPhoneNumbers()) {
            List<DevicePhoneNumber> phones = contact.getPhoneNumbers();
            List<String> numbers = new ArrayList<>();
            for (DevicePhoneNumber phone : phones) {
                numbers.add(phone.getNumber());
            }
            info.setPhoneNumbers(numbers);
        }
        return info;
    }

    /**
     * Returns true on the first pair of non-empty numbers that are equal after removing spaces and
     * hyphens, e.g. "555-0100" and "555 0100" both become "5550100"; any other characters, such as
     * a leading +, are compared unchanged.
     */
    private boolean hasSamePhone(List<DevicePhoneNumber> phones1, List<DevicePhoneNumber> phones2) {
        for (DevicePhoneNumber p1 : phones1) {
            if (TextUtils.isEmpty(p1.getNumber())) {
                continue;
            }
            String n1 = p1.getNumber().replace(" ", "").replace("-", "");
            for (DevicePhoneNumber p2 : phones2) {
                if (TextUtils.isEmpty(p2.getNumber())) {
                    continue;
                }
                String n2 = p2.getNumber().replace(" ", "").replace("-", "");
                if (n1.equals(n2)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true on the first non-empty email value found in both lists; empty values on either
     * side never match.
     */
    private boolean hasSameEmail(List<DeviceEmail> emails1, List<DeviceEmail> emails2) {
        for (DeviceEmail e1 : emails1) {
            if (TextUtils.isEmpty(e1.getValue())) {
                continue;
            }
            for (DeviceEmail e2 : emails2) {
                if (TextUtils.isEmpty(e2.getValue())) {
                    continue;
                }
                if (e1.getValue().equals(e2.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }
}
