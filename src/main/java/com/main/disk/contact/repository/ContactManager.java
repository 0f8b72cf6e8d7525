/*
 * Gives callers one entry point per user for contact data. Device-side reads and writes go to a
 * ContactDataSource, while backup bookkeeping goes to a ContactBackupStore tied to the signed-in
 * user's id. getInstance builds both from the application context on first use and caches them
 * until reset. Most methods pass straight through. saveContacts and resetDirtyFlags call two store
 * methods in a fixed order, saveBackupData turns records into rows, and getPermissionStatus
 * combines two permission checks with an account check.
 */
package com.main.disk.contact.repository;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.main.common.TedPermission.PermissionChecker;
import com.main.common.utils.AccountManager2;
import com.main.disk.contact.db.model.ContactBackupData;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.model.ContactFlags;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.device.ContactGroup;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DevicePhoto;
import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactManager {
    private static ContactManager instance = null;

    /**
     * Returns null while no user id is available. The user id is read only when the instance is
     * first built, so after an account change, reset must run before the new user's store is used.
     */
    public static ContactManager getInstance() {
        if (instance == null) {
            final String userId = AccountManager2.getUserId();
            if (TextUtils.isEmpty(userId)) {
                return null;
            }

            Context appContext = DiskApplication.getInstance().getApplicationContext();
            // The second null check inside the lock keeps two threads that both saw null from
            // building two instances.
            synchronized (ContactManager.class) {
                if (instance == null) {
                    instance = new ContactManager(
                            new ContactDataSourceImpl(appContext),
                            new ContactBackupStoreImpl(appContext, userId));
                }
            }
        }
        return instance;
    }

    /**
     * The next getInstance builds a fresh instance for whichever user id is current at that time.
     */
    public static void reset() {
        instance = null;
    }

    private final ContactDataSource dataSource;
    private final ContactBackupStore backupStore;

    private ContactManager(ContactDataSource dataSource, ContactBackupStore backupStore) {
        this.dataSource = dataSource;
        this.backupStore = backupStore;
    }

    public LongSparseArray<DeviceContact> getAllContacts() {
        return dataSource.getAllContacts();
    }

    public void saveAllContacts() {
        saveContacts(getAllContacts());
    }

    /**
     * Marks dirty first, then deleted, both with clear false. In ContactBackupStoreImpl these
     * reach syncContacts and then syncBackups.
     */
    public void resetDirtyFlags() {
        LongSparseArray<DeviceContact> contacts = getAllContacts();

        backupStore.markDirty(false, contacts);
        backupStore.markDeleted(false, contacts);
    }

    /**
     * @param contacts 设备联系人列表
     */
    public synchronized void saveContacts(LongSparseArray<DeviceContact> contacts) {
        backupStore.markDirty(false, contacts);
        backupStore.saveContacts(contacts);
    }

    /**
     * 从数据库中查询联系人备份列表
     *
     * @return 备份记录列表
     */
    public LongSparseArray<ContactBackupData> getBackupData(boolean filterDeleted) {
        // Defaults onlyValidContacts to true.
        return backupStore.getBackupData(filterDeleted, true);
    }

    public LongSparseArray<ContactBackupData> getBackupData(boolean filterDeleted, boolean onlyValidContacts) {
        return backupStore.getBackupData(filterDeleted, onlyValidContacts);
    }

    /**
     * 保存备份记录到数据库
     *
     * @param data 备份记录列表
     */
    public void saveBackupData(LongSparseArray<ContactBackupData> data) {
        // Null or empty input returns without touching the store.
        if (data == null || data.size() == 0) {
            return;
        }

        int size = data.size();
        List<ContentValues> rows = new ArrayList<>(size);
        ContentValues values;
        ContactBackupData backupData;
        for (int i = 0; i < size; i++) {
            values = new ContentValues();
            backupData = data.valueAt(i);

            // Each row carries only contact_id, version and member_id. For example, a record with
            // contactId 7, backupVersion 3 and memberId 42 becomes {contact_id=7, version=3,
            // member_id=42}, with one row per record.
            values.put("contact_id", backupData.getContactId());
            values.put("version", backupData.getBackupVersion());
            values.put("member_id", backupData.getMemberId());
            rows.add(values);
        }

        backupStore.insertBackupRows(rows);
    }

    public void clearBackup() {
        // ContactBackupStoreImpl sends this to resetChangeStatus.
        backupStore.clear();
    }

    /**
     * 删除联系人
     * @param contactIds 待删除的联系人
     * @return 列表为空时返回0
     */
    public int deleteContacts(ArrayList<Long> contactIds) {
        // A null list also returns 0 without reaching the store. A non-empty list is removed with
        // markDeleted set to true.
        if (contactIds == null || contactIds.isEmpty()) {
            return 0;
        }

        return backupStore.deleteContacts(contactIds, true);
    }

    public int getBackupCount() {
        // In ContactBackupStoreImpl, this count comes from purgeDeletedBackups, so reading it also
        // purges deleted backups.
        return backupStore.getCount();
    }

    /**
     * 更新备份记录
     *
     * @param data 备份记录
     */
    public void updateBackupData(LongSparseArray<ContactBackupData> data) {
        backupStore.updateBackupData(data);
    }

    /**
     * 获取联系人个数
     *
     * @return 联系人数量
     */
    public int getCount() {
        return dataSource.getCount();
    }


    public LongSparseArray<Long> mapContactIds(List<Long> memberIds) {
        return dataSource.mapContactIds(memberIds);
    }


    public ArrayList<Long> insertContacts(ArrayList<DeviceContact> insertions) {
        return dataSource.insertContacts(insertions);
    }

    public void saveContactsWithIds(LongSparseArray<DeviceContact> contacts, Map<String, Long> updating) {
        backupStore.saveContactsWithIds(contacts, updating);
    }

    public void updateContacts(ArrayList<DeviceContact> updates) {
        dataSource.updateContacts(updates);
    }

    public int removeContacts(ArrayList<Long> deletions) {
        return dataSource.removeContacts(deletions);
    }

    public int getContactCount() {
        return dataSource.getContactCount();
    }

    public LongSparseArray<ContactGroup> getServerSyncInfos() {
        return dataSource.getServerSyncInfos();
    }

    public LongSparseArray<ContactGroup> getLocalSyncInfos() {
        return dataSource.getLocalSyncInfos();
    }

    public ArrayList<Long> insertSyncInfos(ArrayList<ContactGroup> local) {
        return dataSource.insertSyncInfos(local);
    }

    public int removeSyncInfos(ArrayList<Long> removed) {
        return dataSource.removeSyncInfos(removed);
    }

    public int getSyncInfoCount() {
        return dataSource.getSyncInfoCount();
    }

    public LongSparseArray<Long> getContactIdMap(ArrayList<Long> contactIds) {
        return backupStore.getContactIdMap(contactIds);
    }


    /**
     * 判断是否拥有读写联系人的权限
     *
     * @return 读权限与写权限的标识
     */
    public ContactFlags getPermissionStatus() {
        // first is read permission, while second and third both carry the same write flag. With
        // both permissions granted and the account check true, the result is (true, false, false).
        ContactFlags flags = new ContactFlags();

        flags.setFirst(PermissionChecker.hasPermission(Manifest.permission.READ_CONTACTS));

        boolean write = PermissionChecker.hasPermission(Manifest.permission.WRITE_CONTACTS);
        // The ContactUtils account check runs only when write permission is granted, and a true
        // result turns write off.
        if (write) {
            write = !ContactUtils.hasXiaomiAccount(DiskApplication.getInstance().getApplicationContext(), false);
        }
        flags.setSecond(write);
        flags.setThird(write);

        return flags;
    }

    public DeviceContact getContact(long id) {
        return dataSource.getContact(id);
    }

    public LongSparseArray<DevicePhoto> getGroups() {
        return dataSource.getContactGroups();
    }

    public ContactGroupListModel getContactDetail(long contactId) {
        return dataSource.getContactDetail(contactId);
    }

    public ContactGroupListModel findContactDetail(String contactId) {
        return dataSource.findContactDetail(contactId);
    }

    public ContactGroupListModel getContactDetailByKey(long contactId, String id) {
        return dataSource.getContactDetailByKey(contactId, id);
    }

    /**
     * The first argument is passed as the contact id to getContactDetailByIdList, whatever its
     * name here.
     */
    public ContactGroupListModel getContactDetailByIdList(long count, long[] ids) {
        return dataSource.getContactDetailByIdList(count, ids);
    }

    public ContactGroupListModel getContactDetailsByIds(long[] ids) {
        return dataSource.getContactDetailsByIds(ids);
    }

    public ContactGroupListModel getContactDetailsByIdsAndPivot(long[] ids, long id) {
        return dataSource.getContactDetailsByIdsAndPivot(ids, id);
    }

    public List<String> getContactKeys(long contactId) {
        return dataSource.getContactKeys(contactId);
    }
}
