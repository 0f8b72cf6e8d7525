/*
 * Deletes a chosen set of contacts. It checks contact permissions, sends the matching backup
 * records to the server as a delete request, and on success removes the contacts from the device
 * through ContactManager. Status 0 marks the start, 98 a permission problem, 99 failure and 100
 * success. For ContactBackupServer, 99 and 100 end the run.
 */
package com.main.disk.contact.backup2;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.db.model.ContactBackupData;
import com.main.disk.contact.repository.ContactManager;
import com.main.disk.contact.task.SyncResult;

import java.util.ArrayList;

public class DeleteContactsTask extends ContactBaseTask {

    private ArrayList<Long> contactIds;

    public DeleteContactsTask(Context context, SyncListener listener,
                              ArrayList<Long> contactIds, int type) {
        super(context, listener, type);
        this.contactIds = contactIds;
    }

    @Override
    public void execute() {
        reportStatus(0);
        ContactManager manager = ContactManager.getInstance();

        if (!manager.getPermissionStatus().isAllSet()) {
            reportStatus(98);
            reportStatusWithResult(99, null);
            return;
        }

        LongSparseArray<ContactBackupData> backupDatas = manager.getBackupData(true);
        LongSparseArray<ContactBackupData> datas = new LongSparseArray<>();

        for (Long id : contactIds) {
            // Ids without backup data are stored with a null value, which buildContactsJson skips.
            // A null id throws on unboxing, and run routes that exception to onError.
            datas.put(id, backupDatas.get(id));
        }

        SyncResult result = executeRequest(datas);
        if (!result.isState()) {
            reportStatusWithResult(99, result);
            return;
        }

        // Local removal happens only after the server accepted the delete, so a failed request
        // leaves device contacts in place.
        manager.removeContacts(contactIds);
        reportStatus(100);
    }

    @Override
    public void onError(Exception e) {
        // Sends the same 98-then-99 pair as the permission check in execute.
        if (e instanceof SecurityException) {
            reportStatus(98);
            reportStatusWithResult(99, null);
        } else {
            reportStatusWithResult(99, new SyncResult(false, 0, getFailMessage()));
        }
    }

    @Override
    int getTaskType() {
        return 0;
    }
}
