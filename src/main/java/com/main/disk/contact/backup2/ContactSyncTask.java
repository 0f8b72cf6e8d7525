/*
 * Runs a two-way contact sync. It checks permissions and upload throttling, snapshots device
 * contacts, pages down the cloud snapshot and uploads local backup changes. It then inserts the
 * cloud contacts on the device, maps their new device ids to cloud member ids, applies cloud
 * groups and uploads the change set. The upload either answers at once or returns a task id, which
 * is polled every second on an Rx computation thread until it reports status 2 or 3. A success on
 * either path ends in finishSync, and syncedCount gathers data lengths from every step for the
 * history record.
 */
package com.main.disk.contact.backup2;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.main.common.utils.AccountManager2;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.db.model.ContactBackupData;
import com.main.disk.contact.device.ContactGroup;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.model.ContactFlags;
import com.main.disk.contact.model.ContactStatusModel;
import com.main.disk.contact.model.ContactSyncResponse;
import com.main.disk.contact.model.ContactSyncStatus;
import com.main.disk.contact.model.ContactTaskStatusModel;
import com.main.disk.contact.model.ContactUploadParams;
import com.main.disk.contact.model.ContactUploadRequest;
import com.main.disk.contact.model.EmptyContactListModel;
import com.main.disk.contact.model.EmptyContactModel;
import com.main.disk.contact.repository.ContactManager;
import com.main.disk.contact.task.BatchTaskStatusRequest;
import com.main.disk.contact.task.HistoryAddRequest;
import com.main.disk.contact.task.SnapshotGetOneRequest;
import com.main.disk.contact.task.SyncResult;
import com.main.disk.contact.task.UploadDeviceApi;
import com.main.disk.contact.task.UploadModeRequest;
import com.main.disk.contact.task.UploadThrottleRequest;
import com.main.disk.contacts.prefs.ContactsBackupPrefs;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

public class ContactSyncTask extends ContactBaseTask {

    /**
     * Holds the polling subscription so that handleStepResult can stop it when the cloud task
     * ends.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Cloud sid as text; empty means none yet, and it is then taken from the first snapshot page.
     * It is parsed as an int for the throttle request, so it must be empty or numeric.
     */
    private String cursor;
    /**
     * Upload mode from the constructor's type argument; mode 4 makes getTaskType return 2, and any
     * other value returns 1.
     */
    private int syncMode;
    /**
     * Running total of data lengths; on the async path it is also updated from the polling thread.
     */
    private int syncedCount = 0;

