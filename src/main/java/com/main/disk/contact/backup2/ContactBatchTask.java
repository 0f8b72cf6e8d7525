/*
 * Runs a batch contact job once every contact permission flag is set. It snapshots device
 * contacts, inserts the request's contacts, clears recycled entries by the request's keyword, then
 * writes a history record. Progress moves through 0, 20, 40, 90, 95 and 100. Each failed check or
 * request reports status 99 with its result and returns, so a stage runs only after the earlier
 * ones succeed.
 */
package com.main.disk.contact.backup2;

import android.content.Context;

import com.main.common.utils.AccountManager2;
import com.main.disk.contact.model.ContactFlags;
import com.main.disk.contact.model.ContactSearchModel;
import com.main.disk.contact.model.EmptyContactListModel;
import com.main.disk.contact.model.ContactUploadRequest;
import com.main.disk.contact.repository.ContactManager;
import com.main.disk.contact.task.HistoryAddRequest;
import com.main.disk.contact.task.RecycleClearTask;
import com.main.disk.contact.task.SyncResult;

public class ContactBatchTask extends ContactSyncTask2 {
    /**
     * Gives the contacts to insert, the keyword for the recycle clear and the starting data
     * length; execute reads it at several steps, so it must be non-null.
     */
    ContactSearchModel request;

    public ContactBatchTask(Context context, SyncListener callback, int who, int type, ContactSearchModel request) {
        super(context, callback, who, type);
        this.request = request;
    }

    @Override
    public void execute() {
        reportStatus(0);
        reportProgress(0);
        // Running data length: the request's value plus the clear result's length, sent as the
        // history record's network value, e.g. 300 + 120 = 420.
        int dataLen = request.getDataLen();

        AccountManager2.getUserId();
        ContactManager manager = ContactManager.getInstance();
        ContactFlags permissionFlags = manager.getPermissionStatus();
        // Without every flag it reports status 98 and then 99 with no result, before any contact
        // is saved or inserted.
        if (!permissionFlags.isAllSet()) {
            reportStatus(98);
            reportStatusWithResult(99, null);
            return;
        }
        reportProgress(20);
        manager.saveAllContacts();
        reportProgress(40);

        manager.insertContacts(request.getContacts());
        reportProgress(90);

        RecycleClearTask clearTask = new RecycleClearTask(context);
        SyncResult perfResult = clearTask.clearByIds(request.getKeyword());
        if (!perfResult.isState()) {
            reportStatusWithResult(99, perfResult);
            return;
        }
        dataLen += perfResult.getDataLen();
        reportProgress(95);

        //添加操作记录
        ContactUploadRequest requestModel = new ContactUploadRequest();
        requestModel.setType(getTaskType());
        requestModel.setCount(request.getContacts().size());//本地的数量
        requestModel.setNetwork(dataLen);//网络的数据

        HistoryAddRequest historyAddRequest = new HistoryAddRequest(requestModel, context);
        EmptyContactListModel historyResult = historyAddRequest.submitHistory();
        if (!historyResult.isState()) {//上传记录失败
            reportStatusWithResult(99, historyResult);
            return;
        }

        reportProgress(100);
        reportStatusWithResult(100, null);//代表所有的上传进度完成
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);//交给父类处理
    }

    @Override
    int getTaskType() {
        return 3;
    }
}
