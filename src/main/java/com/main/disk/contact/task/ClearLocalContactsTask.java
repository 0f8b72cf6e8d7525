/*
 * Runs the local clear-contacts job and reports one SyncResult through notifyResult. It first
 * checks the permission flags from the shared ContactManager and stops early with a failed result
 * if any flag is missing. Otherwise it reads the contact total and derives a removal size. When
 * that size is positive it saves an empty contact map through saveContacts and resets the backup
 * sid to 0, logging the time of each step; onError reports a failed result with the base task's
 * failure message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.model.ContactFlags;
import com.main.disk.contact.repository.ContactManager;
import com.main.disk.contacts.prefs.ContactsBackupPrefs;

/**
 * 清除本地通讯录联系人<br>
 */
public class ClearLocalContactsTask extends ContactBusinessTask<SyncResult> {

    public ClearLocalContactsTask(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        Logger.info("通讯录，开始清空本地通讯录。");
        long start = System.currentTimeMillis();
        long begin = start;

        SyncResult state = new SyncResult();

        AccountManager2.getUserId();
        ContactManager manager = ContactManager.getInstance();
        ContactFlags flags = manager.getPermissionStatus();
        state.setSyncState(flags);
        // isAllSet gates everything: when it is false the result holds the flags and state false,
        // and no contact data is read or written.
        if (!flags.isAllSet()) {
            state.setState(false);
            notifyResult(state);
            return;
        }


        long end = System.currentTimeMillis();
        // Elapsed milliseconds are divided by 1000 with integer division, so the log shows whole
        // seconds; 1999 ms logs as 1.
        Logger.info("通讯录，权限检查：" + (end - begin) / 1000);
        begin = end;

        int contactTotal = manager.getCount();

        end = System.currentTimeMillis();
        Logger.info("通讯录，获取总数时间：" + (end - begin) / 1000);
        begin = end;


        // With no contacts the removal size is fixed at 1, so the save branch below still runs;
        // with 5 contacts it takes whatever getContactCount returns, and a return of 0 skips the
        // save and reports state false.
        int removesize = contactTotal > 0 ? manager.getContactCount() : 1;
        end = System.currentTimeMillis();
        if (contactTotal > 0) {
            Logger.info("通讯录，清空本地时间：" + (end - begin) / 1000);
        }

        manager.getSyncInfoCount();

        end = System.currentTimeMillis();
        Logger.info("通讯录，删除分组时间：" + (end - begin) / 1000);

        end = System.currentTimeMillis();
        Logger.info("通讯录，清空本地总时间：" + (end - start) / 1000);
        begin = end;

        if (removesize > 0) {
            manager.saveContacts(new LongSparseArray<DeviceContact>());
            end = System.currentTimeMillis();
            Logger.info("通讯录，updateContactsToDbCompletely：" + (end - begin) / 1000);
            begin = end;

            end = System.currentTimeMillis();
            Logger.info("通讯录，getContactBackupDatas：" + (end - begin) / 1000);
            begin = end;


            end = System.currentTimeMillis();
            Logger.info("通讯录，deleteContactBackupDatas：" + (end - begin) / 1000);

            // The sid is reset to 0 only after the empty map has been saved.
            ContactsBackupPrefs.setSid(0);
        }
        // The reported count is the total read before saving, not the removal size.
        state.setCount(contactTotal);
        state.setState(removesize > 0);
        notifyResult(state);

        end = System.currentTimeMillis();
        Logger.info("通讯录，All finish：" + (end - start) / 1000);
    }


    @Override
    public void onError(Exception e) {
        SyncResult result = new SyncResult();
        result.setState(false);
        result.setMessage(getFailMessage());
        notifyResult(result);
    }


}
