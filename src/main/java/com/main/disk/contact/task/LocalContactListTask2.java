/*
 * Builds the data for the local contact list: every device contact as a sorted block, then the
 * contacts whose backup records are marked deleted, modified or added, then the server sync groups
 * with their member models. Each device contact is converted once and kept in an id-keyed map, so
 * groups reuse the same model objects. Backup change kinds are tagged with right types 2, 4 and 3
 * and groups with 5, and the change counts fill the result's total, failed and duplicate fields.
 * All state is local to execute, and the result is sent once through notifyResult.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.common.log.Logger;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.db.model.ContactBackupData;
import com.main.disk.contact.device.ContactGroup;
import com.main.disk.contact.model.ContactLoadResult;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.repository.ContactManager;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取本地联系人（分组+未分组）列表<br>
 */
public class LocalContactListTask2 extends ContactBusinessTask<ContactLoadResult> {

    public LocalContactListTask2(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        ContactLoadResult result = new ContactLoadResult();

        ContactManager manager = ContactManager.getInstance();
        manager.resetDirtyFlags();
        //获取本地联系人原始信息
        LongSparseArray<com.main.disk.contact.device.DeviceContact> contacts = manager.getAllContacts();
        //保存联系人id与普通联系人映射的map
        LongSparseArray<ContactLocalModel> uids = new LongSparseArray<>();
        ContactLocalModel model;
        LongSparseArray<ContactBackupData> saveList = manager.getBackupData(true);
        int size = contacts.size();
        for (int i = 0; i < size; i++) {
            //源数据
            com.main.disk.contact.device.DeviceContact contact = contacts.valueAt(i);
            model = ContactUtils.toLocalModel(contact);
            uids.put(contact.getId(), model);
            // Each model also carries the full contact as JSON text.
            model.setContent(ContactConverter.toJson(contact));
            //转换完成将普通联系人才入联系人的列表
            result.addContact(model);
        }
        //对正常的联系人进行排序
        sortContacts(result.getContacts());
        int saveSize = saveList.size();
        //保存删除数据的列表
        ArrayList<ContactLocalModel> deleteList = new ArrayList<>();
        //保存修改数据的列表
        ArrayList<ContactLocalModel> saveChangeList = new ArrayList<>();
        //保存新增数据的列表
        ArrayList<ContactLocalModel> insertList = new ArrayList<>();
        com.main.disk.contact.device.DeviceContact deviceContact;
        for (int i = 0; i < saveSize; i++) {
            ContactBackupData change = saveList.valueAt(i);
            // Records with none of the three flags are skipped; the added flag wins over the
            // others because it is tested first.
            if ((change != null) && (change.isDeleted() || change.isModified() || change.isAdded())) {
                if (change.isAdded()) {
                    String text = change.getContent();
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            // Added entries exist only in the stored JSON, so they are rebuilt
                            // from it; empty or unparsable content drops the entry silently.
                            model = ContactUtils.toLocalModel(ContactConverter.parseContact(new JSONObject(text), false));
                            model.setRightType(3);
                            insertList.add(model);
                        } catch (JSONException e) {
                        }
                    }
                } else {
                    // Deleted and modified entries are shown from the current device contact, so a
                    // record whose contact id is no longer on the device is left out.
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

        sortContacts(deleteList);
        sortContacts(saveChangeList);
        sortContacts(insertList);
        //添加删除的联系人
        result.addContacts(deleteList);
        //添加修改的联系人
        result.addContacts(saveChangeList);
        //添加新增的联系人
        result.addContacts(insertList);
        // The count fields hold change counts: total holds deletions, duplicate holds additions
        // and failed holds modifications; for 2 deleted, 1 modified and 3 added they become 2, 3
        // and 1.
        result.setTotal(deleteList.size());
        result.setDuplicate(insertList.size());
        result.setFailed(saveChangeList.size());

        ContactLocalModel entity;
        LongSparseArray<ContactGroup> entities = manager.getServerSyncInfos();
        size = entities.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ContactGroup group = entities.valueAt(i);
                entity = new ContactLocalModel();
                //联系人显示名称
                String name = group.getName();
                // A non-null name is trimmed before display; a null name is passed on unchanged.
                if (name != null) {
                    entity.applyShowName(name.trim(), true);
                } else {
                    entity.applyShowName(group.getName(), true);
                }
                entity.setRightType(5);
                int csize = group.getContactCount();
                if (csize > 0) {
                    // Members are looked up in the id map, so an id with no device contact is
                    // skipped and a group can end up with fewer members than its count.
                    for (Long id : group.getContactIds()) {
                        model = uids.get(id);
                        if (model != null) {
                            entity.addMember(model);
                        }
                    }
                }
                //将联系人进行分组
                result.addOtherContact(entity);
            }
        }

        Collections.sort(result.getOtherContacts());

        uids.clear();
        contacts.clear();
        entities.clear();

        result.setState(true);

        notifyResult(result);
    }

    @Override
    public void onError(Exception e) {
        ContactLoadResult result = new ContactLoadResult();
        result.setState(false);
        Logger.error("ContactLocalListTask", "LocalList Status-Error");
        e.printStackTrace();
        // A SecurityException maps to error code 55; any other error carries the base task's
        // failure message.
        if (e instanceof SecurityException) {
            result.setErrorCode(55);
        } else {
            result.setMessage(getFailMessage());
        }
        notifyResult(result);
    }

    /**
     * Sorts by the models' natural order; null lists and lists with fewer than two entries are
     * left as they are.
     */
    private void sortContacts(ArrayList<ContactLocalModel> datas) {
        if ((datas != null) && (datas.size() > 1)) {
            Collections.sort(datas);
        }
    }

}
