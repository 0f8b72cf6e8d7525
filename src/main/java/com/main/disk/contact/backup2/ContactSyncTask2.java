/*
 * Runs one contact backup pass between the device address book and a cloud snapshot, and reports
 * progress and status through the base task's report methods. execute checks permissions and the
 * upload mode, then branches on syncType: 2 uploads local data after a size limit check, 1 pages
 * the cloud snapshot and merges it into the device through doMerge, and any other value pages the
 * snapshot, applies the cloud diff through applyYunDiff, removes duplicate local contacts and
 * builds the upload payload. After the upload, finishUpload runs either at once or after polling
 * the server task id every second. It writes server id mappings back, uploads group JSON, records
 * a history entry and stores the new sid. syncDataLen collects byte counts from each request and
 * is sent with the history record.
 */
package com.main.disk.contact.backup2;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.log.ContactBackupLogHelper;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.db.model.ContactBackupData;
import com.main.disk.contact.device.ContactGroup;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.model.CloudCountResult;
import com.main.disk.contact.model.ContactLimitModel;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.ContactMemberDiff;
import com.main.disk.contact.model.ContactRequest;
import com.main.disk.contact.model.ContactStatusModel;
import com.main.disk.contact.model.ContactSyncInfo;
import com.main.disk.contact.model.ContactSyncResponse;
import com.main.disk.contact.model.ContactSyncStatus;
import com.main.disk.contact.model.ContactTaskStatusModel;
import com.main.disk.contact.model.ContactUploadParams;
import com.main.disk.contact.model.ContactUploadRequest;
import com.main.disk.contact.model.EmptyContactListModel;
import com.main.disk.contact.model.EmptyContactModel;
import com.main.disk.contact.model.GroupInfoParams;
import com.main.disk.contact.model.MergedCountResult;
import com.main.disk.contact.repository.ContactManager;
import com.main.disk.contact.task.BatchTaskStatusRequest;
import com.main.disk.contact.task.ContactMergeSnapshotApi;
import com.main.disk.contact.task.HistoryAddRequest;
import com.main.disk.contact.task.SnapshotCompareRequest;
import com.main.disk.contact.task.SnapshotDiffRequest;
import com.main.disk.contact.task.SnapshotGetOneRequest;
import com.main.disk.contact.task.SnapshotMergeListRequest;
import com.main.disk.contact.task.SyncResult;
import com.main.disk.contact.task.UploadDeviceApi;
import com.main.disk.contact.task.UploadGroupApi;
import com.main.disk.contact.task.UploadLimitRequest;
import com.main.disk.contact.task.UploadModeRequest;
import com.main.disk.contact.task.UploadThrottleRequest;
import com.main.disk.contacts.prefs.ContactsBackupPrefs;
import com.main.disk.contacts.settings.ContactsBackupSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactSyncTask2 extends ContactBaseTask {

    /**
     * Chooses the branch in execute and in buildUploadData: 2 means a local-only upload, 1 a merge
     * with the cloud snapshot, and any other value the default diff-based sync.
     */
    private int syncType;
    /**
     * Passed to UploadThrottleRequest in the merge and default branches; it stays 0 when the
     * shorter constructors are used.
     */
    private int mergeSourceId;
    /**
     * Reported as the web delete count only when syncType is 2; it stays 0 unless the six-argument
     * constructor is used.
     */
    private int uploadCount;

    /**
     * Holds the one-second polling subscription so that handleUploadResult can stop it once the
     * server task reaches a final status.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Leaves mergeSourceId and uploadCount at 0.
     */
    public ContactSyncTask2(Context context, SyncListener listener, int syncType, int taskType) {
        super(context, listener, taskType);
        this.syncType = syncType;
    }

    public ContactSyncTask2(Context context, SyncListener listener, int syncType, int taskType, int mergeSourceId) {
        super(context, listener, taskType);
        this.syncType = syncType;
        this.mergeSourceId = mergeSourceId;
    }

    public ContactSyncTask2(Context context, SyncListener listener, int syncType, int taskType, int mergeSourceId, int uploadCount) {
        super(context, listener, taskType);
        this.syncType = syncType;
        this.mergeSourceId = mergeSourceId;
        this.uploadCount = uploadCount;
    }


    /**
     * Running total of bytes exchanged during this run, built from each response's getDataLen plus
     * the upload payload and group JSON sizes; finishUpload passes it to the history request as
     * the network figure.
     */
    private int syncDataLen = 0;

    @Override
    public void execute() {
        // Status 0 and progress 0 mark the start, and the cloud list from an earlier run is
        // cleared before a new one is built.
        reportStatus(0);
        reportProgress(0);
        ContactsBackupSettings.getInstance().clearCloudList();

        ContactUploadParams uploadParams = new ContactUploadParams();
        uploadParams.setUploadType(syncType);

        ContactUploadRequest request = new ContactUploadRequest();
        request.setType(getTaskType());
        final String userId = AccountManager2.getUserId();
        ContactManager manager = ContactManager.getInstance();
        // Without every permission the task reports status 98 and then 99 with a null result,
        // which is the same pair onError sends for a SecurityException.
        if (!manager.getPermissionStatus().isAllSet()) {
            reportStatus(98);
            reportStatusWithResult(99, null);
            return;
        }
        // The sync flag is raised before any work and is lowered only at the end of finishUpload
        // when local and cloud counts match, so a run that fails part way leaves it raised.
        ContactUtils.enableSyncFlag(userId);
        manager.resetDirtyFlags();
        reportProgress(3);
        ContactBackupLogHelper helper = ContactBackupLogHelper.create(context);
        if (helper.isLogEnabled()) {
            LongSparseArray<ContactBackupData> dataSparseArray = manager.getBackupData(true, false);
            helper.addMessage("UploadSyncData---begin----syncType：" + syncType).addMessage(dataSparseArray.toString()).addNewLine().flush();
        }

        // The server decides the transfer mode: jsonOnly follows whether the request side is
        // normal and async follows whether the response side is normal.
        ContactStatusModel status = new UploadModeRequest(context).fetch();
        if (!status.isState()) {
            reportStatusWithResult(99, status);
            return;
        }
        uploadParams.setJsonOnly(status.isRequestNormal());
        uploadParams.setAsync(status.isResponseNormal());

        int start = 0;
        if (syncType == 2) {
            Logger.debug("syncType:local");
            LongSparseArray<ContactBackupData> dataSparseArray = manager.getBackupData(true, false);
            reportProgress(30);
            ContactLimitModel contactLimitModel = new UploadLimitRequest(context).fetch();
            // The limit applies only when the limit request itself succeeded; if that request
            // fails, the upload goes ahead. Example: a limit of 2000 with 2001 local entries ends
            // the task with the server's message.
            if (contactLimitModel.isState() && dataSparseArray.size() > contactLimitModel.getLimit()) {
                reportStatusWithResult(99, new ContactRequest(contactLimitModel.getMessage()));
                return;
            }
            // isEmpty is passed as true, but with syncType 2 buildUploadData ignores it and sends
            // only the entries that are not flagged as added.
            buildUploadData(true, dataSparseArray, uploadParams, request, manager);

        } else if (syncType == 1) {
            Logger.debug("syncType:merge");
            // A failed throttle check ends the task before any snapshot paging starts.
            EmptyContactModel throttle = new UploadThrottleRequest(context, mergeSourceId).fetch();
            if (!throttle.isState()) {
                reportStatusWithResult(99, throttle);
                return;
            }
            ArrayList<DeviceContact> yunContacts = new ArrayList<>();
            ArrayList<ContactLocalModel> beyondList = new ArrayList<>();
            ContactSyncResponse response = new ContactSyncResponse();
            // Pages through the snapshot until start reaches the count reported by the most recent
            // page, so the loop runs at all only if a freshly built ContactSyncResponse reports a
            // count above 0.
            while (start < response.getCount()) {
                response = new SnapshotGetOneRequest(context).fetchOne("", start);
                if (!response.isState()) {
                    reportStatusWithResult(99, response);
                    return;
                }
                ArrayList<DeviceContact> contacts = response.getContacts();
                for (DeviceContact contact : contacts) {
                    // Contacts over the list limit are not merged; they are turned into local
                    // models and kept in the cloud list instead.
                    if (ContactUtils.exceedsListLimit(contact)) {
                        beyondList.add(ContactUtils.toLocalModel(contact));
                    } else {
                        yunContacts.add(contact);
                    }
                }
                // The next page starts after the contacts just received, so the page size is set
                // by the server.
                start += contacts.size();
                syncDataLen += response.getDataLen();
            }
            if (helper.isLogEnabled()) {
                helper.addMessage("GetSnapSync---yunContacts：" + yunContacts)
                        .addMessage("GetSnapSync---beyondList：" + beyondList)
                        .addNewLine().flush();
            }
            // Stores the over-limit contacts in the settings list that execute cleared at the
            // start.
            ContactsBackupSettings.getInstance().setCloudList(beyondList);
            // The last page's response object is reused as the carrier, and its contact list is
            // replaced with the accumulated mergeable contacts from every page before doMerge
            // reads it.
            response.getContacts().clear();
            response.getContacts().addAll(yunContacts);

            reportProgress(10);
            doMerge(manager, response, uploadParams, request);
            // doMerge sets verified only after it has already reported the limit failure, so
            // execute must return here and not upload.
            if (uploadParams.isVerified()) {
                return;
            }
        } else {
            Logger.debug("syncType:default");
            reportStatus(1);
            EmptyContactModel throttle = new UploadThrottleRequest(context, mergeSourceId).fetch();
            if (!throttle.isState()) {
                reportStatusWithResult(99, throttle);
                return;
            }
            ArrayList<ContactLocalModel> list = new ArrayList<>();
            ContactSyncResponse response = new ContactSyncResponse();
            // The paging loop works like the merge branch, but only the over-limit contacts are
            // kept; the others are fetched only for their byte count.
            while (start < response.getCount()) {
                response = new SnapshotGetOneRequest(context).fetchOne("", start);
                if (!response.isState()) {
                    reportStatusWithResult(99, response);
                    return;
                }
                ArrayList<DeviceContact> contacts = response.getContacts();
                for (DeviceContact contact : contacts) {
                    if (ContactUtils.exceedsListLimit(contact)) {
                        list.add(ContactUtils.toLocalModel(contact));
                    }
                }
                start += contacts.size();
                syncDataLen += response.getDataLen();
            }
            ContactsBackupSettings.getInstance().setCloudList(list);
            // The sid stored by a previous successful finishUpload; a value of 0 or less skips the
            // diff step below.
            int sid = ContactsBackupPrefs.getSid();
            reportProgress(5);
            CloudCountResult result = new SnapshotCompareRequest(context).compareSnapshot(sid);
            if (!result.isState()) {
                reportStatusWithResult(99, result);
                return;
            }
            syncDataLen += result.getDataLen();
            // An empty cloud snapshot makes buildUploadData send every local entry as an add
            // instead of sorting entries into adds, updates and deletes.
            boolean isEmpty = result.getCount() == 0;
            reportProgress(6);
            MergedCountResult mergedCountResult = new SnapshotMergeListRequest(context).fetch();
            if (!mergedCountResult.isState()) {
                reportStatusWithResult(99, mergedCountResult);
                return;
            }
            syncDataLen += mergedCountResult.getDataLen();
            // The merge snapshot result is only logged and counted towards syncDataLen; nothing
            // else in this branch uses it.
            MergedCountResult snapshot = new ContactMergeSnapshotApi(context).requestSnapshot();
            if (!snapshot.isState()) {
                reportStatusWithResult(99, snapshot);
                return;
            }
            if (helper.isLogEnabled()) {
                helper.addMessage("contactMergeModel---merged：" + snapshot.getMerged()).addNewLine().flush();
            }
            syncDataLen += snapshot.getDataLen();

            // The cloud diff is fetched and applied to the device only when the cloud holds
            // contacts and a previous sid exists, using the stored update time as the baseline.
            if (!isEmpty && sid > 0) {
                ContactMemberDiff memberDiff = new SnapshotDiffRequest(context).fetchDiff(sid, ContactsBackupPrefs.getUpdateTime());
                if (!memberDiff.isState()) {
                    reportStatusWithResult(99, memberDiff);
                    return;
                }
                syncDataLen += memberDiff.getDataLen();
                reportProgress(8);
                applyYunDiff(memberDiff, manager, uploadParams, request);
                reportProgress(45);
            }
            // Backup data is read again so that it reflects the contacts applyYunDiff just added,
            // updated or deleted.
            LongSparseArray<ContactBackupData> dataSparseArray = manager.getBackupData(true, false);
            manager.updateBackupData(dataSparseArray);

            ContactLimitModel contactLimitModel = new UploadLimitRequest(context).fetch();
            if (contactLimitModel.isState() && dataSparseArray.size() > contactLimitModel.getLimit()) {
                reportStatusWithResult(99, new ContactRequest(contactLimitModel.getMessage()));
                return;
            }
            // Removes duplicates by long hash: the first entry seen for a hash is kept and each
            // later one is queued for deletion. Example: three contacts sharing hash H keep the
            // first and delete the other two. Entries with an empty hash are neither kept nor
            // deleted.
            Map<String, ContactBackupData> dataMap = new HashMap<>();
            ArrayList<Long> longList = new ArrayList<>();
            for (int i = 0; i < dataSparseArray.size(); i++) {
                ContactBackupData backupData = dataSparseArray.valueAt(i);
                String mergeHash = backupData.getLongHash();
                Logger.debug("mergeHash：" + mergeHash);
                if (TextUtils.isEmpty(mergeHash)) {
                    continue;
                }
                if (!dataMap.containsKey(mergeHash)) {
                    dataMap.put(mergeHash, backupData);
                } else {
                    longList.add(backupData.getContactId());
                }
            }
            Logger.debug("longListSize：" + longList.size());
            if (helper.isLogEnabled()) {
                helper.addMessage("dataMapCount：" + dataMap.size())
                        .addMessage("dataMap：" + dataMap.toString())
                        .addMessage("longListSize：" + longList.size())
                        .addMessage("longList：" + longList.toString())
                        .addNewLine().flush();
            }
            // Deleting the duplicates changes the device, so the dirty flags are reset and the
            // backup data is read again before the payload is built from it.
            manager.removeContacts(longList);
            manager.resetDirtyFlags();
            dataSparseArray = manager.getBackupData(true);
            reportProgress(50);
            buildUploadData(isEmpty, dataSparseArray, uploadParams, request, manager);
        }
        reportProgress(60);
        reportStatus(2);
        // The payload size is counted before the upload, because the upload call may fail and
        // return early.
        syncDataLen += uploadParams.getByteSize();
        ContactSyncStatus status2 = new UploadDeviceApi(uploadParams, context).upload();
        if (!status2.isState()) {
            reportStatusWithResult(99, status2);
            return;
        }
        // An empty task id means the server finished the upload in this response, so the pass ends
        // straight away; otherwise the server's batch task is polled.
        if (TextUtils.isEmpty(status2.getTid())) {
            syncDataLen += status2.getDataLen();
            reportProgress(70);
            finishUpload(request, manager, status2);
        } else {
            // Poll the server task status once a second until it finishes
            final Subscription subscribe = Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.computation())
                    .map(id -> fetchCloudResult(status2, id))
                    .subscribe(result -> handleUploadResult(request, manager, 60, result),
                            throwable -> onError(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable)));
            // interval emits first at time 0 and then once a second, each tick making a blocking
            // status request on the computation scheduler, until handleUploadResult unsubscribes
            // the group or an error ends the stream through onError.
            subscriptions.add(subscribe);
        }
    }

    /**
     * The tick number is ignored; every call asks about the same task id from the upload response.
     */
    private ContactTaskStatusModel fetchCloudResult(ContactSyncStatus status2, Long id) {
        return new BatchTaskStatusRequest(context, status2.getTid()).fetch();
    }

    /**
     * Status 2 finishes the pass, status 3 reports failure, and any other status reports progress
     * as base plus ten times the fractional progress. Example: base 60 and progress 0.5 give 65.
     */
    private void handleUploadResult(ContactUploadRequest request, ContactManager manager, int base, ContactTaskStatusModel result) {
        final int status = result.getStatus();
        syncDataLen += result.getDataLen();
        if (status == 2 || status == 3) {
            if (status == 2) {
                finishUpload(request, manager, result);
            } else {
                reportStatusWithResult(99, result);
            }
            // Unsubscribing the composite stops the interval, so no more status requests are made
            // after a final status.
            subscriptions.unsubscribe();
            subscriptions.clear();
        } else {
            reportStatus(base + (int) (result.getProgress() * 10.0));
        }
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof SecurityException) { //没权限
            reportStatus(98);
            reportStatusWithResult(99, null);
        } else {
            // Any other failure is reported as an unsuccessful SyncResult with count 0 and the
            // base task's failure message.
            reportStatusWithResult(99, new SyncResult(false, 0, getFailMessage()));
        }
    }

    /**
     * Matches local backup entries against cloud contacts by hash and records server member ids
     * for the matches. It inserts the unmatched cloud contacts into the device and queues server
     * deletes, then sets the remaining local entries as add data and merges the cloud groups into
     * the local group table.
     */
    private void doMerge(ContactManager manager, ContactSyncResponse data, ContactUploadParams uploadParams, ContactUploadRequest request) {
        reportProgress(10);
        LongSparseArray<ContactBackupData> dataSparseArray = manager.getBackupData(true);
        reportProgress(15);
        ContactBackupLogHelper helper = ContactBackupLogHelper.create(context);
        if (helper.isLogEnabled()) {
            helper.addMessage("doMerge----localContacts：").addMessage(dataSparseArray.toString()).addNewLine().flush();
        }
        ArrayList<Long> deleteContacts = new ArrayList<>();
        Map<String, ContactBackupData> deleteContact = new HashMap<>();
        // Entries flagged as added are taken out of the working set, and their hashes are kept so
        // that cloud contacts with the same hash can be deleted on the server further down.
        for (int i = 0, length = dataSparseArray.size(); i < length; i++) {
            ContactBackupData backupData = dataSparseArray.valueAt(i);
            if (backupData != null && backupData.isAdded()) {
                deleteContacts.add(backupData.getContactId());
                deleteContact.put(backupData.getLongHash(), backupData);
            }
        }
        if (helper.isLogEnabled()) {
            helper.addMessage("doMerge----deleteContact：").addMessage(deleteContact.toString()).addNewLine().flush();
        }
        if (!deleteContacts.isEmpty()) {
            for (Long deleteContact2 : deleteContacts) {
                dataSparseArray.remove(deleteContact2);
            }
        }
        // The limit is checked after the flagged entries are removed; on failure verified is set
        // so execute knows the failure was already reported.
        ContactLimitModel contactLimitModel = new UploadLimitRequest(context).fetch();
        if (contactLimitModel.isState() && dataSparseArray.size() > contactLimitModel.getLimit()) {
            reportStatusWithResult(99, new ContactRequest(contactLimitModel.getMessage()));
            uploadParams.setVerified(true);
            return;
        }
        final ArrayList<DeviceContact> yunContacts = data.getContacts();
        if (yunContacts.size() > 0) {
            Map<String, ArrayList<Long>> mergeContactId = new HashMap<>();
            LongSparseArray<ContactBackupData> updateAddHashContacts = new LongSparseArray<>();
            //将本地通讯录分组
            for (int i = 0, length = dataSparseArray.size(); i < length; i++) {
                ContactBackupData backupData = dataSparseArray.valueAt(i);
                if (backupData != null && !TextUtils.isEmpty(backupData.getLongHash())) {
                    // Entries sharing a hash share one id list, so each cloud contact with that
                    // hash can claim at most one local contact.
                    ArrayList<Long> idList = mergeContactId.get(backupData.getLongHash());
                    if (idList == null) {
                        idList = new ArrayList<>();
                    }
                    idList.add(backupData.getContactId());
                    mergeContactId.put(backupData.getLongHash(), idList);
                }
            }
            reportProgress(16);
            ArrayList<DeviceContact> yunTemp = new ArrayList<>();
            ArrayList<Long> temp;
            ContactBackupData backupData;
            for (int i = 0, len = yunContacts.size(); i < len; i++) {
                DeviceContact deviceContact = yunContacts.get(i);
                // Each matching cloud contact takes the first unclaimed local id for its hash,
                // gets its member id and leaves the working set, so it is not uploaded as new.
                // Example: two local contacts and three cloud contacts with hash H pair the first
                // two; the third finds an empty list, stays in yunContacts and may be inserted on
                // the device later.
                if (mergeContactId.containsKey(deviceContact.getHash())) {
                    temp = mergeContactId.get(deviceContact.getHash());
                    if (temp.isEmpty()) {
                        continue;
                    }
                    long contactId = temp.remove(0);
                    backupData = dataSparseArray.get(contactId);
                    backupData.setMemberId(deviceContact.getMid());
                    updateAddHashContacts.put(backupData.getContactId(), backupData);
                    yunTemp.add(deviceContact);
                    dataSparseArray.delete(contactId);
                }
            }
            reportProgress(17);
            if (helper.isLogEnabled()) {
                helper.addMessage("doMerge----yunTemp：").addMessage(yunTemp.toString()).addNewLine().flush();
            }
            if (yunTemp.size() > 0) {
                // Paired cloud contacts are dropped so they are neither deleted on the server nor
                // inserted on the device.
                yunContacts.removeAll(yunTemp);
                yunTemp.clear();
            }
            StringBuilder delMidBuilder = new StringBuilder();
            int webDeletes = 0;
            Iterator<DeviceContact> iterator = yunContacts.iterator();
            DeviceContact next;
            // Remaining cloud contacts whose hash matches a flagged local entry are queued for
            // server deletion by member id and removed from the insert list; webDeletes counts
            // them for the history record.
            while (iterator.hasNext()) {
                next = iterator.next();
                if (deleteContact.get(next.getHash()) != null) {
                    webDeletes++;
                    if (delMidBuilder.length() > 0) {
                        delMidBuilder.append(",");
                    }
                    delMidBuilder.append(next.getMid());
                    iterator.remove();
                }
            }
            uploadParams.appendDelId(delMidBuilder.toString());
            request.setWebDelete(webDeletes);
            if (helper.isLogEnabled()) {
                helper.addMessage("doMerge----deleteDataBuilder：" + delMidBuilder.toString()).addNewLine().flush();
            }
            if (updateAddHashContacts.size() > 0) {
                for (int i = 0, size = updateAddHashContacts.size(); i < size; i++) {
                    backupData = updateAddHashContacts.valueAt(i);
                    // Records the local contact id to member id pairs as strings in the upload
                    // parameters.
                    uploadParams.putIdMapping(backupData.getContactId() + "", backupData.getMemberId() + "");
                }
                manager.saveBackupData(updateAddHashContacts);
                reportProgress(19);
            }
            //至上而下为map和list副本释放空间
            mergeContactId.clear();
            updateAddHashContacts.clear();

            if (!yunContacts.isEmpty()) {
                // Cloud contacts that are still unmatched are written to the device, with progress
                // running from 20 to 50.
                int addLocal = addContactsToLocal(manager, yunContacts, uploadParams, 20, 50);
                request.setLocationAdd(addLocal);
                if (helper.isLogEnabled()) {
                    helper.addMessage("doMerge----addLocalCount：" + addLocal).addNewLine().flush();
                }
                manager.saveAllContacts();
            }
            reportProgress(52);
        }
        //将相应更改的联系人放置到上传实体类中
        String addData = buildContactsJson(dataSparseArray);
        uploadParams.setAddData(addData);
        if (helper.isLogEnabled()) {
            helper.addMessage("doMerge----addData：" + addData).addNewLine().flush();
        }
        request.setWebAdd(dataSparseArray.size());

        dataSparseArray.clear();
        reportProgress(53);

        //处理分组信息
        ArrayList<ContactGroup> yunInfos = data.getGroups();
        // Cloud groups first resolve their member contacts against the device, and then are merged
        // with the local groups by name.
        if (!yunInfos.isEmpty()) {
            for (ContactGroup yunInfo : yunInfos) {
                yunInfo.resolveContacts(manager);
            }
            reportProgress(54);
            //获得本地分组信息
            LongSparseArray<ContactGroup> localInfos = manager.getServerSyncInfos();
            reportProgress(56);
            if (localInfos != null && localInfos.size() > 0) {
                // Builds a name to id index of the local groups; if two local groups share a name,
                // the one read last wins.
                Map<String, Long> localInfoNameId = new HashMap<>();
                for (int i = 0, len = localInfos.size(); i < len; i++) {
                    ContactGroup group = localInfos.valueAt(i);
                    localInfoNameId.put(group.getName(), group.getId());
                }
                final ArrayList<Long> temp = new ArrayList<>();
                final ArrayList<ContactGroup> contactGroups = new ArrayList<>();
                for (ContactGroup yunInfo : yunInfos) {
                    // A cloud group with a matching local name and at least one contact adds its
                    // contact ids to the local group, and the old local row is deleted and written
                    // again; a matching group with no contacts leaves the local group unchanged.
                    // Groups with new names are inserted as they are.
                    if (localInfoNameId.containsKey(yunInfo.getName())) {
                        if (yunInfo.getContactCount() > 0) {
                            final ContactGroup local =
                                    localInfos.get(localInfoNameId.get(yunInfo.getName())
                                            .longValue());
                            local.addContactIds(yunInfo.getContactIds());
                            contactGroups.add(local);
                            temp.add(local.getId());
                        }
                    } else {
                        contactGroups.add(yunInfo);
                    }
                }
                if (!temp.isEmpty()) {
                    //删除本地原分组
                    manager.removeSyncInfos(temp);
                    reportProgress(58);
                }
                //保存新分组群信息
                if (!contactGroups.isEmpty()) {
                    manager.insertSyncInfos(contactGroups);
                }
            } else {
                manager.insertSyncInfos(yunInfos);
            }
        }
        reportProgress(60);
    }

    /**
     * Inserts cloud contacts into the device and links each one to its new local id. Contacts that
     * got a local id get a member id and a backup version equal to the device version, so they
     * count as synced. Contacts that did not are queued for server deletion. Returns how many got
     * a local id.
     */
    private int addContactsToLocal(ContactManager manager, ArrayList<DeviceContact> yunSet, ContactUploadParams uploadParams, int start, int end) {
        ArrayList<Long> localContactIds = manager.insertContacts(yunSet);
        float total = end - start;
        // These calls pass absolute values, not offsets from start. Example: start 20 and end 50
        // give total 30 and report 6, 3, 6, 6 and 3 before reporting 50.
        reportProgress((int) (total * 0.2f));
        LongSparseArray<Long> localMap = manager.mapContactIds(localContactIds);
        reportProgress((int) (total * 0.1f));
        //将结果进行保存----保存本地通讯录变化到本地
        manager.saveAllContacts();
        reportProgress((int) (total * 0.2f));
        //更新备份信息----把相关联系人变动信息进行保存
        LongSparseArray<ContactBackupData> updateData = manager.getBackupData(true);
        reportProgress((int) (total * 0.2f));
        LongSparseArray<ContactBackupData> updateResult = new LongSparseArray<>();
        StringBuilder delMidBuilder = new StringBuilder();
        ContactBackupData backupData;
        Long localId;
        long mid;
        int count = 0;
        // Pairs by position: the i-th value in localMap is taken to be the local id of the i-th
        // cloud contact.
        for (int i = 0, size = yunSet.size(); i < size; i++) {
            localId = localMap.valueAt(i);
            mid = yunSet.get(i).getMid();
            if (localId != null) {
                count++;
                backupData = updateData.get(localId.longValue());
                if (backupData != null) {
                    backupData.setMemberId(mid);
                    backupData.setBackupVersion(backupData.getDeviceVersion());
                    updateResult.put(backupData.getContactId(), backupData);
                }
                uploadParams.putIdMapping(localId + "", mid + "");
            } else {
                if (delMidBuilder.length() > 0) {
                    delMidBuilder.append(",");
                }
                delMidBuilder.append(mid + "");
            }
        }
        reportProgress((int) (total * 0.1f));
        // Only entries found in the re-read backup data are saved, but every contact with a local
        // id still gets an id mapping.
        manager.saveBackupData(updateResult);
        if (!TextUtils.isEmpty(delMidBuilder.toString())) {
            uploadParams.appendDelId(delMidBuilder.toString());
            ContactBackupLogHelper helper = ContactBackupLogHelper.create(context);
            if (helper.isLogEnabled()) {
                helper.addMessage("addContactToLocal----delMidBuilder：" + delMidBuilder.toString()).addNewLine().flush();
            }
        }
        reportProgress(end);
        return count;
    }

    /**
     * 处理云端的差异报告
     *
     * @param memberDiff   云端差异数据
     * @param manager      通讯录操作管理类
     * @param uploadParams 上传参数实体类
     * @param request      记录操作的实体类
     */
    private void applyYunDiff(ContactMemberDiff memberDiff, ContactManager manager, ContactUploadParams uploadParams, ContactUploadRequest request) {
        Set<Long> idSet;
        ArrayList<DeviceContact> yunAddContacts = memberDiff.getAddedContacts();
        ArrayList<DeviceContact> yunUpdateContacts = memberDiff.getUpdatedContacts();
        ArrayList<Long> delUidList = memberDiff.getDeletedUserIds();
        ArrayList<Long> delMidList = memberDiff.getDeletedMemberIds();
        ContactBackupLogHelper helper = ContactBackupLogHelper.create(context);
        if (helper.isLogEnabled()) {
            helper.addMessage("diffYunDeal：")
                    .addMessage("yunAddContactsCount：" + yunAddContacts.size())
                    .addMessage("yunAddContacts：" + yunAddContacts.toString())
                    .addMessage("yunUpdateContactsCount：" + yunUpdateContacts.size())
                    .addMessage("yunUpdateContacts：" + yunUpdateContacts.toString())
                    .addMessage("delUidListCount：" + delUidList.size())
                    .addMessage("delUidList：" + delUidList.toString())
                    .addMessage("delMidListCount：" + delMidList.size())
                    .addMessage("delMidList：" + delMidList.toString())
                    .addNewLine().flush();
        }

        if (yunAddContacts.size() > 0) {
            // Cloud additions go through the same insert path as a merge, with progress from 10 to
            // 23.
            int addLocal = addContactsToLocal(manager, yunAddContacts, uploadParams, 10, 23);
            request.setLocationAdd(addLocal);
            if (helper.isLogEnabled()) {
                helper.addMessage("diffYunDeal---localAddCount：" + addLocal).addNewLine().flush();
            }
        }

        if (yunUpdateContacts.size() > 0) {
            // A failed update is only printed, and the local update count is then not set on the
            // request.
            try {
                manager.updateContacts(yunUpdateContacts);
                request.setLocationUpdate(yunUpdateContacts.size());
                reportProgress(25);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The ids to delete are gathered in a set, so a contact named both by user id and through
        // a member id is deleted only once.
        idSet = new HashSet<>();
        if (delUidList.size() > 0) {
            idSet.addAll(delUidList);
        }
        Long contactId;
        if (delMidList.size() > 0) {
            //条件删除
            LongSparseArray<Long> contactIds = manager.getContactIdMap(delMidList);
            int contactIdsCount = contactIds.size();
            for (int i = 0; i < contactIdsCount; i++) {
                contactId = contactIds.valueAt(i);
                if (contactId != null) {
                    idSet.add(contactId);
                }
            }
            if (helper.isLogEnabled()) {
                helper.addMessage("diffYunDeal---contactIdsCount：" + contactIdsCount).addMessage("contactIds：" + contactIds.toString()).addNewLine().flush();
            }
            reportProgress(26);
        }
        if (idSet.size() > 0) {
            int localDelete = manager.removeContacts(new ArrayList<>(idSet));
            request.setLocationDelete(localDelete);
            if (helper.isLogEnabled()) {
                helper.addMessage("diffYunDeal---localDeleteCount：" + localDelete).addMessage("yunDeleteIdSetCount：" + idSet.size()).addMessage("yunDeleteIdSet：" + idSet.toString()).addNewLine().flush();
            }
            reportProgress(28);
        }
        // Dirty flags are reset after the cloud changes are applied, so these changes are not read
        // as local edits later.
        manager.resetDirtyFlags();

        reportProgress(32);
        if (helper.isLogEnabled()) {
            LongSparseArray<ContactBackupData> value = manager.getBackupData(true, false);
            helper.addMessage("diffYunDeal---allContacts：").addMessage(value.toString()).addNewLine().flush();
        }

        ArrayList<ContactGroup> yunAddGroup = memberDiff.getAddedGroups();
        ArrayList<ContactGroup> yunDelGroup = memberDiff.getDeletedGroups();
        LongSparseArray<ContactGroup> localInfos = manager.getLocalSyncInfos();
        reportProgress(37);
        //删除云端分组操作
        ArrayList<ContactGroup> yunAll = new ArrayList<>();
        yunAll.addAll(yunAddGroup);
        yunAll.addAll(yunDelGroup);
        if (yunAll.size() > 0) {
            ArrayList<Long> temp = new ArrayList<>();
            int localInfoSize = localInfos.size();
            for (ContactGroup yunInfo : yunAll) {
                for (int j = 0; j < localInfoSize; j++) {
                    final ContactGroup localInfo = localInfos.valueAt(j);
                    if (yunInfo.getName().equals(localInfo.getName())) {
                        temp.add(localInfo.getId());
                    }
                }
            }
            manager.removeSyncInfos(temp);
            reportProgress(40);
        }

        //保存新分组操作
        if (yunAddGroup.size() > 0) {
            for (ContactGroup group : yunAddGroup) {
                group.resolveContacts(manager);
            }
            manager.insertSyncInfos(yunAddGroup);
            reportProgress(45);
        }
    }

    /**
     * 更新本地数据中id对应关系
     *
     * @param status  更新的实体类
     * @param data    以本地ID为key,以此更新本地数据中的对应关系
     * @param manager 操作通讯录类
     */
    private void applyServerIds(ContactSyncStatus status, LongSparseArray<ContactBackupData> data, ContactManager manager) {
        // idMap maps local contact id to server member id; ids missing from the backup data are
        // skipped, and the matched entries get the member id and a backup version equal to the
        // device version.
        if (status.getIdMap().size() > 0) {
            //以id备份更新本地
            LongSparseArray<ContactBackupData> update = new LongSparseArray<>();
            ContactBackupData backupData;
            for (Map.Entry<Long, Long> item : status.getIdMap().entrySet()) {
                backupData = data.get(item.getKey());
                if (backupData != null) {
                    backupData.setMemberId(item.getValue());
                    backupData.setBackupVersion(backupData.getDeviceVersion());
                    update.put(backupData.getContactId(), backupData);
                }
            }
            manager.saveBackupData(update);
        }
    }

    /**
     * Sorts each backup entry into the add, update or delete part of the upload and fills in the
     * web add, update and delete counts on the request.
     */
    private void buildUploadData(boolean isEmpty, LongSparseArray<ContactBackupData> backupData, ContactUploadParams uploadParams, ContactUploadRequest request,
                                 ContactManager manager) {
        StringBuilder addDataBuilder = new StringBuilder();
        StringBuilder updateDataBuilder = new StringBuilder();
        StringBuilder delMidBuilder = new StringBuilder();
        LongSparseArray<DeviceContact> deviceContactsMap = manager.getAllContacts();
        addDataBuilder.append("[");
        updateDataBuilder.append("[");
        int webAdd = 0;
        int webUpdate = 0;
        ContactBackupData localData;
        String localDataJson;
        for (int i = 0, length = backupData.size(); i < length; i++) {
            // Integer division sets the step: 3 entries give 10/3 = 3, so progress is 50, 53 and
            // 56; more than 10 entries give a step of 0 and progress stays at 50.
            reportProgress(10 / length * i + 50);
            localData = backupData.valueAt(i);
            // Entries flagged as added use their stored content; any other entry is serialised
            // from the current device contact with the same id.
            localDataJson = localData.getContent();
            if (!localData.isAdded()) {
                localDataJson = ContactConverter.toJson(deviceContactsMap.get(localData.getContactId()));
            }
            //判断是否超过限制条件
            if (ContactUtils.isLargeContactJson(localDataJson))
                continue;

            // In a local-only upload only entries not flagged as added are sent, and nothing is
            // sent as an update or delete.
            if (syncType == 2) {
                if (!localData.isAdded()) {
                    webAdd++;
                    // The builder already holds the opening bracket, so a length above 1 means an
                    // element is present and a comma is needed.
                    if (addDataBuilder.length() > 1) {
                        addDataBuilder.append(",");
                    }
                    addDataBuilder.append(localDataJson);
                }
            } else {
                // With an empty cloud, or an entry flagged as deleted, the entry is sent as a new
                // contact.
                if (isEmpty || localData.isDeleted()) {
                    webAdd++;
                    if (addDataBuilder.length() > 1) {
                        addDataBuilder.append(",");
                    }
                    addDataBuilder.append(localDataJson);
                } else {
                    if (localData.isModified()) {
                        webUpdate++;
                        if (updateDataBuilder.length() > 1) {
                            updateDataBuilder.append(",");
                        }
                        try {
                            // Updates carry member_id so the server can find the existing record;
                            // if parsing fails the JSON goes out without it.
                            JSONObject object = new JSONObject(localDataJson);
                            object.put("member_id", localData.getMemberId());
                            localDataJson = object.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        updateDataBuilder.append(localDataJson);
                    } else {
                        // An unmodified entry flagged as added is deleted on the server by its
                        // member id.
                        if (localData.isAdded()) {//本地未添加，但联系人备份表中已添加
                            if (delMidBuilder.length() > 0) {
                                delMidBuilder.append(",");
                            }
                            delMidBuilder.append(localData.getMemberId());
                        }
                    }
                }
            }
        }
        addDataBuilder.append("]");
        updateDataBuilder.append("]");


        uploadParams.setAddData(addDataBuilder.toString());
        uploadParams.setUpdateData(updateDataBuilder.toString());
        uploadParams.appendDelId(delMidBuilder.toString());

        request.setWebAdd(webAdd);
        request.setWebUpdate(webUpdate);
        // For a local-only upload the delete count comes from the constructor; otherwise it counts
        // every delete id added so far, including those from doMerge and addContactsToLocal.
        if (syncType == 2) {
            request.setWebDelete(uploadCount);
        } else {
            request.setWebDelete(uploadParams.countDelIds());
        }
        ContactBackupLogHelper helper = ContactBackupLogHelper.create(context);
        if (helper.isLogEnabled()) {
            helper.addMessage("buildUploadData---AddData：" + uploadParams.getAddData())
                    .addMessage("buildUploadData---updateData：" + uploadParams.getUpdateData())
                    .addMessage("buildUploadData---DelId：" + uploadParams.getDelIds())
                    .addNewLine().flush();
        }
    }

    /**
     * Completes a successful upload: it writes the server ids to backup data, uploads the group
     * JSON and records the history entry. Then it saves the contacts, stores the sid and checks
     * the local count against the cloud count. A failed group upload or history request stops the
     * pass before the sid is stored.
     */
    private void finishUpload(ContactUploadRequest request, ContactManager manager, ContactSyncStatus status) {
        final String userId = AccountManager2.getUserId();
        //扫尾工作
        LongSparseArray<ContactBackupData> value = manager.getBackupData(true);
        ContactBackupLogHelper helper = ContactBackupLogHelper.create(context);
        if (helper.isLogEnabled()) {
            helper.addMessage("UploadSyncData----end--start：").addMessage(value.toString()).addNewLine().flush();
        }
        applyServerIds(status, value, manager);

        reportProgress(75);
        String groupJson = buildGroupJson(manager);
        // getBytes uses the platform's default charset, so the counted size follows that encoding.
        syncDataLen += groupJson.getBytes().length;

        reportProgress(82);
        GroupInfoParams infoRequest = new GroupInfoParams();
        infoRequest.setSid(status.getSid());
        infoRequest.setGroupInfo(groupJson);
        ContactSyncInfo syncInfo = new UploadGroupApi(infoRequest, context).uploadGroup();
        if (!syncInfo.isState()) {
            reportStatusWithResult(99, syncInfo);
            return;
        }
        syncDataLen += syncInfo.getDataLen();
        // A positive sid from the group upload replaces the upload response's sid and update time,
        // and that pair is what gets stored and compared below.
        if (syncInfo.getSid() > 0) {
            status.setSid(syncInfo.getSid());
            status.setUpdateTime(syncInfo.getUpdateTime());
        }
        reportProgress(88);
        // The history record carries the operation counts set earlier on the request together with
        // the total bytes collected in syncDataLen.
        request.setCount(status.getCount());
        request.setNetwork(syncDataLen);
        EmptyContactListModel history = new HistoryAddRequest(request, context).submitHistory();
        if (!history.isState()) {
            reportStatusWithResult(99, history);
            return;
        }
        reportProgress(90);

        manager.saveAllContacts();
        value = manager.getBackupData(true);
        if (helper.isLogEnabled()) {
            helper.addMessage("UploadSyncData----end--middle：").addMessage(value.toString()).addNewLine().flush();
        }

        reportProgress(96);
        manager.getBackupCount();
        reportProgress(99);
        // The count read from the manager is stored as the group count and later compared with the
        // cloud count.
        status.setGroupCount(manager.getCount());
        ContactsBackupPrefs.setSid(status.getSid());

        // Backup data is refreshed from the saved state before the backup is cleared.
        manager.updateBackupData(value);
        manager.clearBackup();

        CloudCountResult countResult = new SnapshotCompareRequest(context)
                .compareSnapshot(status.getSid());
        if (countResult.isState()) {
            if (helper.isLogEnabled()) {
                helper.addMessage("localCount：" + status.getGroupCount() + "------cloudCount：" + countResult.getCount());
            }
            // The sync flag is lowered only when the cloud count equals the local count; a failed
            // comparison or a mismatch leaves it raised for the next run.
            if (status.getGroupCount() == countResult.getCount()) {
                ContactUtils.disableSyncFlag(userId);
            }
        }
        if (helper.isLogEnabled()) {
            LongSparseArray<ContactBackupData> value2 = manager.getBackupData(true, false);
            helper.addMessage("UploadSyncData----end--end---syncType：" + syncType)
                    .addMessage(value2.toString()).addNewLine().flush();
        }
        reportProgress(100);
        reportStatusWithResult(100, status);
    }


    /**
     * Builds a JSON array with one object per server-synced group, each holding id, name and a
     * comma-joined list of member ids looked up through backup data. Example: group 5 named Family
     * with contacts whose member ids are 901 and 902 gives
     * {"id":5,"name":"Family","members":"901,902"}. No groups, or a JSONException, gives "[]".
     */
    private String buildGroupJson(ContactManager manager) {
        LongSparseArray<ContactGroup> updateInfos =
                manager.getServerSyncInfos();
        if (updateInfos != null && updateInfos.size() > 0) {
            LongSparseArray<ContactBackupData> contactDataMap =
                    manager.getBackupData(true);
            final int size = updateInfos.size();
            JSONStringer jsonStringer = new JSONStringer();
            try {
                jsonStringer.array();
                ContactGroup group;
                ArrayList<Long> contactIds;
                String memberStr;
                int len;
                for (int i = 0; i < size; i++) {
                    group = updateInfos.valueAt(i);
                    jsonStringer.object();
                    jsonStringer.key("id").value(group.getId());
                    jsonStringer.key("name").value(group.getName());
                    memberStr = "";
                    contactIds = group.getContactIds();
                    if (contactIds != null && contactIds.size() > 0) {
                        len = contactIds.size();
                        ArrayList<Long> me = new ArrayList<>();
                        for (int j = 0; j < len; j++) {
                            me.add(contactDataMap.get(contactIds.get(j)).getMemberId());
                        }
                        memberStr = TextUtils.join(",", me);
                    }
                    jsonStringer.key("members").value(memberStr);
                    jsonStringer.endObject();
                }
                jsonStringer.endArray();
                return jsonStringer.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "[]";
    }

    @Override
    int getTaskType() {
        return 1;
    }


}
