/*
 * Keeps two SQLite tables in step with contact snapshots passed in as LongSparseArrays keyed by
 * contact id: a local "contacts" mirror and a per-user "data_contact_backup" table. Each sync
 * method reads the current rows, matches them by id against the incoming set, and then inserts new
 * ids, updates changed ones and marks or deletes the ids that are left over. Backup rows carry a
 * status (this code writes 0, and 1 for removed) and a change_status (this code writes 0, 1, 2 and
 * 3) that later queries filter on. Every public method opens its own database from the helper and
 * closes it in a finally block, while the private helpers only use the handle they are given. Only
 * syncContacts, syncBackups and syncDeletedBackups are synchronized on the instance.
 */
package com.main.disk.contact.backup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.common.log.Logger;
import com.main.disk.contact.db.model.ContactBackupData;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.database.DatabaseUtils;
import com.main.disk.contacts.model.ContactsBackupModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Statements against data_contact_backup bind userId as user_id. The contacts table is read and
 * written with no user filter, so every instance shares it.
 */
public class ContactBackupDao {

    /**
     * One helper per DAO. The public methods call it for a fresh database handle and release it
     * through DatabaseUtils.closeDatabase.
     */
    private final BackupDbHelper dbHelper;
    private final String userId;
    private final Context context;