    public ContactSyncTask(Context context, SyncListener listener, int type, String cursor,int syncType) {
        super(context, listener,syncType);
        this.cursor = cursor;
        this.syncMode=type;
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void execute() {
        reportStatus(0);
        reportProgress(0);

        ContactUploadRequest requestModel = new ContactUploadRequest();
        requestModel.setType(getTaskType());
        ContactUploadParams params = new ContactUploadParams();
        String userId = AccountManager2.getUserId();
        ContactManager manager = ContactManager.getInstance();
        ContactFlags permissionFlags = manager.getPermissionStatus();
        if (!permissionFlags.isAllSet()) {
            reportStatus(98);
            reportStatusWithResult(99, null);
            return;
        }

        // Paired with disableSyncFlag in finishSync.
        ContactUtils.enableSyncFlag(userId);//启动状态

        //第一步：上传流量检测请求
        UploadThrottleRequest throttleRequest = new UploadThrottleRequest(context,
                TextUtils.isEmpty(cursor) ? 0 : Integer.parseInt(cursor));
        EmptyContactModel emptyContactModel = throttleRequest.fetch();
        if (!emptyContactModel.isState()) {//上传流量超过限制
            reportStatusWithResult(99, emptyContactModel);//失败
            return;
        }

        reportProgress(2);
        //第二步：保存所有的联系人
        manager.saveAllContacts();
        reportProgress(5);
        //第三步：获取上传参数设置
        UploadModeRequest modeRequest = new UploadModeRequest(context);
        ContactStatusModel modeResult = modeRequest.fetch();
        if (!modeResult.isState()) {//获取上传参数失败
            reportStatusWithResult(99, modeResult);
            return;
        }

        params.setJsonOnly(modeResult.isRequestNormal());
        params.setAsync(modeResult.isResponseNormal());

        //第四步：获取所有修改
        LongSparseArray<ContactBackupData> localBackupData = manager.getBackupData(true);
        reportProgress(10);

        //第五步：获取服务器返回的联系人
        reportProgress(11);

        // Pages through the cloud snapshot. count is the offset passed to fetchOne, grows by each
        // page's size, and the loop ends when it reaches the count that the latest page reports.
        // Contacts over the list limit are dropped but still advance the offset, e.g. pages of 50
        // and 30 with a total of 80 stop after two requests.
        int count = 0;
        ArrayList<DeviceContact> mergedContacts = new ArrayList<>();
        ContactSyncResponse snapshotResult = new ContactSyncResponse();
        while (count < snapshotResult.getCount()) {
            SnapshotGetOneRequest snapshotRequest = new SnapshotGetOneRequest(context);
            snapshotResult = snapshotRequest.fetchOne(cursor, count);
            if (!snapshotResult.isState()) {
                reportStatusWithResult(99, snapshotResult);
                return;
            }
            // The first page sets the sid when none was given, so later pages and the final upload
            // use it.
            if (TextUtils.isEmpty(cursor)) {
                cursor = String.valueOf(snapshotResult.getSid());
            }
            ArrayList<DeviceContact> contacts = snapshotResult.getContacts();
            for (DeviceContact contact : contacts) {
                if (!ContactUtils.exceedsListLimit(contact)) {
                    mergedContacts.add(contact);
                }
            }
            count += contacts.size();
            syncedCount += snapshotResult.getDataLen();
        }

        //第六步 获取包含修改的原列表
        reportProgress(15);
        // Local changes are uploaded only when there are any; the batch result's count and its
        // data length both add to syncedCount.
        if (localBackupData.size() > 0) {
            SyncResult batchResult = executeRequest(localBackupData);
            reportProgress(17);
            if (!batchResult.isState()) {
                reportStatusWithResult(99, batchResult);
                return;
            }
            syncedCount += batchResult.getCount();
            syncedCount += batchResult.getDataLen();
        }
        int dirtyCount = manager.getCount();
        reportProgress(18);
        //第七步：记录本地删除的数量
        if (dirtyCount > 0) {
            manager.getContactCount();
            reportProgress(25);
            requestModel.setLocationDelete(dirtyCount);
        }
        //第八步 批量添加联系人
        ArrayList<Long> addedContacts = manager.insertContacts(mergedContacts);
        reportProgress(34);
        LongSparseArray<Long> addList = manager.mapContactIds(addedContacts);
        reportProgress(37);

        manager.saveAllContacts();
        reportProgress(42);
        LongSparseArray<ContactBackupData> addedBackupEntries = manager.getBackupData(true);
        reportProgress(46);

        // Pairs the i-th mapped id with the i-th merged contact by position, so both must keep the
        // same order. A mapped id gives that contact's backup entry its cloud member id and sets
        // its backup version to the device version. A null id adds the member id to a
        // comma-separated list, e.g. 12,15.
        LongSparseArray<ContactBackupData> refreshedBackupData = new LongSparseArray<>();
        StringBuilder delId = new StringBuilder();
        int succCount = 0;
        int numAlimits = addList.size();
        for (int i = 0; i < numAlimits; i++) {
            Long deviceId = addList.valueAt(i);
            DeviceContact webContact = mergedContacts.get(i);
            long mid = webContact.getMid();
            if (deviceId != null) {
                succCount++;
                ContactBackupData item = addedBackupEntries.get(deviceId);
                if (item != null) {
                    item.setMemberId(mid);
                    item.setBackupVersion(item.getDeviceVersion());
                    refreshedBackupData.put(item.getContactId(), item);
                }
            } else {
                if (delId.length() > 0) {
                    delId.append(",");
                }
                delId.append(mid + "");
            }
        }
        requestModel.setLocationAdd(succCount);

        //第九步 批量更新备份数据
        manager.saveBackupData(refreshedBackupData);
        if (!TextUtils.isEmpty(delId.toString())) {
            params.appendDelId(delId.toString());//添加失败的联系人ID
        }
        reportProgress(50);

        //第十步: 上传回来的id加入到上传参数中去
        int count1 = mergedContacts.size();
        for (int i = 0; i < count1; i++) {
            Long deviceId = addList.valueAt(i);
            if (deviceId != null) {
                params.putIdMapping(deviceId + "", mergedContacts.get(i).getMid() + "");
            }
        }

        reportProgress(55);
        //第十一步 处理返回的分组信息
        applyPendingChanges(snapshotResult, manager);

        reportProgress(70);
        manager.saveAllContacts();
        reportProgress(78);
        manager.getBackupData(true);
        reportProgress(85);
        manager.getBackupCount();
        reportProgress(90);

        //重新设置SID
        if (!TextUtils.isEmpty(cursor)) {
            params.setUploadType(syncMode);
            params.setSid(cursor);
        }

        // The size of the upload parameters is counted before they are sent.
        syncedCount += params.getByteSize();
        UploadDeviceApi uploadApi = new UploadDeviceApi(params, context);
        ContactSyncStatus submitResult = uploadApi.upload();
        if (!submitResult.isState()) {
            reportStatusWithResult(99, submitResult);//失败结果
            return;
        }

        // A server count of 0 is replaced with the number of cloud contacts received.
        if (submitResult.getCount() == 0) {
            submitResult.setCount(mergedContacts.size());//更新个数
        }

        //对于异步的请求操作，就需要订阅消息了
        if (TextUtils.isEmpty(submitResult.getTid())) {
            //同步上传，处理结果
            syncedCount += submitResult.getDataLen();
            reportProgress(97);
            finishSync(requestModel, params, manager, submitResult);
        } else {
            //异步上传，按秒轮询任务状态
            final ContactSyncTask self = this;

            // Emits at once and then every second; each tick fetches the task status on the
            // computation thread and hands it to handleStepResult. Stream errors go to onError,
            // and a Throwable that is not an Exception is wrapped in one.
            rx.Subscription subscription = rx.Observable.interval(0L, 1L, TimeUnit.SECONDS, Schedulers.computation())
                    .map(tick -> self.fetchCloudResult(submitResult, tick))
                    .subscribe(status -> self.handleStepResult(requestModel, params, manager, 90, status),
                            throwable -> self.onError(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable)));
            subscriptions.add(subscription);
        }

    }

