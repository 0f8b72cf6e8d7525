/*
 * Connects the contact screens to background contact work. Apart from the two detach methods, each
 * public method builds one task, request or api object from the app context, sets a callback that
 * forwards to a private handler, and starts it. Objects handed to executor.submit run on a shared
 * static cached thread pool, and their futures are recorded under a key taken from the context so
 * detachView can cancel them. Api and request objects are started by calling their own method and
 * are never recorded. Every handler casts getPresenterAs() to the listener type it needs, drops
 * the result when that is null, and otherwise calls one of two listener methods chosen by the
 * result's isState() flag.
 */
package com.main.disk.contact.analysis;

import android.text.TextUtils;

import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.base.MVP.PresenterContextOwner;
import com.main.disk.contact.backup2.ContactStatusTask;
import com.main.disk.contact.model.ContactLocalListResult;
import com.main.disk.contact.model.ContactLocalSyncModel;
import com.main.disk.contact.model.ContactLocalListModel;
import com.main.disk.contact.model.YunContactPageModel;
import com.main.disk.contact.model.ContactSearchModel;
import com.main.disk.contact.model.ContactResultModel;
import com.main.disk.contact.model.ContactDataModel;
import com.main.disk.contact.model.ContactListModel;
import com.main.disk.contact.model.ContactDataResult;
import com.main.disk.contact.model.ContactBackupListResult;
import com.main.disk.contact.model.RecordListModel;
import com.main.disk.contact.model.ContactRecordListModel;
import com.main.disk.contact.model.ContactDisplayList;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.model.ContactSyncTask;
import com.main.disk.contact.model.ContactLoadResult;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.ContactMergeResult;
import com.main.disk.contact.model.DeviceNameListModel;
import com.main.disk.contact.model.HistoryVersionListModel;
import com.main.disk.contact.model.RecycleListModel;
import com.main.disk.contact.model.ContactResult;
import com.main.disk.contact.model.YunContactClearModel;
import com.main.disk.contact.model.YunContactDetailModel;
import com.main.disk.contact.model.YunContactListModel;
import com.main.disk.contact.listener.CheckRepeatListener;
import com.main.disk.contact.listener.ContactClearListener;
import com.main.disk.contact.listener.ContactConvertToLocalListener;
import com.main.disk.contact.listener.ContactDetailListener;
import com.main.disk.contact.listener.ContactDiffListListener;
import com.main.disk.contact.listener.ContactListListener;
import com.main.disk.contact.listener.ContactListProgressListener;
import com.main.disk.contact.listener.ContactSearchListener;
import com.main.disk.contact.listener.DeleteLocalGroupListListener;
import com.main.disk.contact.listener.ExportLocalToSdListener;
import com.main.disk.contact.listener.GetInfoListener;
import com.main.disk.contact.listener.GetLocalGroupListListener;
import com.main.disk.contact.listener.GroupAddListener;
import com.main.disk.contact.listener.GroupDeleteListener;
import com.main.disk.contact.listener.GroupDetailCopyListener;
import com.main.disk.contact.listener.GroupDetailListListener;
import com.main.disk.contact.listener.GroupGetListener;
import com.main.disk.contact.listener.GroupMembersCopyListener;
import com.main.disk.contact.listener.GroupUpdateListener;
import com.main.disk.contact.mvp.listener.HistoryListListener;
import com.main.disk.contact.listener.HistoryVersionListListener;
import com.main.disk.contact.listener.LocalClearListener;
import com.main.disk.contact.mvp.listener.LocalContactDetailListener;
import com.main.disk.contact.listener.LocalGroupListListener;
import com.main.disk.contact.listener.LocalListListener;
import com.main.disk.contact.listener.LocalSyncListener;
import com.main.disk.contact.listener.MergeAnalysisListener;
import com.main.disk.contact.mvp.listener.MergeDetailListener;
import com.main.disk.contact.listener.OutGroupMembersListener;
import com.main.disk.contact.listener.OutLocalGroupMembersListener;
import com.main.disk.contact.listener.RecycleListListener;
import com.main.disk.contact.mvp.listener.RecycleRecoverListener;
import com.main.disk.contact.listener.SdFileDeleteListener;
import com.main.disk.contact.listener.SdFileReaderListener;
import com.main.disk.contact.mvp.listener.SdFileSummaryListener;
import com.main.disk.contact.listener.SdImportToLocalListener;
import com.main.disk.contact.mvp.listener.SimContactListener;
import com.main.disk.contact.listener.SnapshotAllDeviceListener;
import com.main.disk.contact.mvp.listener.SnapshotGroupListener;
import com.main.disk.contact.mvp.listener.SnapshotHardDeleteListener;
import com.main.disk.contact.mvp.listener.SnapshotRecycleListListener;
import com.main.disk.contact.mvp.listener.SnapshotSoftDeleteListener;
import com.main.disk.contact.mvp.listener.SnapshotUndoListener;
import com.main.disk.contact.listener.StarMemberListListener;
import com.main.disk.contact.listener.StarMembersListener;
import com.main.disk.contact.listener.UpdateLocalGroupListener;
import com.main.disk.contact.listener.YunContactDetailListener;
import com.main.disk.contact.listener.YunGroupDetailListListener;
import com.main.disk.contact.task.AddContactsToGroupTask;
import com.main.disk.contact.task.AddGroupApi;
import com.main.disk.contact.task.AddGroupMemberApi;
import com.main.disk.contact.task.AddLocalGroupTask;
import com.main.disk.contact.task.AllDeviceApi;
import com.main.disk.contact.task.BuildContactTask;
import com.main.disk.contact.task.ClearLocalContactsTask;
import com.main.disk.contact.task.ContactDetailTask;
import com.main.disk.contact.task.ContactMergeAnalysis;
import com.main.disk.contact.task.ContactMergeDetailTask;
import com.main.disk.contact.task.ContactRepeatCheckTask;
import com.main.disk.contact.task.DelGroupMemberApi;
import com.main.disk.contact.task.DelStarMemberApi;
import com.main.disk.contact.task.DeleteContactsTask;
import com.main.disk.contact.task.DeleteGroupApi;
import com.main.disk.contact.task.DeleteSdContactFileTask;
import com.main.disk.contact.task.ExportContactsToSdTask;
import com.main.disk.contact.task.GetLocalGroupTask;
import com.main.disk.contact.task.GroupDetailListTask;
import com.main.disk.contact.task.GroupGetTask;
import com.main.disk.contact.task.HardDeleteSnapshotApi;
import com.main.disk.contact.task.HistoryClearTrackRequest;
import com.main.disk.contact.task.HistoryListTask;
import com.main.disk.contact.task.ImportLocalContactsTask;
import com.main.disk.contact.task.ImportLocalContactsTask2;
import com.main.disk.contact.task.LocalContactListTask;
import com.main.disk.contact.task.LocalContactListTask2;
import com.main.disk.contact.task.LocalContactsTask;
import com.main.disk.contact.task.MergeContactsTask;
import com.main.disk.contact.task.ModifyGroupNameTask;
import com.main.disk.contact.task.MoveGroupMemberApi;
import com.main.disk.contact.task.ReadAllSdContactsTask;
import com.main.disk.contact.task.ReadSdContactFileTask;
import com.main.disk.contact.task.RecycleDeleteTask;
import com.main.disk.contact.task.RecycleListTask;
import com.main.disk.contact.task.RecycleRecoverTask;
import com.main.disk.contact.task.RecycleSearchTask;
import com.main.disk.contact.task.RemoveContactsFromGroupTask;
import com.main.disk.contact.task.SearchContactApi;
import com.main.disk.contact.task.SimContactTask;
import com.main.disk.contact.task.SnapshotCleanApi;
import com.main.disk.contact.task.SnapshotDiffApi;
import com.main.disk.contact.task.SnapshotGroupApi;
import com.main.disk.contact.task.SnapshotGroupRequest;
import com.main.disk.contact.task.SnapshotLatestApi;
import com.main.disk.contact.task.SnapshotListTask;
import com.main.disk.contact.task.SnapshotMemberApi;
import com.main.disk.contact.task.SnapshotRecycleListTask;
import com.main.disk.contact.task.SnapshotWebContactsRequest;
import com.main.disk.contact.task.SoftDeleteSnapshotApi;
import com.main.disk.contact.task.StarMemberApi;
import com.main.disk.contact.task.StarMemberListRequest;
import com.main.disk.contact.task.SyncResult;
import com.main.disk.contact.task.UndoSnapshotApi;
import com.main.disk.contact.task.UpdateGroupNameApi;
import com.main.disk.contacts.model.ContactsCheckRepeatModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Keeps no view reference of its own. Results reach the view only through getPresenterAs() at the
 * moment a callback fires, so a null there discards the result without notice. Handlers run on
 * whatever thread the task or api calls back on, because nothing here switches threads.
 */