    public ContactBackupDao(Context context, String userId) {
        // TextUtils.isEmpty treats null as empty, so both a null and an empty id are rejected
        // before any backup row could be written without an owner.
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("user_id can't be empty.");
        }
        this.context = context;
        this.dbHelper = new BackupDbHelper(context);
        this.userId = userId;
    }

    /**
     * 本地数据库写入或更新联系人
     *
     * @param fullSync                 是否全量同步
     * @param newCidContactPairs1Array 全量contact: (contact_id, Contact())
     */
    public synchronized void syncContacts(boolean fullSync, LongSparseArray<DeviceContact> newCidContactPairs1Array) {

        // Only null is ignored. An empty array still runs the diff, and when the table already has
        // rows every one of them is passed to removeContacts, which empties the contacts table.
        if (null == newCidContactPairs1Array) {
            return;
        }
        System.currentTimeMillis();
        SQLiteDatabase db = null;
        try {
            // The handle is closed in finally, so it is released even if one of the insert, update
            // or remove helpers throws partway through.
            db = openWritableDb();

            // 取出当前所有的version和dirty状态，LongSparseArray
            LongSparseArray<DeviceContact> oldCidContactPairsArray = queryContacts(db);

            // With an empty contacts table there is nothing to compare, so every incoming contact
            // is inserted and the diff is skipped.
            if (0 == oldCidContactPairsArray.size()) {

                // 没数据，直接批量插入更新
                insertContacts(db, fullSync, newCidContactPairs1Array);
            } else {

                // cidContactPairs2 collects ids that have no row yet and will be inserted.
                // cidContactPairs3 collects ids that have a row whose version changed or, on an
                // incremental sync, whose row is marked dirty.
                LongSparseArray<DeviceContact> cidContactPairs2 = new LongSparseArray<>();
                LongSparseArray<DeviceContact> cidContactPairs3 = new LongSparseArray<>();
                int newSize = newCidContactPairs1Array.size();
                for (int i = 0; i < newSize; i++) {

                    DeviceContact newContact = newCidContactPairs1Array.valueAt(i);
                    // The lookup uses the contact's own getId() rather than the array key, so the
                    // two must agree or the same contact could be both inserted and removed.
                    long newContactId = newContact.getId();
                    DeviceContact oldContact = oldCidContactPairsArray.get(newContactId);

                    if (null != oldContact) {

                        boolean versionChanged = newContact.getVersion() != oldContact.getVersion();
                        // Example: stored version 3, dirty; incoming version 3. With fullSync
                        // false, dirtyMarked is true and the row is rewritten with content. With
                        // fullSync true, nothing is queued and the row stays dirty.
                        boolean dirtyMarked = !fullSync && oldContact.isDirty();

                        if (versionChanged || dirtyMarked) {
                            cidContactPairs3.put(newContactId, newContact);
                        }

                        // 处理过后就标记为已经处理了
                        oldCidContactPairsArray.remove(newContactId);
                    } else {
                        cidContactPairs2.put(newContactId, newContact);
                    }
                }   // for

                // 插入新数据集中包含的，老数据库没有出现的数据
                insertContacts(db, fullSync, cidContactPairs2);

                // 更新新数据集中包含的，老数据中已经存在的数据
                updateContactRows(db, fullSync, cidContactPairs3);

                // 没有标记的老数据就是在新数据集中真正不存在的了，标记删除
                removeContacts(db, oldCidContactPairsArray);
            }
        } finally {
            DatabaseUtils.closeDatabase(db);
        }
        System.currentTimeMillis();
    }

    /**
     * 本地数据库写入或更新联系人数据备份，新增或更新，不删除
     *
     * @param backupPairsMap 联系人 map
     */
    public synchronized void syncBackups(LongSparseArray<DeviceContact> backupPairsMap) {

        if (null == backupPairsMap) {
            return;
        }

        System.currentTimeMillis();
        SQLiteDatabase db = null;
        try {
            db = openWritableDb();

            // 取出当前用户所有的备份记录
            LongSparseArray<ContactsBackupModel> contactBackupArray = queryBackupModels(db);

            // The first fill goes through insertBackupRecords, which writes change_status 0 and a
            // hash. Ids added on later syncs go through insertBackups instead, which writes
            // change_status 3 and no hash.
            if (0 == contactBackupArray.size()) {
                // 没数据，直接批量插入
                insertBackupRecords(db, backupPairsMap);
            } else {
                LongSparseArray<DeviceContact> insertBackups = new LongSparseArray<>();
                LongSparseArray<DeviceContact> updateBackups = new LongSparseArray<>();
                int newSize = backupPairsMap.size();
                for (int i = 0; i < newSize; i++) {
                    DeviceContact newContact = backupPairsMap.valueAt(i);
                    long newContactId = newContact.getId();
                    ContactsBackupModel oldContact = contactBackupArray.get(newContactId);
                    if (null != oldContact) {

                        // A row with an empty hash is never queued for an update. It is still
                        // taken out of the leftover set below, so it does not get change_status 1
                        // either.
                        if (!TextUtils.isEmpty(oldContact.getHash())) {
                            boolean hashChanged =
                                    !oldContact.getHash().equals(ContactConverter.toSearchText(newContact));

                            // Example: stored hash "x", change_status 0, and a new search text "y"
                            // give change_status 2. A row that is already 2 is skipped, so
                            // repeated syncs do not rewrite it.
                            if (hashChanged && oldContact.getChangeStatus() != 2) {
                                // hash 不同且变更状态不为 2 时加入更新列表
                                updateBackups.put(newContactId, newContact);
                            }
                        }

                        // 处理过后就标记为已经处理了
                        contactBackupArray.remove(newContactId);
                    } else {
                        insertBackups.put(newContactId, newContact);
                    }
                }   // for

                // 备份表中存在、但新数据集中不存在，且变更状态不为 1 的数据
                LongSparseArray<ContactsBackupModel> conflictBackupArray = new LongSparseArray<>();
                // At this point contactBackupArray holds only ids that are missing from the
                // incoming set. Rows that are already at change_status 1 are left out so they are
                // not written again; status is not checked here.
                int backupSize = contactBackupArray.size();
                for (int i = 0; i < backupSize; i++) {
                    ContactsBackupModel backupModel = contactBackupArray.valueAt(i);
                    if (backupModel.getChangeStatus() != 1) {
                        conflictBackupArray.put(contactBackupArray.keyAt(i), backupModel);
                    }
                }
                // 插入新数据集中包含的，老数据库没有出现的数据
                insertBackups(db, insertBackups);

                // 新数据集中包含的，老数据中已经存在，并且Hash值不同的数据，变更状态标记为 2
                setChangeStatus(db, updateBackups, 2);

                // 其余数据变更状态标记为 1
                markBackupsChanged(db, conflictBackupArray);
            }
        } finally {
            DatabaseUtils.closeDatabase(db);
        }
        System.currentTimeMillis();

    }

    /**
     * Runs no transaction of its own, so each update commits separately unless the caller has one
     * open. updateBackup skips rows whose contact id is 0.
     */
    private void markBackupsChanged(SQLiteDatabase db, final LongSparseArray<ContactsBackupModel> conflictBackupArray) {
        final int size = conflictBackupArray.size();
        for (int i = 0; i < size; i++) {
            ContactsBackupModel model = conflictBackupArray.valueAt(i);
            ContentValues values = new ContentValues();
            values.put("change_status", 1);
            updateBackup(db, model.getContactId(), values);
        }
    }

    /**
     * 设置联系人单条变更状态
     *
     * @param db                本次操作的数据库对象
     * @param array             要操作的联系人列表
     * @param backupStateChange 变更的状态
     */
    private void setChangeStatus(SQLiteDatabase db,
                                 LongSparseArray<DeviceContact> array,
                                 int backupStateChange) {
        final int size = array.size();
        for (int i = 0; i < size; i++) {
            DeviceContact contact = array.valueAt(i);
            ContentValues values = new ContentValues();
            values.put("change_status", backupStateChange);
            updateBackup(db, contact.getId(), values);
        }
    }

    /**
     * Copies each ContactBackupData long hash into the backup table's hash column. Unlike the sync
     * methods, this runs without a transaction and without synchronization.
     */
    public void updateHashes(LongSparseArray<ContactBackupData> backups) {
        SQLiteDatabase db = null;
        try {
            db = openWritableDb();
            int size = backups.size();
            for (int i = 0; i < size; i++) {
                ContactBackupData backup = backups.valueAt(i);
                ContentValues values = new ContentValues();
                values.put("hash", backup.getLongHash());
                updateBackup(db, backup.getContactId(), values);
            }
        } finally {
            DatabaseUtils.closeDatabase(db);
        }
    }

    public synchronized void syncDeletedBackups(LongSparseArray<DeviceContact> syncDeletedBackups) {
        SQLiteDatabase db = null;
        try {
            // Only status 0 rows are loaded, so an incoming id whose backup is already
            // soft-removed counts as absent and goes to the insert list.
            db = openWritableDb();

            // 取出当前用户 status 为 0 的备份记录
            LongSparseArray<ContactBackupData> oldCidContactPairsArray = queryBackupRecords(db, false);

            // If the user has no live backups, the whole incoming set is inserted as new rows with
            // change_status 0.
            if (0 == oldCidContactPairsArray.size()) {
                // 没数据，直接批量插入更新
                insertBackupRecords(db, syncDeletedBackups);
            } else {
                LongSparseArray<DeviceContact> cidContactPairs2 = new LongSparseArray<>();
                int newSize = syncDeletedBackups.size();
                for (int i = 0; i < newSize; i++) {
                    DeviceContact newContact = syncDeletedBackups.valueAt(i);
                    long newContactId = newContact.getId();
                    ContactBackupData oldContact = oldCidContactPairsArray.get(newContactId);

                    if (null != oldContact) {
                        // 处理过后就标记为已经处理了
                        oldCidContactPairsArray.remove(newContactId);
                    } else {
                        cidContactPairs2.put(newContactId, newContact);
                    }
                }   // for

                // 没有标记的老数据就是在新数据集中真正不存在的了，标记为已删除
                removeBackupRecords(db, oldCidContactPairsArray, false);

                // 插入新数据集中包含的，老数据库没有出现的数据
                insertBackupRecords(db, cidContactPairs2);
            }
        } finally {
            DatabaseUtils.closeDatabase(db);
        }
    }

    /**
     * 保存一组联系人备份数据
     *
     * @param valuesList 待保存的 ContentValues 数据集合
     */
    public void saveValues(List<ContentValues> valuesList) {
        // Null and empty lists return before a database is opened.
        if (null == valuesList || 0 == valuesList.size()) {
            return;
        }
        System.currentTimeMillis();
        SQLiteDatabase db = null;
        try {
            db = openWritableDb();
            DatabaseUtils.beginTransaction(db);
            for (ContentValues values : valuesList) {
                // Each ContentValues must carry contact_id. Because the whole ContentValues is
                // passed on to the update, contact_id is also written back with its own value.
                Long id = values.getAsLong("contact_id");
                if (null == id) {
                    // Throwing here skips setTransactionSuccessful, so the transaction is ended
                    // without being marked successful, even for entries already updated.
                    throw new IllegalArgumentException("contact_id must be specified in ContentValues.");
                }
                updateBackup(db, id, values);
            }
            DatabaseUtils.setTransactionSuccessful(db);
        } finally {
            DatabaseUtils.endTransaction(db);
            DatabaseUtils.closeDatabase(db);
        }
    }

    /**
     * The ids come from the contacts table, not the backup table. Example: contacts ids {1, 2}
     * with backups {1, 2, 3} reset rows 1 and 2 to change_status 0, and row 3 keeps its value.
     */
    public void resetChangeStatus() {
        SQLiteDatabase db = null;
        try {
            db = openWritableDb();
            DatabaseUtils.beginTransaction(db);

            // 查询联系人表中所有的联系人
            LongSparseArray<DeviceContact> contacts = queryContacts(db);

            // 将这些联系人备份的变更状态都置为 0
            setChangeStatus(db, contacts, 0);

            DatabaseUtils.setTransactionSuccessful(db);
        } finally {
            DatabaseUtils.endTransaction(db);
            DatabaseUtils.closeDatabase(db);
        }
    }

    /**
     * Returns the number of rows deleted or marked. Null entries in ids are skipped. isHardDelete
     * chooses between deleting the rows and setting their status to 1.
     */
    public int removeBackups(ArrayList<Long> ids, boolean isHardDelete) {
        if (ids == null || ids.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = null;
        int total = 0;
        try {
            db = openWritableDb();

            DatabaseUtils.beginTransaction(db);

            total = removeBackupList(db, ids, isHardDelete);

            DatabaseUtils.setTransactionSuccessful(db);
        } finally {
            DatabaseUtils.endTransaction(db);
            DatabaseUtils.closeDatabase(db);
        }
        return total;
    }

    public int purgeDeletedBackups() {
        SQLiteDatabase db = null;
        int total = 0;
        try {
            db = openWritableDb();
            DatabaseUtils.beginTransaction(db);

            // Picks out status 1 rows, the soft-removed backups, and deletes them outright in the
            // same transaction.
            LongSparseArray<ContactsBackupModel> contactBackupArray = queryBackupModels(db);
            ArrayList<Long> deletedIdList = new ArrayList<>();
            for (int i = 0; i < contactBackupArray.size(); i++) {
                ContactsBackupModel backupModel = contactBackupArray.valueAt(i);
                if (backupModel.getStatus() == 1) {
                    deletedIdList.add(backupModel.getContactId());
                }
            }
            // The return value is the sum of the delete counts. Ids that no longer have a row add
            // 0.
            total = removeBackupList(db, deletedIdList, true);

            DatabaseUtils.setTransactionSuccessful(db);
        } finally {
            DatabaseUtils.endTransaction(db);
            DatabaseUtils.closeDatabase(db);
        }

        return total;
    }

    /**
     * 联合查询当前用户的备份表和联系人表数据
     *
     * @param allVersions 为 false 时只返回备份表与联系人表 version 不一致的数据
     * @param outerJoin   是否使用左外连接，包含联系人表中不存在的备份
     * @return LongSparseArray<ContactBackupData>
     */
    public LongSparseArray<ContactBackupData> queryBackups(boolean allVersions, boolean outerJoin) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            System.currentTimeMillis();
            db = openReadableDb();
            String sql;

            // The outer-join variants keep backups that have no contacts row, limited to status 0
            // or to status 1 with a non-zero member_id. The inner-join variant with allVersions
            // excludes status 1 entirely. The two variants without allVersions also require va and
            // vb to differ, where one side being NULL counts as a difference.
            if (allVersions) {
                if (outerJoin) {
                    sql = "SELECT a.user_id, a.contact_id, a.content content_a, b.content content_b, b.l_hash, b.s_hash, a.member_id, a.status, a.version va, b.version vb, a.hash , a.change_status FROM data_contact_backup a LEFT OUTER JOIN contacts b USING (contact_id) WHERE user_id=? AND (a.status = 0 OR (a.status = 1 AND a.member_id IS NOT NULL AND a.member_id <> 0))";
                } else {
                    sql = "SELECT a.user_id, a.contact_id, a.content content_a, b.content content_b, b.l_hash, b.s_hash, a.member_id, a.status, a.version va, b.version vb, a.hash , a.change_status FROM data_contact_backup a JOIN contacts b USING (contact_id) WHERE user_id=? AND a.status != 1";
                }
            } else {
                if (outerJoin) {
                    sql = "SELECT a.user_id, a.contact_id, a.content content_a, b.content content_b, b.l_hash, b.s_hash, a.member_id, a.status, a.version va, b.version vb, a.hash , a.change_status FROM data_contact_backup a LEFT OUTER JOIN contacts b USING (contact_id) WHERE user_id=? AND (a.status = 0 OR (a.status = 1 AND a.member_id IS NOT NULL AND a.member_id <> 0)) AND ((va IS NULL AND vb IS NOT NULL) OR (va IS NOT NULL AND vb IS NULL) OR va <> vb)";
                } else {
                    sql = "SELECT a.user_id, a.contact_id, a.content content_a, b.content content_b, b.l_hash, b.s_hash, a.member_id, a.status, a.version va, b.version vb, a.hash , a.change_status FROM data_contact_backup a JOIN contacts b USING (contact_id) WHERE user_id=? AND (a.status = 0 OR (a.status = 1 AND a.member_id IS NOT NULL AND a.member_id <> 0)) AND ((va IS NULL AND vb IS NOT NULL) OR (va IS NOT NULL AND vb IS NULL) OR va <> vb)";
                }
            }

            // The column reads below go by position: 0 user_id, 1 contact_id, 2 backup content, 3
            // contacts content, 4 l_hash, 5 s_hash, 6 member_id, 7 status, 8 va, 9 vb, 10 backup
            // hash, 11 change_status. Reordering any SELECT list breaks them.
            c = db.rawQuery(sql, new String[]{userId});

            LongSparseArray<ContactBackupData> array = new LongSparseArray<>(c.getCount());
            while (c.moveToNext()) {
                long contactId = c.getLong(1);
                ContactBackupData contact = new ContactBackupData();
                contact.setContactId(contactId);
                contact.setUserId(c.getString(0));
                // Prefers the contacts table's content and falls back to the backup copy when no
                // contacts row joined or its content is empty.
                contact.setContent(c.getString(3));
                if (TextUtils.isEmpty(contact.getContent())) {
                    contact.setContent(c.getString(2));
                }
                contact.setLongHash(c.getString(4));
                contact.setShortHash(c.getString(5));
                contact.setMemberId(c.getLong(6));
                contact.setStatus(c.getInt(7));
                contact.setBackupVersion(c.getInt(8));
                // When the outer join finds no contacts row, vb comes back as a NULL column.
                contact.setDeviceVersion(c.getInt(9));
                // 联系人表中没有 l_hash 时使用备份表的 hash
                if (TextUtils.isEmpty(contact.getLongHash())) {
                    contact.setLongHash(c.getString(10));
                }
                contact.setChangeState(c.getInt(11));
                array.put(contactId, contact);
            }
            return array;
        } finally {
            DatabaseUtils.closeCursor(c);
            DatabaseUtils.closeDatabase(db);
        }
    }

    /**
     * 根据需要对应的会员Id,查询对应的contactId
     *
     * @param memberIds ArrayList<Long>，为空时返回全部对应关系
     * @return LongSparseArray<Long>
     */
    public LongSparseArray<Long> queryMemberIds(ArrayList<Long> memberIds) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = openReadableDb();
            // Builds a member_id to contact_id map from the user's status 0 rows. If two rows
            // share a member_id, the row read last wins.
            c = db.rawQuery("SELECT member_id, contact_id FROM data_contact_backup WHERE user_id=? AND status=?",
                    new String[]{userId, String.valueOf(0)});

            LongSparseArray<Long> array = new LongSparseArray<>(c.getCount());
            while (c.moveToNext()) {
                long member_id = c.getLong(0);
                long contact_id = c.getLong(1);
                array.put(member_id, contact_id);
            }

            if (memberIds == null || memberIds.isEmpty()) {
                return array;
            }

            // Every requested member id gets an entry. LongSparseArray.get returns null when the
            // key is absent, so unknown ids map to null. Example: asking for [5, 9] when only 5 is
            // known gives {5: its contact id, 9: null}.
            LongSparseArray<Long> contactIds = new LongSparseArray<>(memberIds.size());
            for (Long memberId : memberIds) {
                Long contactId = array.get(memberId);
                contactIds.put(memberId, contactId);
            }
            return contactIds;
        } finally {
            DatabaseUtils.closeCursor(c);
            DatabaseUtils.closeDatabase(db);
        }
    }

    /**
     * Both openers go straight to the helper with no caching. Whoever opens a handle must close it
     * through DatabaseUtils.closeDatabase.
     */
    private SQLiteDatabase openReadableDb() {
        return dbHelper.getReadableDatabase();
    }

    private SQLiteDatabase openWritableDb() {
        return dbHelper.getWritableDatabase();
    }

    private void putUserId(String key, ContentValues values) {
        values.put(key, userId);
    }

    /**
     * 查询数据库中所有的联系人，返回联系人Id,联系人version和dirty状态
     */
    // 根据联系人表
    private LongSparseArray<DeviceContact> queryContacts(SQLiteDatabase db) {
        Cursor c = null;
        try {
            // Columns are read by position: 0 is the id, 1 the version and 2 the dirty flag, so
            // LocalColumns.DIRTY_COLUMNS must keep that order.
            c = db.query("contacts", LocalColumns.DIRTY_COLUMNS,
                    null, null, null, null,
                    "contact_id ASC");

            // No deleted filter is applied, so rows flagged deleted=1 are returned as well. Only a
            // dirty value of exactly 1 counts as dirty.
            LongSparseArray<DeviceContact> array = new LongSparseArray<>(c.getCount());
            while (c.moveToNext()) {
                long id = c.getLong(0);
                int version = c.getInt(1);
                int dirty = c.getInt(2);
                DeviceContact contact = new DeviceContact();
                contact.setId(id);
                contact.setVersion(version);
                contact.setDirty(dirty == 1);

                array.put(id, contact);
            }
            return array;
        } finally {
            DatabaseUtils.closeCursor(c);
        }
    }

    /**
     * 查询当前用户所有的联系人备份，返回联系人Id、version、hash、status和change_status
     */
    private LongSparseArray<ContactsBackupModel> queryBackupModels(SQLiteDatabase db) {
        Cursor c = null;
        try {
            // Columns are read by position (0 id, 1 version, 2 hash, 3 status, 4 change_status),
            // so BackupColumns.BACKUP_COLUMNS must keep that order.
            c = db.query("data_contact_backup", BackupColumns.BACKUP_COLUMNS,
                    "user_id=?",
                    new String[]{userId},
                    null, null,
                    "contact_id ASC");

            LongSparseArray<ContactsBackupModel> array = new LongSparseArray<>(c.getCount());
            while (c.moveToNext()) {
                long id = c.getLong(0);
                int version = c.getInt(1);
                String hash = c.getString(2);
                int status = c.getInt(3);
                int changeStatus = c.getInt(4);

                ContactsBackupModel model = new ContactsBackupModel();
                model.setContactId(id);
                model.setVersion(version);
                model.setHash(hash);
                model.setStatus(status);
                model.setChangeStatus(changeStatus);

                array.put(id, model);
            }
            return array;
        } finally {
            DatabaseUtils.closeCursor(c);
        }
    }

    /**
     * 查询数据库中所有的删除的联系人，返回联系人Id,联系人content
     */
    // 根据联系人表
    private LongSparseArray<ContactBackupData> queryDeletedContacts(SQLiteDatabase db) {
        Cursor c = null;
        try {
            // Reads position 0 as the id and 1 as the content, so LocalColumns.CONTENT_COLUMNS
            // must list them in that order.
            c = db.query("contacts", LocalColumns.CONTENT_COLUMNS,
                    // where
                    "deleted=?",
                    // args
                    new String[]{"1"},
                    // group by
                    null,
                    // having
                    null,
                    // order by
                    "contact_id ASC");

            LongSparseArray<ContactBackupData> array = new LongSparseArray<>(c.getCount());
            while (c.moveToNext()) {
                long id = c.getLong(0);
                String content = c.getString(1);

                ContactBackupData contact = new ContactBackupData();
                contact.setContactId(id);
                contact.setContent(content);

                array.put(id, contact);
            }
            return array;
        } finally {
            DatabaseUtils.closeCursor(c);
        }
    }

    // 查询数据备份表中的部分数据

    /**
     * 查询当前用户 status 为 0 的备份数据
     *
     * @param includeDeleted 是否同时查询 status 为 1 且 member_id 不为空的数据
     * @return LongSparseArray<ContactBackupData>
     */
    private LongSparseArray<ContactBackupData> queryBackupRecords(SQLiteDatabase db, boolean includeDeleted) {
        Cursor c = null;
        try {
            // The SQL is assembled as text apart from user_id, which is bound as a parameter.
            // SQLite accepts "==" as equality.
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT ")
                    .append(TextUtils.join(", ",
                            new String[]{"user_id", "contact_id", "member_id", "version", "status"}))
                    .append(" FROM ")
                    .append("data_contact_backup")
                    .append(" WHERE ")
                    .append("user_id")
                    .append(" = ")
                    .append("?")
                    .append(" AND ")
                    .append("status")
                    .append(" == ")
                    .append(0);

            if (includeDeleted) {
                sql.append(" OR ")
                        .append("status")
                        .append(" == ")
                        .append(1)
                        .append(" AND ")
                        .append("member_id")
                        .append(" IS NOT NULL");
            }
            // Columns come back in the order given above: 0 user_id, 1 contact_id, 2 member_id, 3
            // version, 4 status.
            c = db.rawQuery(sql.toString(), new String[]{userId});

            LongSparseArray<ContactBackupData> array = new LongSparseArray<>();
            while (c.moveToNext()) {
                ContactBackupData backupData = new ContactBackupData();
                long id = c.getLong(1);
                backupData.setContactId(id);
                backupData.setUserId(c.getString(0));
                backupData.setMemberId(c.getLong(2));
                backupData.setBackupVersion(c.getInt(3));
                backupData.setStatus(c.getInt(4));

                array.put(id, backupData);
            }
            return array;
        } finally {
            DatabaseUtils.closeCursor(c);
        }
    }

    /**
     * Inserts the contacts as an incremental sync, with content and hashes and dirty 0, and then
     * inserts matching backup rows whose member ids are looked up by each contact's search text.
     */
    public void syncWithMemberIds(LongSparseArray<DeviceContact> contacts, Map<String, Long> memberIds) {
        SQLiteDatabase db = null;
        try {
            db = openReadableDb();
            insertContacts(db, false, contacts);
            insertBackupsWithMemberIds(db, contacts, memberIds);
        } finally {
            DatabaseUtils.closeDatabase(db);
        }
    }

    /**
     * Full sync writes only the id, version and dirty = 1, and leaves content and hashes for a
     * later incremental pass. An incremental sync fills content, l_hash and s_hash and clears
     * dirty to 0.
     */
    private void insertContacts(SQLiteDatabase db, boolean fullSync, LongSparseArray<DeviceContact> newCidContactPairs1Array) {
        final int size = newCidContactPairs1Array.size();
        if (size <= 0) {
            return;
        }
        ContentValues baseValues;
        try {
            DatabaseUtils.beginTransaction(db);

            baseValues = new ContentValues();
            for (int i = 0; i < size; i++) {
                DeviceContact contact = newCidContactPairs1Array.valueAt(i);
                baseValues.clear();
                baseValues.put("contact_id", contact.getId());
                baseValues.put("version", contact.getVersion());

                baseValues.put("dirty", 1);
                // 非全量同步时，写入 content 和 hash
                if (!fullSync) {
                    baseValues.put("content", ContactConverter.toJson(contact));
                    baseValues.put("l_hash", ContactConverter.toSearchText(contact));
                    baseValues.put("s_hash", ContactConverter.blankText(contact));
                    baseValues.put("dirty", 0);
                }
                // insertOrThrow throws SQLException on failure. That skips
                // setTransactionSuccessful, so the whole batch is ended unsuccessfully and the
                // exception reaches the caller.
                db.insertOrThrow("contacts", "content", baseValues);
            }

            DatabaseUtils.setTransactionSuccessful(db);
        } finally {
            DatabaseUtils.endTransaction(db);
        }
    }

    /**
     * New backups get status 0, change_status 3, version -1 and no hash. With version -1,
     * queryBackups without allVersions lists them unless the contact's version is also -1.
     */
    private void insertBackups(SQLiteDatabase db, LongSparseArray<DeviceContact> newContacts) {
        if (null == newContacts || 0 == newContacts.size()) {
            return;
        }
        final int size = newContacts.size();
        ContentValues values = new ContentValues();
        try {
            DatabaseUtils.beginTransaction(db);
            for (int i = 0; i < size; i++) {
                DeviceContact contact = newContacts.valueAt(i);
                values.clear();
                putUserId("user_id", values);
                values.put("contact_id", contact.getId());
                String json = ContactConverter.toJson(contact);
                // Every inserted contact's JSON is also written to the log.
                Logger.json(json);
                values.put("content", json);
                values.put("status", 0);
                values.put("change_status", 3);
                values.put("version", -1);

                db.insertOrThrow("data_contact_backup", "member_id", values);
            }

            DatabaseUtils.setTransactionSuccessful(db);
        } finally {
            DatabaseUtils.endTransaction(db);
        }
    }

    /**
     * Unlike insertBackups, this stores the real contact version and the search-text hash with
     * change_status 0, so these rows start out matching the contacts table.
     */
    private void insertBackupRecords(SQLiteDatabase db, LongSparseArray<DeviceContact> newCidContactPairs1Array) {
        if (null == newCidContactPairs1Array || 0 == newCidContactPairs1Array.size()) {
            return;
        }
        final int size = newCidContactPairs1Array.size();
        ContentValues values = new ContentValues();
        try {
            DatabaseUtils.beginTransaction(db);
            for (int i = 0; i < size; i++) {
                DeviceContact contact = newCidContactPairs1Array.valueAt(i);
                values.clear();
                putUserId("user_id", values);
                values.put("contact_id", contact.getId());
                values.put("version", contact.getVersion());
                values.put("content", ContactConverter.toJson(contact));
                // 新增默认状态为0
                values.put("status", 0);
                values.put("hash", ContactConverter.toSearchText(contact));
                // 变更状态默认为0
                values.put("change_status", 0);

                db.insertOrThrow("data_contact_backup", "member_id", values);
            }

            DatabaseUtils.setTransactionSuccessful(db);
        } finally {
            DatabaseUtils.endTransaction(db);
        }
    }

    private void insertBackupsWithMemberIds(SQLiteDatabase db, LongSparseArray<DeviceContact> newCidContactPairs1Array, Map<String, Long> memberIds) {
        if (null == newCidContactPairs1Array || 0 == newCidContactPairs1Array.size()) {
            return;
        }
        final int size = newCidContactPairs1Array.size();
        ContentValues values = new ContentValues();
        try {
            DatabaseUtils.beginTransaction(db);
            for (int i = 0; i < size; i++) {
                DeviceContact contact = newCidContactPairs1Array.valueAt(i);
                values.clear();
                putUserId("user_id", values);
                values.put("contact_id", contact.getId());
                values.put("version", contact.getVersion());
                values.put("content", ContactConverter.toJson(contact));
                // 新增默认状态为0
                values.put("status", 0);
                String searchText = ContactConverter.toSearchText(contact);
                values.put("hash", searchText);
                // 变更状态默认为0
                values.put("change_status", 0);
                // memberIds is keyed by search text. A contact with no entry gets a null
                // member_id, and contacts with equal search text get the same member id.
                values.put("member_id", memberIds.get(searchText));

                db.insertOrThrow("data_contact_backup", "member_id", values);
            }

            DatabaseUtils.setTransactionSuccessful(db);
        } finally {
            DatabaseUtils.endTransaction(db);
        }
    }

    /**
     * Full sync only bumps the version and sets dirty = 1 and keeps the old content. A later
     * incremental syncContacts finds the dirty flag and rewrites that row even if the version no
     * longer changes.
     */
    private void updateContactRows(SQLiteDatabase db,
                                   boolean fullSync,
                                   LongSparseArray<DeviceContact> newCidContactPairs1Array) {

        final int size = newCidContactPairs1Array.size();
        if (size <= 0) {
            return;
        }
        ContentValues values;
        try {
            DatabaseUtils.beginTransaction(db);

            values = new ContentValues();
            for (int i = 0; i < size; i++) {

                DeviceContact contact = newCidContactPairs1Array.valueAt(i);
                values.clear();
                values.put("version", contact.getVersion());
                if (fullSync) {
                    values.put("dirty", 1);
                } else {
                    values.put("content", ContactConverter.toJson(contact));
                    values.put("l_hash", ContactConverter.toSearchText(contact));
                    values.put("s_hash", ContactConverter.blankText(contact));
                    values.put("dirty", 0);
                }
                db.update("contacts", values,
                        "contact_id=?", new String[]{String.valueOf(contact.getId())});
            }

            DatabaseUtils.setTransactionSuccessful(db);
        } finally {
            DatabaseUtils.endTransaction(db);
        }
    }

    private void updateBackup(SQLiteDatabase db, long id, ContentValues values) {
        // Contact id 0 and empty values are skipped silently. Nothing is returned, so callers
        // cannot tell whether a row matched.
        if (0 == id) {
            return;
        }
        if (null == values || 0 == values.size()) {
            return;
        }
        db.update("data_contact_backup", values,
                "user_id=? AND contact_id=?",
                new String[]{userId, String.valueOf(id)});
    }

    /**
     * 将新数据集中已不存在的联系人标记删除，把已删除联系人的 content 写入备份表，再从联系人表中删除这些联系人
     */
    private void removeContacts(SQLiteDatabase db, LongSparseArray<DeviceContact> contacts) {
        // Runs in three separate transactions: flag the rows deleted, copy the content of deleted
        // contacts into the backup table, then delete the contacts rows. The copy must come before
        // the delete, because the deleted rows are its only source.
        final int size = contacts.size();
        ContentValues baseValues = new ContentValues();
        if (size > 0) {
            try {
                DatabaseUtils.beginTransaction(db);

                // 先将联系人表中的 deleted 置为 1
                for (int i = 0; i < size; i++) {
                    DeviceContact contact = contacts.valueAt(i);
                    baseValues.clear();
                    baseValues.put("deleted", 1);
                    db.update("contacts", baseValues,
                            "contact_id=?", new String[]{String.valueOf(contact.getId())});
                }
                DatabaseUtils.setTransactionSuccessful(db);
            } finally {
                DatabaseUtils.endTransaction(db);
            }
        }

        // 将已删除联系人的 content 写入备份表
        LongSparseArray<ContactBackupData> syncDeletedBackupIdContactMap = queryDeletedContacts(db);
        final int deletedSize = syncDeletedBackupIdContactMap.size();
        if (deletedSize > 0) {
            try {
                DatabaseUtils.beginTransaction(db);
                for (int i = 0; i < deletedSize; i++) {
                    ContactBackupData backupData = syncDeletedBackupIdContactMap.valueAt(i);
                    baseValues.clear();
                    baseValues.put("content", backupData.getContent());
                    db.update("data_contact_backup", baseValues,
                            "user_id=? AND contact_id=?",
                            new String[]{userId, String.valueOf(backupData.getContactId())});
                }
                DatabaseUtils.setTransactionSuccessful(db);
            } finally {
                DatabaseUtils.endTransaction(db);
            }
        }

        // 真正的删除本地联系人表过期的数据
        if (size > 0) {
            try {
                DatabaseUtils.beginTransaction(db);
                for (int i = 0; i < size; i++) {
                    DeviceContact contact = contacts.valueAt(i);
                    db.delete("contacts",
                            "contact_id=?", new String[]{String.valueOf(contact.getId())});
                }
                DatabaseUtils.setTransactionSuccessful(db);
            } finally {
                DatabaseUtils.endTransaction(db);
            }
        }
    }

    /**
     * Sums the affected row counts inside one transaction. Example: three ids of which two have
     * rows gives 2.
     */
    private int removeBackupRecords(SQLiteDatabase db,
                                    LongSparseArray<ContactBackupData> contacts,
                                    boolean isHardDelete) {
        if (contacts == null || 0 == contacts.size()) {
            return 0;
        }
        final int size = contacts.size();
        int total = 0;
        try {
            DatabaseUtils.beginTransaction(db);
            for (int i = 0; i < size; i++) {
                ContactBackupData removedData = contacts.valueAt(i);
                total += removeBackup(db, removedData.getContactId(), isHardDelete);
            }
            DatabaseUtils.setTransactionSuccessful(db);
        } finally {
            DatabaseUtils.endTransaction(db);
        }
        return total;
    }

    /**
     * Opens no transaction of its own. Both callers wrap it in one, so the deletes or marks commit
     * together.
     */
    private int removeBackupList(SQLiteDatabase db, ArrayList<Long> removedIds, boolean isHardDelete) {
        int total = 0;
        if (null == removedIds || removedIds.isEmpty()) {
            return total;
        }
        for (Long id : removedIds) {
            if (null == id) {
                continue;
            }
            total += removeBackup(db, id, isHardDelete);
        }
        return total;
    }

    /**
     * 删除一个备份联系人
     *
     * @param db           本地数据库对象
     * @param id           待删除的联系人id
     * @param isHardDelete 是否真正的删除备份数据，否则只是将其状态置为已删除
     * @return 影响到的备份数量
     */
    private int removeBackup(SQLiteDatabase db, long id, boolean isHardDelete) {
        if (isHardDelete) {
            return deleteBackup(db, id);
        }
        return markBackupRemoved(db, id);
    }

    /**
     * 真正地删除一个联系人的备份数据
     *
     * @param db 本地数据库对象
     * @param id 待删除的联系人id
     * @return 影响到的备份数量
     */
    private int deleteBackup(SQLiteDatabase db, long id) {
        // Removes the row for this user and contact id and returns the number of rows deleted,
        // which is 0 when there was none.
        return db.delete("data_contact_backup",
                "user_id=? AND contact_id=?",
                new String[]{userId, String.valueOf(id)});
    }

    /**
     * 标记一个联系人已经被删除了，还没有真正的将数据删除
     *
     * @param db 本地数据库对象
     * @param id 待删除的联系人id
     * @return 影响到的备份数量
     */
    private int markBackupRemoved(SQLiteDatabase db, long id) {
        // Only status changes to 1. Content, hash and member_id stay, so outer-join queries can
        // still return the row and purgeDeletedBackups can delete it later.
        ContentValues values = new ContentValues();
        values.put("status", 1);
        return db.update("data_contact_backup", values,
                "user_id=? AND contact_id=?",
                new String[]{userId, String.valueOf(id)});
    }
}
