/*
 * Base for tasks run on the backup server's executor. run wraps execute, logs any exception when
 * contact backup logging is enabled, and hands the exception to onError. Subclasses report
 * progress and status through the SyncListener, tagged with the type given at construction. They
 * can send deleted contacts to the server through executeRequest, which serializes them with
 * buildContactsJson.
 */
package com.main.disk.contact.backup2;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.main.common.utils.log.ContactBackupLogHelper;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.db.model.ContactBackupData;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.repository.ContactManager;
import com.main.disk.contact.task.DeleteContactsRequest;
import com.main.disk.contact.task.SyncResult;
import com.oblefen.androidclient.R;

public abstract class ContactBaseTask implements Runnable {
    protected Context context;

    private SyncListener listener;
    private int type;
    /**
     * Last status reported; -1 until the first report.
     */
    protected int status = -1;


    public ContactBaseTask(Context context, SyncListener listener, int type) {
        this.context = context;
        this.listener = listener;

        this.type = type;
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            e.printStackTrace();
            ContactBackupLogHelper logHelper = ContactBackupLogHelper.create(context);
            if (logHelper.isLogEnabled()) {
                logHelper.addMessageWithThrowable("ContactBaseTask onRun Error", e).flush();
            }
            // onError runs on the same worker thread after logging. A subclass must still report
            // 99 or 100 there, or ContactBackupServer keeps its running flag set.
            onError(e);
        }
    }

    public abstract void execute();

    public abstract void onError(Exception e);

    abstract int getTaskType();

    protected String getFailMessage() {
        String message = "";
        if (context != null) {
            message = context.getString(R.string.contact_sync_opt_fail);
        }
        return message;
    }

    /**
     * 发送通知，将类别标记为子任务类型
     */
    protected void reportProgress(int progress) {
        listener.syncProgress(progress, type);
    }

    protected void reportStatus(int status) {
        this.status = status;
        // The sync type argument is always 0 here; the constructor's type travels as the operation
        // type.
        listener.syncStatus(0, status, null, type);
    }

    protected void reportStatusWithResult(int status, ContactBaseModel result) {
        this.status = status;
        listener.syncStatus(0, status, result, type);
    }

    protected SyncResult executeRequest(LongSparseArray<ContactBackupData> backupDatas) {
        DeleteContactsRequest request = new DeleteContactsRequest(context);
        String params = buildContactsJson(backupDatas);
        SyncResult result;
        // An empty array means nothing to delete. A success result with code 200 is returned
        // without any network request.
        if (TextUtils.equals(params, "[]")) {
            result = new SyncResult(true, 200, "");
        } else {
            result = request.uploadDelete(params);
        }
        return result;
    }

    protected String buildContactsJson(LongSparseArray<ContactBackupData> backupDatas) {
        if (backupDatas == null || backupDatas.size() == 0) {
            return "[]";
        }

        LongSparseArray<DeviceContact> deviceContacts = ContactManager.getInstance().getAllContacts();
        DeviceContact deviceContact;

        StringBuilder jsonArray = new StringBuilder();
        ContactBackupData backupData;
        jsonArray.append("[");
        int size = backupDatas.size();
        for (int i = 0; i < size; i++) {
            backupData = backupDatas.valueAt(i);
            if (backupData != null) {
                // Added entries already carry their JSON in content, which is copied as is; empty
                // content is skipped.
                if (backupData.isAdded()) {
                    if (!TextUtils.isEmpty(backupData.getContent())) {
                        jsonArray.append(backupData.getContent()).append(",");
                    }
                } else {
                    // Other entries are serialized from the current device contact with the same
                    // contact id, unless ContactUtils.exceedsListLimit excludes that contact.
                    deviceContact = deviceContacts.get(backupData.getContactId());
                    if (ContactUtils.exceedsListLimit(deviceContact)) {
                        continue;
                    }
                    jsonArray.append(ContactConverter.toJson(deviceContact)).append(",");
                }
            }
        }

        // Removes the trailing comma: two entries build "[a,b," and end as "[a,b]". When nothing
        // was appended the builder holds only "[", so the result is "[]" and executeRequest sends
        // nothing.
        if (jsonArray.length() > 1) {
            jsonArray.deleteCharAt(jsonArray.length() - 1);
        }
        jsonArray.append("]");
        return jsonArray.toString();
    }
}
