/*
 * Gathers the state shown before a contact backup: the permission flags, counts of locally
 * deleted, modified and added entries with their display names, the local contact count, and the
 * cloud snapshot counts for the stored sid. When no sid is stored, one is fetched from the device
 * request and saved with its update time before the snapshot comparison. All of this goes into a
 * single result model, and each failed request sets state false with the response message. Local
 * change stats are gathered only when the flags report isFirst.
 */
package com.main.disk.contact.backup2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.main.common.utils.AccountManager2;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.db.model.ContactBackupData;
import com.main.disk.contact.model.CloudCountResult;
import com.main.disk.contact.model.ContactSyncTask;
import com.main.disk.contact.model.ContactDeviceInfo;
import com.main.disk.contact.model.ContactFlags;
import com.main.disk.contact.repository.ContactManager;
import com.main.disk.contact.task.DeviceGetRequest;
import com.main.disk.contact.task.SnapshotCompareRequest;
import com.main.disk.contacts.prefs.ContactsBackupPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a ContactSyncTask describing local changes and the cloud snapshot counts, and always
 * delivers it through notifyResult, on success, on a failed request, or from onError.
 */
public class ContactStatusTask extends ContactBusinessTask<ContactSyncTask> {

    public ContactStatusTask(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        ContactSyncTask syncTask=new ContactSyncTask();

        //比对联系人
        AccountManager2.getUserId();
        ContactManager manager = ContactManager.getInstance();
        ContactFlags PermissionStatus = manager.getPermissionStatus();
        // The flags are stored on the result whatever they hold, so the receiver can tell which
        // permissions are missing.
        syncTask.setProgress(PermissionStatus);
        // Local stats are built only on this branch; on the other branch state stays false even
        // when the later requests succeed, because it is set true only when isFirst holds.
        if (PermissionStatus.isFirst()) {
            //重置联系人的备份使能信息
            manager.resetDirtyFlags();
            LongSparseArray<ContactBackupData> contactArray = manager.getBackupData(true);
            // On a first run the stored sid can still be 0; applyContactStats then records only
            // the local count.
            applyContactStats(syncTask, manager, ContactsBackupPrefs.getSid(), contactArray);
        }else {
            syncTask.setState(false);
        }

        //获取sid
        if (ContactsBackupPrefs.getSid() == 0) {
            DeviceGetRequest getRequest = new DeviceGetRequest(context);
            ContactDeviceInfo response = getRequest.fetch();
            if (!response.isState()) {
                syncTask.setState(false);
                syncTask.setMessage(response.getMessage());
                notifyResult(syncTask);//失败
                return;
            }
            ContactsBackupPrefs.setSid(response.getSid());
            ContactsBackupPrefs.setUpdateTime(response.getUpdateTime());
        }

        //获取通讯录的信息
        int sid = ContactsBackupPrefs.getSid();
        syncTask.setMode(sid);
        SnapshotCompareRequest compareRequest = new SnapshotCompareRequest(context);
        CloudCountResult snapshotResp = compareRequest.compareSnapshot(sid);
        if (!snapshotResp.isState()) {
            syncTask.setState(false);
            syncTask.setMessage(snapshotResp.getMessage());
            notifyResult(syncTask);
            return;
        }

        syncTask.setCounts(snapshotResp);
        if (PermissionStatus.isFirst()) {
            syncTask.setState(true);//如果是第一次需要初始化,彩初始化页面可以跳转
        }
        notifyResult(syncTask);
    }

    /**
     * Counts entries flagged deleted, modified or added as server, merged and conflict counts. The
     * checks are ordered, so an entry that is both deleted and modified counts only as deleted.
     * For example, 2 deleted, 3 modified and 1 added give a remote count of 6. Names come from
     * parsing each changed entry's JSON content; an entry with empty content, a blank name or
     * unparsable JSON adds no name but is still counted.
     */
    private void applyContactStats(ContactSyncTask syncTask, ContactManager manager,int sid, LongSparseArray<ContactBackupData> contactArray) {
        if (sid > 0) {
            int count = contactArray.size();
            int serverUpd = 0, mergedCount = 0, conflictCount = 0;
            List<String> conflictNames = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ContactBackupData item = contactArray.valueAt(i);
                if (item.isDeleted()) {
                    serverUpd++;
                } else if (item.isModified()) {
                    mergedCount++;
                } else if (item.isAdded()) {
                    conflictCount++;
                }

                try {
                    if (item.isDeleted() || item.isModified() || item.isAdded()) {
                        if (!TextUtils.isEmpty(item.getContent())) {
                            String name = ContactConverter.getDisplayName(ContactConverter.parseContact(
                                    new JSONObject(item.getContent()), false).getStructuredName(), "").trim();
                            if (!TextUtils.isEmpty(name)) {
                                conflictNames.add(name);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            //设置有变动的联系人名称
            syncTask.setMessages(conflictNames);

            //修改备份的信息
            syncTask.setServerCount(serverUpd);
            syncTask.setMergedCount(mergedCount);
            syncTask.setConflictCount(conflictCount);
            syncTask.setRemoteCount(serverUpd + mergedCount + conflictCount);
        }

        // The local count is set even when sid is not positive.
        int localCount = manager.getCount();
        syncTask.setLocalCount(localCount);
    }

    @Override
    public void onError(Exception e) {
        // Builds a fresh result with state false. A SecurityException attaches a default
        // ContactFlags, a locked database marks the result interrupted, and any other error
        // carries the generic fail message.
        ContactSyncTask syncTask=new ContactSyncTask();
        syncTask.setState(false);
        if (e instanceof SecurityException) {
            ContactFlags progressStat = new ContactFlags();
            syncTask.setProgress(progressStat);
        } else if (e instanceof SQLiteDatabaseLockedException) {
            syncTask.setInterrupted(true);
        } else {
            syncTask.setMessage(getFailMessage());
        }
        notifyResult(syncTask);
    }
}
