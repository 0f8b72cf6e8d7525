/*
 * Builds the list of device contacts that belong to one group. It reads the group's member ids
 * from ContactManager's server sync infos, resolves each id against all device contacts, attaches
 * stored backup content where present, sorts the result and reports it. Each path that finds no
 * data still reports success with an empty list, while an exception is reported as a failure
 * through onError.
 */
package com.main.disk.contact.task;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.common.log.Logger;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.db.model.ContactBackupData;
import com.main.disk.contact.device.ContactGroup;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.model.ContactLocalListModel;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.repository.ContactManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 获取分组内联系人列表
 *
 */
public class GroupDetailListTask extends ContactBusinessTask<ContactLocalListModel> {
    private final long groupId; // 分组id

    public GroupDetailListTask(Context context, long groupId) {
        super(context);
        this.groupId = groupId;
    }

    @Override
    public void execute() {
        ContactLocalListModel model = new ContactLocalListModel();
        ContactManager contactManager = ContactManager.getInstance();
        if (contactManager == null) {
            return;
        }
        contactManager.resetDirtyFlags();
        LongSparseArray<DeviceContact> allContacts = contactManager.getAllContacts();
        // Having no device contacts at all ends with a successful, empty model rather than an
        // error.
        if (allContacts == null || allContacts.size() == 0) {
            model.setState(true);
            notifyResult(model);
            return;
        }
        LongSparseArray<ContactGroup> serverSyncInfos = contactManager.getServerSyncInfos();
        // This backup map is keyed by contact id and is looked up with each contact's getId() in
        // the loop below.
        LongSparseArray<ContactBackupData> backupDataList = contactManager.getBackupData(true);
        ContactGroup group = serverSyncInfos.get(groupId);
        // A group id missing from the server sync infos is not an error: the caller gets an empty
        // successful list.
        if (group == null) {
            model.setState(true);
            notifyResult(model);
            return;
        }
        ArrayList<Long> contactIds = group.getContactIds();
        // A null member list is handled the same way, and an empty list simply skips the loop.
        if (contactIds == null) {
            model.setState(true);
            notifyResult(model);
            return;
        }
        // Each contact id is looked up in allContacts and in the backup data; an id missing from
        // allContacts is skipped, and a contact without backup data is listed without content.
        for (int i = 0; i < contactIds.size(); i++) {
            DeviceContact deviceContact = allContacts.get(contactIds.get(i));
            if (deviceContact == null) {
                continue;
            }
            ContactLocalModel localModel = ContactUtils.toLocalModel(deviceContact);
            ContactBackupData backupData = backupDataList.get(deviceContact.getId());
            if (backupData != null) {
                localModel.setContent(backupData.getContent());
            }
            model.addContact(localModel);
        }
        sortContacts(model.getContacts());
        model.setState(true);
        notifyResult(model);
    }

    @Override
    public void onError(Exception e) {
        ContactLocalListModel model = new ContactLocalListModel();
        model.setState(false);
        Logger.e("ContactGroupDetailListTask", "GroupDetailList Status-Error");
        e.printStackTrace();
        // A SecurityException is reported with error code 55 and no message, and every other
        // exception gets the base failure message.
        if (e instanceof SecurityException) {
            model.setErrorCode(55);
        } else {
            model.setMessage(getFailMessage());
        }
        notifyResult(model);
    }

    /**
     * Uses the natural order of ContactLocalModel. Lists of zero or one element are left
     * untouched, and a null list is ignored.
     */
    private void sortContacts(List<ContactLocalModel> models){
        if (models != null && models.size() > 1) {
            Collections.sort(models);
        }
    }
}
