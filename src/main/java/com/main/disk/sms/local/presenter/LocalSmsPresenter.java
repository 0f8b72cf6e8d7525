/*
 * Runs local sms load, restore and system-link tasks on a shared thread pool and routes their
 * results to the callback interface the attached target implements. Each submitted Future is kept
 * in a list keyed by the app context hash, so detachView can cancel whatever is still running
 * before detaching.
 */
package com.main.disk.sms.local.presenter;

import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.base.MVP.OnFinishListener;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.base.MVP.PresenterContextOwner;
import com.main.disk.sms.backup2.SmsLoadCallback;
import com.main.disk.sms.backup2.SmsLocalLoadTask;
import com.main.disk.sms.backup2.SmsSaveTask;
import com.main.disk.sms.backup2.SmsUploadLoadTask;
import com.main.disk.sms.restore.callback.SmsLinkCallback;
import com.main.disk.sms.restore.callback.SmsRestoreCallback;
import com.main.disk.sms.model.SmsLogModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class LocalSmsPresenter extends Presenter {
    /**
     * Static, so every presenter instance shares one cached pool that grows threads on demand.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    private HashMap<String, ArrayList<Future<?>>> pendingTasks = new HashMap<>();

    /**
     * Detaches without cancelling pending tasks; detachView is the path that cancels them first.
     */
    @Override
    public void detach(MvpView context) {
        super.detach(context);
    }

    private void trackFuture(Future<?> future) {
        if (future == null) return;
        // The key comes from the application context, so all tasks of one app context land in one
        // list.
        String key = "" + getAppContext().hashCode();
        ArrayList<Future<?>> list = pendingTasks.get(key);
        if (list == null) {
            list = new ArrayList<>();
            list.add(future);
            pendingTasks.put(key, list);
        } else {
            list.add(future);
        }
    }

    private void cancelAll() {
        String key = "" + getAppContext().hashCode();
        ArrayList<Future<?>> list = pendingTasks.get(key);
        if (list != null && !list.isEmpty()) {
            for (Future<?> future : list) {
                // Unfinished tasks are cancelled with interrupt; finished or already cancelled
                // ones are skipped.
                if (future != null && !future.isCancelled() && !future.isDone()) {
                    future.cancel(true);
                }
            }
            list.clear();
        }
        // The whole map is cleared, dropping lists under any other key as well.
        pendingTasks.clear();
    }

    public void restoreFromLocal() {
        SmsSaveTask task = new SmsSaveTask(getAppContext());
        // The two setCallback overloads register separate listeners: one for the final SmsLogModel
        // and one for the restored list.
        task.setCallback((OnFinishListener<SmsLogModel>) result -> handleRestoreResult(result));
        task.setCallback((SmsLoadCallback) list -> handleRestoreList(list));

        trackFuture(executor.submit(task));
    }

    private void handleRestoreResult(SmsLogModel result) {
        SmsRestoreCallback callback = (SmsRestoreCallback) getPresenterAs();
        if (callback == null) return;

        // isState true reports success; anything else goes to the failure callback with the same
        // model.
        if (result.isState()) {
            callback.onRestoreSMSLocalFinish(result);
        } else {
            callback.onRestoreSMSLocalFail(result);
        }
    }

    private void handleRestoreList(List list) {
        SmsRestoreCallback callback = (SmsRestoreCallback) getPresenterAs();
        if (callback == null) return;

        // An empty or null list sends no callback at all.
        if (list != null && list.size() > 0) {
            callback.onRestoreSMSBackFinish(list);
        }
    }

    public void loadLocalSms() {
        SmsLocalLoadTask task = new SmsLocalLoadTask(getAppContext());
        task.setCallback(list -> handleLocalSmsList(list));

        trackFuture(executor.submit(task));
    }

    private void handleLocalSmsList(List list) {
        SmsRestoreCallback callback = (SmsRestoreCallback) getPresenterAs();
        if (callback == null) return;

        // Unlike restore, an empty or null list reports failure with an empty message.
        if (list != null && list.size() > 0) {
            callback.onSMSLocalGetFinish(list);
        } else {
            callback.onSMSLocalGetFail("");
        }
    }

    public void linkSystemSms() {
        SmsUploadLoadTask task = new SmsUploadLoadTask(getAppContext());
        task.setCallback(list -> handleSystemSmsList(list));

        trackFuture(executor.submit(task));
    }

    private void handleSystemSmsList(List list) {
        SmsLinkCallback callback = (SmsLinkCallback) getPresenterAs();
        if (callback == null) return;

        // Only null counts as failure here; an empty list still reaches onSMSLinkSystemGetFinish.
        if (list != null) {
            callback.onSMSLinkSystemGetFinish(list);
        } else {
            callback.onSMSLinkSystemGetFail("");
        }
    }


    public void detachView(MvpView view) {
        cancelAll();
        super.detach(view);
    }
}
