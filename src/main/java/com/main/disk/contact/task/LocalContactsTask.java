/*
 * Builds only the changed-contact list. Backup records marked deleted, modified or added become
 * local models tagged with right types 2, 4 and 3, are sorted within each kind and are appended in
 * that order. Deleted and modified entries come from the current device contacts, and added ones
 * come from the record's stored JSON. The count of each kind fills the result's total, duplicate
 * and failed fields, and the result is sent once through notifyResult.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.main.common.utils.AccountManager2;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.db.model.ContactBackupData;
import com.main.disk.contact.model.ContactLoadResult;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.repository.ContactManager;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取本地联系人列表<br>
 */
public class LocalContactsTask extends ContactBusinessTask<ContactLoadResult> {

    public LocalContactsTask(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        ContactLoadResult state = new ContactLoadResult();

        AccountManager2.getUserId();
        ContactManager manager = ContactManager.getInstance();
        manager.resetDirtyFlags();
        //联系人原式数据
        LongSparseArray<com.main.disk.contact.device.DeviceContact> contacts = manager.getAllContacts();
        //获取备份数据
        LongSparseArray<ContactBackupData> saveList = manager.getBackupData(true);

        int saveSize = saveList.size();
        ContactBackupData change;
        ArrayList<ContactLocalModel> deleteList = new ArrayList<>();
        //保存修改数据的列表
        ArrayList<ContactLocalModel> saveChangeList = new ArrayList<>();
        //保存新增数据的列表
        ArrayList<ContactLocalModel> insertList = new ArrayList<>();
        ContactLocalModel model;
        com.main.disk.contact.device.DeviceContact deviceContact;
        for (int i = 0; i < saveSize; i++) {
            change = saveList.valueAt(i);
            // Records with none of the three flags are skipped; added is checked first, so a
            // record flagged added is always read from its JSON.
            if ((change != null) && (change.isDeleted() || change.isModified()
                    || change.isAdded())) {
                if (change.isAdded()) {
                    String text = change.getContent();
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            deviceContact = ContactConverter.parseContact(new JSONObject(text),
                                    false);
                            // Empty content, an unparsable string or a null parse result drops the
                            // added entry without an error.
                            if (deviceContact != null) {
                                model = ContactUtils.toLocalModel(deviceContact);
                                model.setRightType(3);
                                insertList.add(model);
                            }
                        } catch (JSONException e) {
                        }
                    }
                } else {
                    // A deleted or modified record whose contact id is not among the device
                    // contacts produces no entry.
                    deviceContact = contacts.get(change.getContactId());
                    if (deviceContact != null) {
                        model = ContactUtils.toLocalModel(deviceContact);
                        if (change.isDeleted()) {
                            model.setRightType(2);
                            deleteList.add(model);
                        } else {
                            model.setRightType(4);
                            saveChangeList.add(model);
                        }
                    }
                }
            }
        }
        //对数据进行重新排序
        sortContacts(deleteList);
        sortContacts(saveChangeList);
        sortContacts(insertList);
        state.addContacts(deleteList);
        state.addContacts(saveChangeList);
        state.addContacts(insertList);
        // For 2 deletions, 1 modification and 3 additions this sets total 2, duplicate 3 and
        // failed 1.
        state.setTotal(deleteList.size());
        state.setDuplicate(insertList.size());
        state.setFailed(saveChangeList.size());

        contacts.clear();
        state.setState(true);

        notifyResult(state);
    }

    @Override
    public void onError(Exception e) {
        ContactLoadResult result = new ContactLoadResult();
        result.setState(false);
        // Error code 55 marks a SecurityException; other failures carry the base task's failure
        // message.
        if (e instanceof SecurityException) {
            result.setErrorCode(55);
        } else {
            result.setMessage(getFailMessage());
        }
        notifyResult(result);
    }

    /**
     * Null or single-entry lists are not sorted; others use the models' natural order.
     */
    private void sortContacts(ArrayList<ContactLocalModel> datas) {
        if ((datas != null) && (datas.size() > 1)) {
            Collections.sort(datas);
        }
    }
}