public class ContactDiskPresenter extends Presenter {
    /**
     * Static, so every instance of this presenter shares one pool. A cached pool reuses an idle
     * thread when one is free and otherwise starts a new one, so several submits in quick
     * succession can run at the same time. Results may therefore arrive in a different order from
     * the calls.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Maps the string form of a context hash code to the futures submitted while that context was
     * current. trackFuture fills it and cancelTasks empties it. Only work passed to the executor
     * is recorded here.
     */
    private HashMap<String, ArrayList<Future<?>>> futureMap;

    public ContactDiskPresenter() {
        // Starts empty, so the first trackFuture for a key creates that key's list.
        this.futureMap = new HashMap<>();
    }

    /**
     * Unlike detachView, this leaves every recorded future running and keeps it in futureMap.
     * Submitted tasks can still finish and call their handlers afterwards.
     */
    @Override
    public void detach(MvpView owner) {
        // Only delegates. Nothing is cancelled and futureMap is not touched.
        super.detach(owner);
        return;
    }

    // Submitted tasks are grouped by the context's hash so they can be cancelled on detach.
    private void trackFuture(Future<?> future) {
        // executor.submit returns a Future for each accepted task, so this guard only keeps a null
        // out of the list.
        if (future == null) {
            return;
        }

        // The key is rebuilt from getAppContext() on every call, so cancelTasks finds this list
        // only if it later derives the same string. For example, a hash code of 12345 gives the
        // key "12345" both times.
        String key = "" + this.getAppContext().hashCode();
        ArrayList<Future<?>> futures = this.futureMap.get(key);
        // The first future under a key creates and stores a new list, and later ones are appended.
        // Each list therefore keeps futures in submission order, and one list gathers every
        // tracked call made under that key.
        if (futures == null) {
            futures = new ArrayList<>();
            futures.add(future);
            this.futureMap.put(key, futures);
        } else {
            futures.add(future);
        }

        return;
    }

    /**
     * Requests cancellation of every recorded future under the current key that is still pending
     * or running, then forgets all recorded futures. Only detachView calls it.
     */
    private void cancelTasks() {
        // Uses the same key derivation as trackFuture. If the derived string differs, no list is
        // found and nothing is cancelled, though the map is still cleared below.
        String key = "" + this.getAppContext().hashCode();
        ArrayList<Future<?>> futures = this.futureMap.get(key);
        // A missing or empty list skips the loop, but the unconditional clear at the end still
        // runs.
        if ((futures != null) && (!futures.isEmpty())) {
            Iterator<Future<?>> iterator = futures.iterator();
            while (iterator.hasNext()) {
                Future<?> future = iterator.next();
                // A null entry is skipped. trackFuture never stores one, so this only protects the
                // iteration.
                if (future == null) {
                    continue;
                }

                // Cancelled and finished futures are skipped, because cancel has no effect on a
                // future that has already completed in either way.
                if (future.isCancelled()) {
                    continue;
                }

                if (future.isDone()) {
                    continue;
                }

                // Passing true lets the pool interrupt the worker thread if the task is running.
                // Whether the work stops depends on the task reacting to interruption. A task
                // still queued will not start at all.
                future.cancel(true);
            }

            // Drops this key's references once cancellation has been requested, so a later
            // trackFuture under the same key starts from an empty list.
            futures.clear();
        }

        // Clears every key, not only the current one. Lists stored under other keys are dropped
        // without their futures being cancelled.
        this.futureMap.clear();
        return;
    }

    /**
     * Cancels tracked work first, then detaches through the superclass. Only executor-submitted
     * tasks are affected. Api and request calls started by the yun-style methods below are not in
     * futureMap, so they keep going and may still call their handlers.
     */
    public void detachView(MvpView view) {
        this.cancelTasks();
        super.detach(view);
        return;
    }

    /**
     * Runs ContactStatusTask on the pool. Its result reaches handleInfo and then the
     * GetInfoListener finish or fail method.
     */
    public void fetchInfo() {
        ContactStatusTask task = new ContactStatusTask(this.getAppContext());
        // The callback is attached before submit, so it is in place before a pool thread can start
        // the task. Setting it afterwards would race with a fast task.
        task.setCallback(result -> this.handleInfo(result));
        // Recording the future is what makes this call cancellable by detachView. Calls that skip
        // trackFuture cannot be cancelled that way.
        this.trackFuture(executor.submit(task));
        return;
    }

    /**
     * Expects a non-null result. result.isState() is called with no null check, so a null result
     * throws inside the callback.
     */
    private void handleInfo(ContactSyncTask result) {
        // The cast assumes the attached view implements GetInfoListener. A non-null view without
        // that interface throws ClassCastException here, while a null passes the cast and is
        // caught by the check below.
        GetInfoListener getinfolistener = (GetInfoListener) this.getPresenterAs();
        if (getinfolistener == null) {
            return;
        }

        // isState() alone picks the path. true goes to onGetInfoFinish and false to onGetInfoFail,
        // and the same result object is passed in both cases.
        if (result.isState()) {
            getinfolistener.onGetInfoFinish(result);
        } else {
            getinfolistener.onGetInfoFail(result);
        }

        return;
    }