    /**
     * The tick value is not used; every call queries the same task id.
     */
    private ContactTaskStatusModel fetchCloudResult(ContactSyncStatus submitResult, Long tick) {
        return new BatchTaskStatusRequest(context, submitResult.getTid()).fetch();//获取服务器返回的状态信息
    }

    /**
     * 处理异步上传任务的状态
     */
    private void handleStepResult(ContactUploadRequest requestModel, ContactUploadParams params, ContactManager manager, int offset, ContactTaskStatusModel statModel) {
        // Every poll adds its data length to the total. Status 2 finishes the sync and status 3
        // reports failure, and both stop polling. Any other status reports offset plus seven times
        // the task progress, e.g. offset 90 with progress 0.5 gives 90 + 3 = 93.
        int status = statModel.getStatus();
        syncedCount += statModel.getDataLen();
        if (status == 2 || status == 3) {
            if (status == 2) {
                //成功
                finishSync(requestModel, params, manager, statModel);
            } else {
                reportStatusWithResult(99, statModel);//失败返回信息
            }

            //取消订阅
            subscriptions.unsubscribe();
            subscriptions.clear();
        } else {
            reportStatus(offset + (int) (statModel.getProgress() * 7.0));
        }
    }

    /**
     * 服务器返回结果后，更新备份信息，添加备份同步记录
     */
    private void finishSync(ContactUploadRequest requestModel, ContactUploadParams params, ContactManager manager, ContactSyncStatus result) {
        // Fills the history record with the result count, the total syncedCount as network data,
        // and the number of ids that failed to insert on the device. If the history upload fails
        // it returns here, leaving the sid, update time and backup data unchanged.
        String userId = AccountManager2.getUserId();
        requestModel.setCount(result.getCount());
        requestModel.setNetwork(syncedCount);
        int delId = params.countDelIds();
        requestModel.setWebDelete(delId);

        HistoryAddRequest historyAddRequest = new HistoryAddRequest(requestModel, context);
        EmptyContactListModel historyResult = historyAddRequest.submitHistory();
        if (!historyResult.isState()) {
            reportStatusWithResult(99, historyResult);//失败
            return;
        }

        reportProgress(99);
        int groupCount = manager.getCount();
        result.setGroupCount(groupCount);
        // Storing a nonzero sid here lets a later ContactStatusTask skip fetching one.
        ContactsBackupPrefs.setSid(result.getSid());
        ContactsBackupPrefs.setUpdateTime(result.getUpdateTime());

        LongSparseArray<ContactBackupData> backupData = manager.getBackupData(true);
        manager.updateBackupData(backupData);
        manager.clearBackup();
        ContactUtils.disableSyncFlag(userId);
        reportProgress(100);

        reportStatusWithResult(100, result);
    }

    @Override
    public void onError(Exception e) {
        // A SecurityException reports 98 and then 99 with no result, as the permission check does;
        // other errors report 99 with a failed SyncResult carrying the generic message.
        if (e instanceof SecurityException) {
            reportStatus(98);//异常的执行状态
            reportStatusWithResult(99, null);//失败结果
        } else {
            reportStatusWithResult(99, new SyncResult(false, 0, getFailMessage()));
        }
    }

    /**
     * Each cloud group is resolved against local contacts before all of them are inserted in one
     * call; an empty group list skips the insert.
     */
    private void applyPendingChanges(ContactSyncResponse snapshotResult, ContactManager manager) {
        ArrayList<ContactGroup> syncInfos = snapshotResult.getGroups();
        manager.getSyncInfoCount();
        reportProgress(60);
        if (syncInfos.size() > 0) {
            for (ContactGroup syncInfo : syncInfos) {
                //关联本地联系人
                syncInfo.resolveContacts(manager);
            }
            //更新本地联系人状态
            manager.insertSyncInfos(syncInfos);
        }
    }

    @Override
    int getTaskType() {
        return syncMode==4 ? 2 : 1;
    }

}