    /**
     * Loads the local list through LocalContactListTask2, which takes no type argument, unlike
     * fetchLocalListByType.
     */
    public void fetchLocalList() {
        LocalContactListTask2 task = new LocalContactListTask2(this.getAppContext());
        task.setCallback(result -> this.handleLocalList(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    /**
     * fetchLocalList, fetchLocalListByType and fetchLocalSummary all report through the same two
     * LocalListListener methods. A view that starts more than one of them cannot tell from the
     * method alone which call a result belongs to.
     */
    private void handleLocalList(ContactLoadResult result) {
        LocalListListener locallistlistener = (LocalListListener) this.getPresenterAs();
        if (locallistlistener == null) {
            return;
        }

        if (result.isState()) {
            locallistlistener.onGetLocalListFinish(result);
        } else {
            locallistlistener.onGetLocalListFail(result);
        }

        return;
    }

    /**
     * type is passed unchanged to LocalContactListTask. Its accepted values are decided by that
     * task, not checked here.
     */
    public void fetchLocalListByType(int type) {
        LocalContactListTask task = new LocalContactListTask(this.getAppContext(), type);
        task.setCallback(result -> this.handleLocalListByType(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleLocalListByType(ContactLoadResult result) {
        LocalListListener locallistlistener = (LocalListListener) this.getPresenterAs();
        if (locallistlistener == null) {
            return;
        }

        if (result.isState()) {
            locallistlistener.onGetLocalListFinish(result);
        } else {
            locallistlistener.onGetLocalListFail(result);
        }

        return;
    }

    /**
     * Uses LocalContactsTask but shares the LocalListListener finish and fail methods with the two
     * list loaders above.
     */
    public void fetchLocalSummary() {
        LocalContactsTask task = new LocalContactsTask(this.getAppContext());
        task.setCallback(result -> this.handleLocalSummary(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleLocalSummary(ContactLoadResult result) {
        LocalListListener locallistlistener = (LocalListListener) this.getPresenterAs();
        if (locallistlistener == null) {
            return;
        }

        if (result.isState()) {
            locallistlistener.onGetLocalListFinish(result);
        } else {
            locallistlistener.onGetLocalListFail(result);
        }

        return;
    }

    /**
     * Runs ClearLocalContactsTask on the pool. Its SyncResult is routed to LocalClearListener.
     */
    public void clearLocal() {
        ClearLocalContactsTask task = new ClearLocalContactsTask(this.getAppContext());
        task.setCallback(result -> this.handleClearLocal(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    /**
     * As with every handler here, a detached or missing view means the result is simply dropped,
     * with no retry and no queuing.
     */
    private void handleClearLocal(SyncResult result) {
        LocalClearListener localclearlistener = (LocalClearListener) this.getPresenterAs();
        if (localclearlistener == null) {
            return;
        }

        if (result.isState()) {
            localclearlistener.onClearLocalFinish(result);
        } else {
            localclearlistener.onClearLocalFail(result);
        }

        return;
    }

    /**
     * contactId and flag go straight to ContactDetailTask. The result returns as a
     * ContactResultModel through LocalContactDetailListener onSuccess or onFailure.
     */
    public void updateLocalItem(long contactId, boolean flag) {
        ContactDetailTask task = new ContactDetailTask(this.getAppContext(), contactId, flag);
        task.setCallback(result -> this.handleLocalItemUpdate(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleLocalItemUpdate(ContactResultModel result) {
        LocalContactDetailListener localcontactdetaillistener = (LocalContactDetailListener) this.getPresenterAs();
        if (localcontactdetaillistener == null) {
            return;
        }

        if (result.isState()) {
            localcontactdetaillistener.onSuccess(result);
        } else {
            localcontactdetaillistener.onFailure(result);
        }

        return;
    }

    /**
     * ContactMergeAnalysis takes only the context, so it works on whatever data the task reads
     * itself. Its ContactMergeResult goes to MergeAnalysisListener.
     */
    public void mergeAnalysis() {
        ContactMergeAnalysis task = new ContactMergeAnalysis(this.getAppContext());
        task.setCallback(result -> this.handleMergeAnalysis(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleMergeAnalysis(ContactMergeResult result) {
        MergeAnalysisListener mergeanalysislistener = (MergeAnalysisListener) this.getPresenterAs();
        if (mergeanalysislistener == null) {
            return;
        }

        if (result.isState()) {
            mergeanalysislistener.onMergeAnalysisFinish(result);
        } else {
            mergeanalysislistener.onMergeAnalysisFail(result);
        }

        return;
    }

    /**
     * Runs ContactRepeatCheckTask. The ContactsCheckRepeatModel result comes from the separate
     * contacts.model package but uses the same isState() split.
     */
    public void checkRepeat() {
        ContactRepeatCheckTask task = new ContactRepeatCheckTask(this.getAppContext());
        task.setCallback(result -> this.handleCheckRepeat(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleCheckRepeat(ContactsCheckRepeatModel result) {
        CheckRepeatListener checkrepeatlistener = (CheckRepeatListener) this.getPresenterAs();
        if (checkrepeatlistener == null) {
            return;
        }

        if (result.isState()) {
            checkrepeatlistener.onCheckRepeatFinish(result);
        } else {
            checkrepeatlistener.onCheckRepeatFail(result);
        }

        return;
    }

    /**
     * Passes the id list to ContactMergeDetailTask. The ContactDisplayList it returns is reported
     * through MergeDetailListener, not through a removal listener.
     */
    public void removeContacts(ArrayList<Long> contactIds) {
        ContactMergeDetailTask task = new ContactMergeDetailTask(this.getAppContext(), contactIds);
        task.setCallback(result -> this.handleRemoveContacts(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleRemoveContacts(ContactDisplayList result) {
        MergeDetailListener mergedetaillistener = (MergeDetailListener) this.getPresenterAs();
        if (mergedetaillistener == null) {
            return;
        }

        if (result.isState()) {
            mergedetaillistener.onSuccess(result);
        } else {
            mergedetaillistener.onFailure(result);
        }

        return;
    }

    /**
     * Hands the display list to BuildContactTask. Results go to LocalSyncListener, the same
     * interface mergeContacts reports to.
     */
    public void exportContacts(ContactDisplayList displayList) {
        BuildContactTask task = new BuildContactTask(this.getAppContext(), displayList);
        // The callback result is cast to SyncResult before reaching the handler. If the task
        // delivered another type, ClassCastException would be thrown inside the callback and the
        // view would get nothing.
        task.setCallback(result -> this.handleExportContacts((SyncResult) result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleExportContacts(SyncResult result) {
        LocalSyncListener localsynclistener = (LocalSyncListener) this.getPresenterAs();
        if (localsynclistener == null) {
            return;
        }

        if (result.isState()) {
            localsynclistener.onSuccess(result);
        } else {
            localsynclistener.onFailure(result);
        }

        return;
    }

    /**
     * Each inner list is passed as given to MergeContactsTask. The grouping rules belong to that
     * task.
     */
    public void mergeContacts(ArrayList<ArrayList<Long>> groups) {
        // The view is cast to LocalSyncListener now, at call time, and handed to the task as well
        // as being looked up again when the callback fires. A view without that interface fails
        // here, before anything is submitted.
        MergeContactsTask task = new MergeContactsTask(this.getAppContext(), groups, (LocalSyncListener) this.getPresenterAs());
        task.setCallback(result -> this.handleMergeContacts((SyncResult) result));
        this.trackFuture(executor.submit(task));
        return;
    }

    /**
     * Looks the listener up again instead of reusing the one passed to the task, so it sees
     * whichever view is attached when the result arrives.
     */
    private void handleMergeContacts(SyncResult result) {
        LocalSyncListener localsynclistener = (LocalSyncListener) this.getPresenterAs();
        if (localsynclistener == null) {
            return;
        }

        if (result.isState()) {
            localsynclistener.onSuccess(result);
        } else {
            localsynclistener.onFailure(result);
        }

        return;
    }

    /**
     * GroupGetTask reads local groups. The ContactGroupListModel result goes to
     * GetLocalGroupListListener.
     */
    public void loadLocalGroups() {
        GroupGetTask task = new GroupGetTask(this.getAppContext());
        task.setCallback(result -> this.handleLocalGroups(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleLocalGroups(ContactGroupListModel result) {
        GetLocalGroupListListener getlocalgrouplistlistener = (GetLocalGroupListListener) this.getPresenterAs();
        if (getlocalgrouplistlistener == null) {
            return;
        }

        if (result.isState()) {
            getlocalgrouplistlistener.onGetLocalGroupListFinish(result);
        } else {
            getlocalgrouplistlistener.onGetLocalGroupListListFail(result);
        }

        return;
    }

    /**
     * Sends the chosen local contacts to ExportContactsToSdTask. The outcome comes back as a
     * ContactGroupListModel to ExportLocalToSdListener.
     */
    public void exportLocalToSd(ArrayList<ContactLocalModel> contacts) {
        ExportContactsToSdTask task = new ExportContactsToSdTask(this.getAppContext(), contacts);
        task.setCallback(result -> this.handleExportLocalToSd(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleExportLocalToSd(ContactGroupListModel result) {
        ExportLocalToSdListener exportlocaltosdlistener = (ExportLocalToSdListener) this.getPresenterAs();
        if (exportlocaltosdlistener == null) {
            return;
        }

        if (result.isState()) {
            exportlocaltosdlistener.onContactExportLocalToSDFinish(result);
        } else {
            exportlocaltosdlistener.onContactExportLocalToSDFail(result);
        }

        return;
    }

    /**
     * position is not used by the task. It is captured in the callback and handed back untouched,
     * so the view can match the result to an item. Example: deleteSdFile(path, 3) ends in
     * onContactSDFileDeleteFinish(result, 3) or onContactSDFileDeleteFail(result, 3).
     */
    public void deleteSdFile(String path, int position) {
        DeleteSdContactFileTask task = new DeleteSdContactFileTask(this.getAppContext(), path);
        task.setCallback(result -> this.handleSdFileDelete(position, result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleSdFileDelete(int position, ContactResult result) {
        SdFileDeleteListener sdfiledeletelistener = (SdFileDeleteListener) this.getPresenterAs();
        if (sdfiledeletelistener == null) {
            return;
        }

        if (result.isState()) {
            sdfiledeletelistener.onContactSDFileDeleteFinish(result, position);
        } else {
            sdfiledeletelistener.onContactSDFileDeleteFail(result, position);
        }

        return;
    }

    /**
     * ReadAllSdContactsTask takes no path. The ContactBackupListResult it produces goes to
     * SdFileReaderListener.
     */
    public void readSdFile() {
        ReadAllSdContactsTask task = new ReadAllSdContactsTask(this.getAppContext());
        task.setCallback(result -> this.handleSdFileRead(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleSdFileRead(ContactBackupListResult result) {
        SdFileReaderListener sdfilereaderlistener = (SdFileReaderListener) this.getPresenterAs();
        if (sdfilereaderlistener == null) {
            return;
        }

        if (result.isState()) {
            sdfilereaderlistener.onContactSDFileReaderFinish(result);
        } else {
            sdfilereaderlistener.onContactSDFileReaderFail(result);
        }

        return;
    }

    /**
     * Reads one file at path through ReadSdContactFileTask. The ContactLocalListResult goes to
     * SdFileSummaryListener onSuccess or onFailure.
     */
    public void readSdSummary(String path) {
        ReadSdContactFileTask task = new ReadSdContactFileTask(this.getAppContext(), path);
        task.setCallback(result -> this.handleSdSummary(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleSdSummary(ContactLocalListResult result) {
        SdFileSummaryListener sdfilesummarylistener = (SdFileSummaryListener) this.getPresenterAs();
        if (sdfilesummarylistener == null) {
            return;
        }

        if (result.isState()) {
            sdfilesummarylistener.onSuccess(result);
        } else {
            sdfilesummarylistener.onFailure(result);
        }

        return;
    }

    /**
     * Imports through ImportLocalContactsTask2. convertToLocal below uses ImportLocalContactsTask
     * and reports to a different listener.
     */
    public void importSdToLocal(ArrayList<ContactLocalModel> contacts) {
        ImportLocalContactsTask2 task = new ImportLocalContactsTask2(this.getAppContext(), contacts);
        task.setCallback(result -> this.handleImportSdToLocal(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleImportSdToLocal(ContactGroupListModel result) {
        SdImportToLocalListener sdimporttolocallistener = (SdImportToLocalListener) this.getPresenterAs();
        if (sdimporttolocallistener == null) {
            return;
        }

        if (result.isState()) {
            sdimporttolocallistener.onContactSDImportToLocalFinish(result);
        } else {
            sdimporttolocallistener.onContactSDImportToLocalFail(result);
        }

        return;
    }

    /**
     * Runs SimContactTask. Its ContactListModel result goes to SimContactListener.
     */
    public void fetchSyncState() {
        SimContactTask task = new SimContactTask(this.getAppContext());
        task.setCallback(result -> this.handleSyncState(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleSyncState(ContactListModel result) {
        SimContactListener simcontactlistener = (SimContactListener) this.getPresenterAs();
        if (simcontactlistener == null) {
            return;
        }

        if (result.isState()) {
            simcontactlistener.onSuccess(result);
        } else {
            simcontactlistener.onFailure(result);
        }

        return;
    }

    /**
     * Runs ImportLocalContactsTask with the given contacts. Its result reaches
     * ContactConvertToLocalListener, whose method names are spelled onContactCovertToLocal.
     */
    public void convertToLocal(ArrayList<ContactLocalModel> contacts) {
        ImportLocalContactsTask task = new ImportLocalContactsTask(this.getAppContext(), contacts);
        task.setCallback(result -> this.handleConvertToLocal(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleConvertToLocal(ContactGroupListModel result) {
        ContactConvertToLocalListener contactconverttolocallistener = (ContactConvertToLocalListener) this.getPresenterAs();
        if (contactconverttolocallistener == null) {
            return;
        }

        if (result.isState()) {
            contactconverttolocallistener.onContactCovertToLocalFinish(result);
        } else {
            contactconverttolocallistener.onContactCovertToLocalFail(result);
        }

        return;
    }

    /**
     * groupId and groupName go to ModifyGroupNameTask as given. No empty-name check is made here.
     */
    public void updateLocalGroup(long groupId, String groupName) {
        ModifyGroupNameTask task = new ModifyGroupNameTask(this.getAppContext(), groupId, groupName);
        task.setCallback(result -> this.handleUpdateLocalGroup(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleUpdateLocalGroup(ContactGroupListModel result) {
        UpdateLocalGroupListener updatelocalgrouplistener = (UpdateLocalGroupListener) this.getPresenterAs();
        if (updatelocalgrouplistener == null) {
            return;
        }

        if (result.isState()) {
            updatelocalgrouplistener.onUpdateLocalGroupFinish(result);
        } else {
            updatelocalgrouplistener.onUpdateLocalGroupFail(result);
        }

        return;
    }

    /**
     * Submits GetLocalGroupTask with the id. Its result is reported through
     * DeleteLocalGroupListListener.
     */
    public void deleteLocalGroup(long groupId) {
        GetLocalGroupTask task = new GetLocalGroupTask(this.getAppContext(), groupId);
        task.setCallback(result -> this.handleDeleteLocalGroup(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleDeleteLocalGroup(ContactGroupListModel result) {
        DeleteLocalGroupListListener deletelocalgrouplistlistener = (DeleteLocalGroupListListener) this.getPresenterAs();
        if (deletelocalgrouplistlistener == null) {
            return;
        }

        if (result.isState()) {
            deletelocalgrouplistlistener.onDeleteLocalGroupListFinish(result);
        } else {
            deletelocalgrouplistlistener.onDeleteLocalGroupListListFail(result);
        }

        return;
    }

    /**
     * AddLocalGroupTask receives the name unchanged. Success or failure goes to
     * LocalGroupListListener.
     */
    public void addLocalGroup(String groupName) {
        AddLocalGroupTask task = new AddLocalGroupTask(this.getAppContext(), groupName);
        task.setCallback(result -> this.handleAddLocalGroup(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleAddLocalGroup(ContactGroupListModel result) {
        LocalGroupListListener localgrouplistlistener = (LocalGroupListListener) this.getPresenterAs();
        if (localgrouplistlistener == null) {
            return;
        }

        if (result.isState()) {
            localgrouplistlistener.onAddLocalGroupListFinish(result);
        } else {
            localgrouplistlistener.onAddLocalGroupListListFail(result);
        }

        return;
    }

    /**
     * Runs RemoveContactsFromGroupTask with both id arrays in the order given. The result goes to
     * GroupDetailCopyListener.
     */
    public void copyGroupDetail(long[] contactIds, long[] groupIds) {
        RemoveContactsFromGroupTask task = new RemoveContactsFromGroupTask(this.getAppContext(), contactIds, groupIds);
        task.setCallback(result -> this.handleCopyGroupDetail(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleCopyGroupDetail(ContactGroupListModel result) {
        GroupDetailCopyListener groupdetailcopylistener = (GroupDetailCopyListener) this.getPresenterAs();
        if (groupdetailcopylistener == null) {
            return;
        }

        if (result.isState()) {
            groupdetailcopylistener.onContactGroupDetailCopyFinish(result);
        } else {
            groupdetailcopylistener.onContactGroupDetailCopyFail(result);
        }

        return;
    }

    /**
     * Runs DeleteContactsTask with both arrays and reports through the same
     * GroupDetailCopyListener methods as copyGroupDetail. A view running both cannot tell from the
     * method which call finished.
     */
    public void copyGroupMembers(long[] contactIds, long[] groupIds) {
        DeleteContactsTask task = new DeleteContactsTask(this.getAppContext(), contactIds, groupIds);
        task.setCallback(result -> this.handleCopyGroupMembers(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleCopyGroupMembers(ContactGroupListModel result) {
        GroupDetailCopyListener groupdetailcopylistener = (GroupDetailCopyListener) this.getPresenterAs();
        if (groupdetailcopylistener == null) {
            return;
        }

        if (result.isState()) {
            groupdetailcopylistener.onContactGroupDetailCopyFinish(result);
        } else {
            groupdetailcopylistener.onContactGroupDetailCopyFail(result);
        }

        return;
    }

    public void fetchYunGroups() {
        SnapshotGroupApi api = new SnapshotGroupApi(this.getAppContext());
        api.setCallback(result -> this.handleYunGroups(result));
        // Started by its own method rather than by executor.submit, so no future is recorded and
        // detachView cannot cancel it. Every api and request call from here on follows that
        // pattern, except fetchGroupDetailList and fetchYunOutLocalMembers.
        api.getSnapshotGroup();
        return;
    }

    private void handleYunGroups(ContactGroupListModel result) {
        GroupGetListener getlistener = (GroupGetListener) this.getPresenterAs();
        if (getlistener == null) {
            return;
        }

        if (result.isState()) {
            getlistener.onYunContactGroupGetFinish(result);
        } else {
            getlistener.onYunContactGroupGetFail(result);
        }

        return;
    }

    /**
     * first and second are forwarded in order to AddGroupApi.addGroup. Their meaning is set by
     * that api.
     */
    public void addYunGroup(String first, String second) {
        AddGroupApi api = new AddGroupApi(this.getAppContext());
        api.setCallback(result -> this.handleAddYunGroup(result));
        api.addGroup(first, second);
        return;
    }

    private void handleAddYunGroup(ContactGroupListModel result) {
        GroupAddListener addlistener = (GroupAddListener) this.getPresenterAs();
        if (addlistener == null) {
            return;
        }

        if (result.isState()) {
            addlistener.onYunContactGroupAddFinish(result);
        } else {
            addlistener.onYunContactGroupAddFail(result);
        }

        return;
    }

    /**
     * The three strings go in order to updateGroupName. The result goes to GroupUpdateListener.
     */
    public void updateYunGroup(String first, String second, String third) {
        UpdateGroupNameApi api = new UpdateGroupNameApi(this.getAppContext());
        api.setCallback(result -> this.handleUpdateYunGroup(result));
        api.updateGroupName(first, second, third);
        return;
    }

    private void handleUpdateYunGroup(ContactGroupListModel result) {
        GroupUpdateListener updatelistener = (GroupUpdateListener) this.getPresenterAs();
        if (updatelistener == null) {
            return;
        }

        if (result.isState()) {
            updatelistener.onYunContactGroupUpdateFinish(result);
        } else {
            updatelistener.onYunContactGroupUpdateFail(result);
        }

        return;
    }

    /**
     * Both strings are forwarded in order to deleteGroup. The outcome goes to GroupDeleteListener.
     */
    public void deleteYunGroup(String first, String second) {
        DeleteGroupApi api = new DeleteGroupApi(this.getAppContext());
        api.setCallback(result -> this.handleDeleteYunGroup(result));
        api.deleteGroup(first, second);
        return;
    }

    private void handleDeleteYunGroup(ContactGroupListModel result) {
        GroupDeleteListener deletelistener = (GroupDeleteListener) this.getPresenterAs();
        if (deletelistener == null) {
            return;
        }

        if (result.isState()) {
            deletelistener.onYunContactGroupDeleteFinish(result);
        } else {
            deletelistener.onYunContactGroupDeleteFail(result);
        }

        return;
    }

    /**
     * Unlike the neighbouring yun-style calls, this one is submitted to the pool and tracked, so
     * detachView can cancel it.
     */
    public void fetchGroupDetailList(long groupId) {
        GroupDetailListTask task = new GroupDetailListTask(this.getAppContext(), groupId);
        task.setCallback(result -> this.handleGroupDetailList(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleGroupDetailList(ContactLocalListModel result) {
        GroupDetailListListener groupdetaillistlistener = (GroupDetailListListener) this.getPresenterAs();
        if (groupdetaillistlistener == null) {
            return;
        }

        if (result.isState()) {
            groupdetaillistlistener.onContactGroupDetailListGetFinish(result);
        } else {
            groupdetaillistlistener.onContactGroupDetailListGetFail(result);
        }

        return;
    }

    /**
     * page, groupId and value pass unchanged to requestGroupContacts. The paged result goes to
     * YunGroupDetailListListener.
     */
    public void fetchYunGroupDetail(int page, long groupId, String value) {
        SnapshotWebContactsRequest request = new SnapshotWebContactsRequest(this.getAppContext());
        request.setCallback(result -> this.handleYunGroupDetail(result));
        request.requestGroupContacts(page, groupId, value);
        return;
    }

    private void handleYunGroupDetail(YunContactPageModel result) {
        YunGroupDetailListListener yungroupdetaillistlistener = (YunGroupDetailListListener) this.getPresenterAs();
        if (yungroupdetaillistlistener == null) {
            return;
        }

        if (result.isState()) {
            yungroupdetaillistlistener.onYunContactGroupDetailListGetFinish(result);
        } else {
            yungroupdetaillistlistener.onYunContactGroupDetailListGetFail(result);
        }

        return;
    }

    public void fetchYunStarMembers(int start, int count) {
        StarMemberListRequest request = new StarMemberListRequest(this.getAppContext());
        request.setCallback(result -> this.handleYunStarMembers(result));
        // A positive count asks for a bounded range and anything else asks from start onward.
        // Example: (0, 20) calls requestRange(0, 20), while (40, 0) or (40, -1) calls
        // requestFrom(40).
        if (count > 0) {
            request.requestRange(start, count);
        } else {
            request.requestFrom(start);
        }

        return;
    }

    private void handleYunStarMembers(YunContactPageModel result) {
        StarMemberListListener starmemberlistlistener = (StarMemberListListener) this.getPresenterAs();
        if (starmemberlistlistener == null) {
            return;
        }

        if (result.isState()) {
            starmemberlistlistener.onYunStarMemberListGetFinish(result);
        } else {
            starmemberlistlistener.onYunStarMemberListGetFail(result);
        }

        return;
    }

    /**
     * Fetches one member by id through SnapshotMemberApi. The YunContactDetailModel goes to
     * YunContactDetailListener.
     */
    public void fetchYunDetail(String id) {
        SnapshotMemberApi api = new SnapshotMemberApi(this.getAppContext());
        api.setCallback(result -> this.handleYunDetail(result));
        api.getMember(id);
        return;
    }

    private void handleYunDetail(YunContactDetailModel result) {
        YunContactDetailListener yuncontactdetaillistener = (YunContactDetailListener) this.getPresenterAs();
        if (yuncontactdetaillistener == null) {
            return;
        }

        if (result.isState()) {
            yuncontactdetaillistener.onSuccess(result);
        } else {
            yuncontactdetaillistener.onFailure(result);
        }

        return;
    }

    /**
     * Passes id to getDiffContacts. The result reaches ContactDiffListListener.
     */
    public void fetchYunDiff(String id) {
        SnapshotDiffApi api = new SnapshotDiffApi(this.getAppContext());
        api.setCallback(result -> this.handleYunDiff(result));
        api.getDiffContacts(id);
        return;
    }

    private void handleYunDiff(YunContactListModel result) {
        ContactDiffListListener contactdifflistlistener = (ContactDiffListListener) this.getPresenterAs();
        if (contactdifflistlistener == null) {
            return;
        }

        if (result.isState()) {
            contactdifflistlistener.onYunContactDiffListGetFinish(result);
        } else {
            contactdifflistlistener.onYunContactDiffListFail(result);
        }

        return;
    }

    public void fetchYunContacts(String telOperator, String telLocation, String organization, int birthMonth, String keyword, int page) {
        SnapshotLatestApi api = new SnapshotLatestApi(this.getAppContext());
        // A keyword switches modes. With one, only "kw" is sent; without one, "group"="1" and
        // "limit"=500 are sent instead. TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(keyword)) {
            api.putString("kw", keyword);
        } else {
            api.putString("group", "1");
            api.putInt("limit", 500);
        }

        // Each filter is added only when its value is present, and the birth month only when above
        // zero. Example: keyword null, telOperator "A", birthMonth 0 sends group=1, limit=500 and
        // filter_tel_operator=A, with no filter_birth_month.
        if (!TextUtils.isEmpty(telOperator)) {
            api.putString("filter_tel_operator", telOperator);
        }

        if (!TextUtils.isEmpty(telLocation)) {
            api.putString("filter_tel_location", telLocation);
        }

        if (!TextUtils.isEmpty(organization)) {
            api.putString("filter_organization", organization);
        }

        if (birthMonth > 0) {
            api.putInt("filter_birth_month", birthMonth);
        }

        // The parameters are set before the request starts, because getSnapshotLatest is what
        // sends them.
        api.setCallback(result -> this.handleYunContacts(result));
        api.getSnapshotLatest(page);
        return;
    }

    private void handleYunContacts(YunContactListModel result) {
        ContactListListener contactlistlistener = (ContactListListener) this.getPresenterAs();
        if (contactlistlistener == null) {
            return;
        }

        if (result.isState()) {
            contactlistlistener.onYunContactListGetFinish(result);
        } else {
            contactlistlistener.onYunContactListFail(result);
        }

        return;
    }

    /**
     * Builds the same parameters as fetchYunContacts. groupId is never sent. It is only captured
     * in the callback, so the request itself is not limited to that group.
     */
    public void fetchYunContactsInGroup(String telOperator, String telLocation, String organization, int birthMonth, String keyword, int page, long groupId) {
        SnapshotLatestApi api = new SnapshotLatestApi(this.getAppContext());
        if (!TextUtils.isEmpty(keyword)) {
            api.putString("kw", keyword);
        } else {
            api.putString("group", "1");
            api.putInt("limit", 500);
        }

        if (!TextUtils.isEmpty(telOperator)) {
            api.putString("filter_tel_operator", telOperator);
        }

        if (!TextUtils.isEmpty(telLocation)) {
            api.putString("filter_tel_location", telLocation);
        }

        if (!TextUtils.isEmpty(organization)) {
            api.putString("filter_organization", organization);
        }

        if (birthMonth > 0) {
            api.putInt("filter_birth_month", birthMonth);
        }

        // Captures groupId so the handler can pass it back with the page it belongs to.
        api.setCallback(result -> this.handleYunContactsInGroup(groupId, result));
        api.getSnapshotLatest(page);
        return;
    }

    /**
     * On success the result and the captured groupId go to onProgress. Otherwise the result alone
     * goes to onSuccess, without the group id.
     */
    private void handleYunContactsInGroup(long groupId, YunContactListModel result) {
        ContactListProgressListener contactlistprogresslistener = (ContactListProgressListener) this.getPresenterAs();
        if (contactlistprogresslistener == null) {
            return;
        }

        if (result.isState()) {
            contactlistprogresslistener.onProgress(result, groupId);
        } else {
            contactlistprogresslistener.onSuccess(result);
        }

        return;
    }

    /**
     * Sends no keyword, group, limit or filter values, only the page number. Results share the
     * ContactListListener methods with fetchYunContacts.
     */
    public void fetchYunContactsPage(int page) {
        SnapshotLatestApi api = new SnapshotLatestApi(this.getAppContext());
        api.setCallback(result -> this.handleYunContactsPage(result));
        api.getSnapshotLatest(page);
        return;
    }

    private void handleYunContactsPage(YunContactListModel result) {
        ContactListListener contactlistlistener = (ContactListListener) this.getPresenterAs();
        if (contactlistlistener == null) {
            return;
        }

        if (result.isState()) {
            contactlistlistener.onYunContactListGetFinish(result);
        } else {
            contactlistlistener.onYunContactListFail(result);
        }

        return;
    }

    /**
     * deviceType goes to reloadByDeviceType unchanged. The HistoryVersionListModel result reaches
     * HistoryVersionListListener.
     */
    public void fetchYunSearch(String deviceType) {
        SnapshotListTask task = new SnapshotListTask(this.getAppContext());
        task.setCallback(result -> this.handleYunSearch(result));
        task.reloadByDeviceType(deviceType);
        return;
    }

    private void handleYunSearch(HistoryVersionListModel result) {
        HistoryVersionListListener historyversionlistlistener = (HistoryVersionListListener) this.getPresenterAs();
        if (historyversionlistlistener == null) {
            return;
        }

        if (result.isState()) {
            historyversionlistlistener.onSuccess(result);
        } else {
            historyversionlistlistener.onFailure(result);
        }

        return;
    }

    /**
     * RecycleListTask is started with requestList. Its RecycleListModel goes to
     * RecycleListListener.
     */
    public void fetchYunOutGroups() {
        RecycleListTask task = new RecycleListTask(this.getAppContext());
        task.setCallback(result -> this.handleYunOutGroups(result));
        task.requestList();
        return;
    }

    private void handleYunOutGroups(RecycleListModel result) {
        RecycleListListener recyclelistlistener = (RecycleListListener) this.getPresenterAs();
        if (recyclelistlistener == null) {
            return;
        }

        if (result.isState()) {
            recyclelistlistener.onSuccess(result);
        } else {
            recyclelistlistener.onFailure(result);
        }

        return;
    }

    /**
     * Starts HistoryListTask.requestList. The RecordListModel goes to HistoryListListener
     * onSuccess or onFailure.
     */
    public void fetchYunTags() {
        HistoryListTask task = new HistoryListTask(this.getAppContext());
        task.setCallback(result -> this.handleYunTags(result));
        task.requestList();
        return;
    }

    private void handleYunTags(RecordListModel result) {
        HistoryListListener historylistlistener = (HistoryListListener) this.getPresenterAs();
        if (historylistlistener == null) {
            return;
        }

        if (result.isState()) {
            historylistlistener.onSuccess(result);
        } else {
            historylistlistener.onFailure(result);
        }

        return;
    }

    /**
     * Searches through SearchContactApi. searchYunContacts below reports to the same
     * ContactSearchListener methods but with a RecycleListModel instead of a YunContactListModel.
     */
    public void searchContacts(String keyword) {
        SearchContactApi api = new SearchContactApi(this.getAppContext());
        api.setCallback(result -> this.handleSearchContacts(result));
        api.search(keyword);
        return;
    }

    private void handleSearchContacts(YunContactListModel result) {
        ContactSearchListener contactsearchlistener = (ContactSearchListener) this.getPresenterAs();
        if (contactsearchlistener == null) {
            return;
        }

        if (result.isState()) {
            contactsearchlistener.onContactSearchFinish(result);
        } else {
            contactsearchlistener.onContactSearchFail(result);
        }

        return;
    }

    /**
     * Searches through RecycleSearchTask.searchRecycle with the keyword as given. No empty check
     * is made here.
     */
    public void searchYunContacts(String keyword) {
        RecycleSearchTask task = new RecycleSearchTask(this.getAppContext());
        task.setCallback(result -> this.handleSearchYunContacts(result));
        task.searchRecycle(keyword);
        return;
    }

    private void handleSearchYunContacts(RecycleListModel result) {
        ContactSearchListener contactsearchlistener = (ContactSearchListener) this.getPresenterAs();
        if (contactsearchlistener == null) {
            return;
        }

        if (result.isState()) {
            contactsearchlistener.onContactSearchFinish(result);
        } else {
            contactsearchlistener.onContactSearchFail(result);
        }

        return;
    }

    /**
     * Starts requestClearTrack. The ContactDataResult reaches ContactDetailListener, which
     * checkYunContacts also reports to.
     */
    public void fetchYunSnapshot() {
        HistoryClearTrackRequest request = new HistoryClearTrackRequest(this.getAppContext());
        request.setCallback(result -> this.handleYunSnapshot(result));
        request.requestClearTrack();
        return;
    }

    private void handleYunSnapshot(ContactDataResult result) {
        ContactDetailListener contactdetaillistener = (ContactDetailListener) this.getPresenterAs();
        if (contactdetaillistener == null) {
            return;
        }

        if (result.isState()) {
            contactdetaillistener.onSuccess(result);
        } else {
            contactdetaillistener.onFailure(result);
        }

        return;
    }

    /**
     * ids is one string passed whole to deleteByIds. Any splitting of it is left to the task.
     */
    public void checkYunContacts(String ids) {
        RecycleDeleteTask task = new RecycleDeleteTask(this.getAppContext());
        task.setCallback(result -> this.handleCheckYunContacts(result));
        task.deleteByIds(ids);
        return;
    }

    private void handleCheckYunContacts(ContactDataResult result) {
        ContactDetailListener contactdetaillistener = (ContactDetailListener) this.getPresenterAs();
        if (contactdetaillistener == null) {
            return;
        }

        if (result.isState()) {
            contactdetaillistener.onSuccess(result);
        } else {
            contactdetaillistener.onFailure(result);
        }

        return;
    }

    /**
     * Sends ids to recoverByIds. The ContactSearchModel result goes to RecycleRecoverListener.
     */
    public void fetchYunStats(String ids) {
        RecycleRecoverTask task = new RecycleRecoverTask(this.getAppContext());
        task.setCallback(result -> this.handleYunStats(result));
        task.recoverByIds(ids);
        return;
    }

    private void handleYunStats(ContactSearchModel result) {
        RecycleRecoverListener recyclerecoverlistener = (RecycleRecoverListener) this.getPresenterAs();
        if (recyclerecoverlistener == null) {
            return;
        }

        if (result.isState()) {
            recyclerecoverlistener.onSuccess(result);
        } else {
            recyclerecoverlistener.onFailure(result);
        }

        return;
    }

    /**
     * cleanSnapshot takes no arguments. The YunContactClearModel result reaches
     * ContactClearListener.
     */
    public void clearYunContacts() {
        SnapshotCleanApi api = new SnapshotCleanApi(this.getAppContext());
        api.setCallback(result -> this.handleClearYunContacts(result));
        api.cleanSnapshot();
        return;
    }

    private void handleClearYunContacts(YunContactClearModel result) {
        ContactClearListener contactclearlistener = (ContactClearListener) this.getPresenterAs();
        if (contactclearlistener == null) {
            return;
        }

        if (result.isState()) {
            contactclearlistener.onYunContactClearFinish(result);
        } else {
            contactclearlistener.onYunContactClearFail(result);
        }

        return;
    }

    /**
     * The task constructor takes groupId before contactIds, the reverse of this method's parameter
     * order. It is submitted to the pool and tracked, so detachView can cancel it.
     */
    public void fetchYunOutLocalMembers(long[] contactIds, long groupId) {
        AddContactsToGroupTask task = new AddContactsToGroupTask(this.getAppContext(), groupId, contactIds);
        task.setCallback(result -> this.handleYunOutLocalMembers(result));
        this.trackFuture(executor.submit(task));
        return;
    }

    private void handleYunOutLocalMembers(ContactGroupListModel result) {
        OutLocalGroupMembersListener outlocalgroupmemberslistener = (OutLocalGroupMembersListener) this.getPresenterAs();
        if (outlocalgroupmemberslistener == null) {
            return;
        }

        if (result.isState()) {
            outlocalgroupmemberslistener.onYunOutLocalGroupMembersFinish(result);
        } else {
            outlocalgroupmemberslistener.onYunOutLocalGroupMembersFail(result);
        }

        return;
    }

    /**
     * Forwards both lists in order to addGroupMembers. Results go to GroupMembersCopyListener.
     */
    public void addCopyGroupMembers(List<String> first, List<String> second) {
        AddGroupMemberApi api = new AddGroupMemberApi(this.getAppContext());
        api.setCallback(result -> this.handleAddCopyGroupMembers(result));
        api.addGroupMembers(first, second);
        return;
    }

    private void handleAddCopyGroupMembers(ContactGroupListModel result) {
        GroupMembersCopyListener groupmemberscopylistener = (GroupMembersCopyListener) this.getPresenterAs();
        if (groupmemberscopylistener == null) {
            return;
        }

        if (result.isState()) {
            groupmemberscopylistener.onYunAddCopyGroupMembersFinish(result);
        } else {
            groupmemberscopylistener.onYunAddCopyGroupMembersFail(result);
        }

        return;
    }

    /**
     * Uses MoveGroupMemberApi but reports through the same GroupMembersCopyListener methods as
     * addCopyGroupMembers, so the view sees no difference between the two.
     */
    public void addCopyGroupMembersFromList(List<String> first, List<String> second) {
        MoveGroupMemberApi api = new MoveGroupMemberApi(this.getAppContext());
        api.setCallback(result -> this.handleAddCopyGroupMembersFromList(result));
        api.moveGroupMembers(first, second);
        return;
    }

    private void handleAddCopyGroupMembersFromList(ContactGroupListModel result) {
        GroupMembersCopyListener groupmemberscopylistener = (GroupMembersCopyListener) this.getPresenterAs();
        if (groupmemberscopylistener == null) {
            return;
        }

        if (result.isState()) {
            groupmemberscopylistener.onYunAddCopyGroupMembersFinish(result);
        } else {
            groupmemberscopylistener.onYunAddCopyGroupMembersFail(result);
        }

        return;
    }

    /**
     * The arguments go to deleteGroupMembers in the order first, members, second. The result
     * reaches OutGroupMembersListener.
     */
    public void fetchYunOutGroupMembers(String first, List<String> members, String second) {
        DelGroupMemberApi api = new DelGroupMemberApi(this.getAppContext());
        api.setCallback(result -> this.handleYunOutGroupMembers(result));
        api.deleteGroupMembers(first, members, second);
        return;
    }

    private void handleYunOutGroupMembers(ContactGroupListModel result) {
        OutGroupMembersListener outgroupmemberslistener = (OutGroupMembersListener) this.getPresenterAs();
        if (outgroupmemberslistener == null) {
            return;
        }

        if (result.isState()) {
            outgroupmemberslistener.onYunOutGroupMembersFinish(result);
        } else {
            outgroupmemberslistener.onYunOutGroupMembersFail(result);
        }

        return;
    }

    /**
     * Removes stars through DelStarMemberApi. The outcome goes to the onYunOutStarMembers methods
     * of StarMembersListener, the interface fetchYunStarsByIds also reports to.
     */
    public void fetchYunOutStarMembers(List<String> members) {
        DelStarMemberApi api = new DelStarMemberApi(this.getAppContext());
        api.setCallback(result -> this.handleYunOutStarMembers(result));
        api.deleteStarMembers(members);
        return;
    }

    private void handleYunOutStarMembers(ContactGroupListModel result) {
        StarMembersListener starmemberslistener = (StarMembersListener) this.getPresenterAs();
        if (starmemberslistener == null) {
            return;
        }

        if (result.isState()) {
            starmemberslistener.onYunOutStarMembersFinish(result);
        } else {
            starmemberslistener.onYunOutStarMembersFail(result);
        }

        return;
    }

    /**
     * Fetches the device list. The DeviceNameListModel result goes to SnapshotAllDeviceListener.
     */
    public void fetchYunAllDevices() {
        AllDeviceApi api = new AllDeviceApi(this.getAppContext());
        api.setCallback(result -> this.handleYunAllDevices(result));
        api.fetchAllDevices();
        return;
    }

    private void handleYunAllDevices(DeviceNameListModel result) {
        SnapshotAllDeviceListener snapshotalldevicelistener = (SnapshotAllDeviceListener) this.getPresenterAs();
        if (snapshotalldevicelistener == null) {
            return;
        }

        if (result.isState()) {
            snapshotalldevicelistener.onYunSnapshotAllDeviceGetFinish(result);
        } else {
            snapshotalldevicelistener.onYunSnapshotAllDeviceGetFail(result);
        }

        return;
    }

    /**
     * Starts SnapshotRecycleListTask with requestList rather than the pool. The
     * ContactRecordListModel goes to SnapshotRecycleListListener.
     */
    public void fetchYunAdInfo() {
        SnapshotRecycleListTask task = new SnapshotRecycleListTask(this.getAppContext());
        task.setCallback(result -> this.handleYunAdInfo(result));
        task.requestList();
        return;
    }

    private void handleYunAdInfo(ContactRecordListModel result) {
        SnapshotRecycleListListener snapshotrecyclelistlistener = (SnapshotRecycleListListener) this.getPresenterAs();
        if (snapshotrecyclelistlistener == null) {
            return;
        }

        if (result.isState()) {
            snapshotrecyclelistlistener.onSuccess(result);
        } else {
            snapshotrecyclelistlistener.onFailure(result);
        }

        return;
    }

    /**
     * Passes ids to softDeleteSnapshot. Its ContactDataModel is reported by handleYunGroupsById.
     */
    public void fetchYunGroupsById(List<String> ids) {
        SoftDeleteSnapshotApi api = new SoftDeleteSnapshotApi(this.getAppContext());
        api.setCallback(result -> this.handleYunGroupsById(result));
        api.softDeleteSnapshot(ids);
        return;
    }

    /**
     * Soft delete reports through onRemoveSuccess and onRemoveFailed, hard delete through
     * onDeleteSuccess/onDeleteFailed and undo through onRevertSuccess/onRevertFailed.
     */
    private void handleYunGroupsById(ContactDataModel result) {
        SnapshotSoftDeleteListener snapshotsoftdeletelistener = (SnapshotSoftDeleteListener) this.getPresenterAs();
        if (snapshotsoftdeletelistener == null) {
            return;
        }

        if (result.isState()) {
            snapshotsoftdeletelistener.onRemoveSuccess(result);
        } else {
            snapshotsoftdeletelistener.onRemoveFailed(result);
        }

        return;
    }

    /**
     * Passes ids to hardDeleteSnapshot. The same ContactDataModel type comes back, reported by
     * handleYunMembersById.
     */
    public void fetchYunMembersById(List<String> ids) {
        HardDeleteSnapshotApi api = new HardDeleteSnapshotApi(this.getAppContext());
        api.setCallback(result -> this.handleYunMembersById(result));
        api.hardDeleteSnapshot(ids);
        return;
    }

    private void handleYunMembersById(ContactDataModel result) {
        SnapshotHardDeleteListener snapshotharddeletelistener = (SnapshotHardDeleteListener) this.getPresenterAs();
        if (snapshotharddeletelistener == null) {
            return;
        }

        if (result.isState()) {
            snapshotharddeletelistener.onDeleteSuccess(result);
        } else {
            snapshotharddeletelistener.onDeleteFailed(result);
        }

        return;
    }

    /**
     * Passes ids to undoSnapshot. The result reaches SnapshotUndoListener through
     * handleYunRelations.
     */
    public void fetchYunRelations(List<String> ids) {
        UndoSnapshotApi api = new UndoSnapshotApi(this.getAppContext());
        api.setCallback(result -> this.handleYunRelations(result));
        api.undoSnapshot(ids);
        return;
    }

    private void handleYunRelations(ContactDataModel result) {
        SnapshotUndoListener snapshotundolistener = (SnapshotUndoListener) this.getPresenterAs();
        if (snapshotundolistener == null) {
            return;
        }

        if (result.isState()) {
            snapshotundolistener.onRevertSuccess(result);
        } else {
            snapshotundolistener.onRevertFailed(result);
        }

        return;
    }

    /**
     * Loads one entry by id through requestOne. The ContactLocalSyncModel goes to
     * SnapshotGroupListener onDetailLoaded or onDetailLoadFailed.
     */
    public void fetchYunBindings(String id) {
        SnapshotGroupRequest request = new SnapshotGroupRequest(this.getAppContext());
        request.setCallback(result -> this.handleYunBindings(result));
        request.requestOne(id);
        return;
    }

    private void handleYunBindings(ContactLocalSyncModel result) {
        SnapshotGroupListener snapshotgrouplistener = (SnapshotGroupListener) this.getPresenterAs();
        if (snapshotgrouplistener == null) {
            return;
        }

        if (result.isState()) {
            snapshotgrouplistener.onDetailLoaded(result);
        } else {
            snapshotgrouplistener.onDetailLoadFailed(result);
        }

        return;
    }

    /**
     * Stars the given ids. The result is reported through the onYunStarMembers methods of
     * StarMembersListener, separate from the onYunOutStarMembers methods used when removing stars.
     */
    public void fetchYunStarsByIds(List<String> ids) {
        StarMemberApi api = new StarMemberApi(this.getAppContext());
        api.setCallback(result -> this.handleYunStarsByIds(result));
        api.starMembers(ids);
        return;
    }

    private void handleYunStarsByIds(ContactGroupListModel result) {
        StarMembersListener starmemberslistener = (StarMembersListener) this.getPresenterAs();
        if (starmemberslistener == null) {
            return;
        }

        if (result.isState()) {
            starmemberslistener.onYunStarMembersFinish(result);
        } else {
            starmemberslistener.onYunStarMembersFail(result);
        }

        return;
    }
}
