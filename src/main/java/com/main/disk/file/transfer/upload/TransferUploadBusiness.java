/*
 * Keeps the upload task lists for the transfer screen and drives each upload on its own background
 * thread. The waiting and finished lists are filled from the shared AppManager.uploadQueue, which
 * loadQueue reads from UploadListStore when empty, and changes are written back through that
 * store. startUpload and resumeUpload register an UploadSpeedThread per task id in activeTasks,
 * ask UploadFacade to prepare or resume the upload, then read its status and report the outcome to
 * the TransferCallback as numeric event codes. The stopped flag, set by pauseAll and cleared by
 * startUpload, makes upload threads that have not yet begun their work return at once.
 */
package com.main.disk.file.transfer.upload;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.logreport.LogReportHelper;
import com.main.common.component.upload.UploadFacade;
import com.main.common.component.upload.UploadManagerHolder;
import com.main.common.component.upload.manager.UploadManager;
import com.main.common.component.upload.manager.info.UploadInfo;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.LogUtil;
import com.main.common.component.base.a.TransferReportException;
import com.main.disk.file.transfer.event.TaskEvent;
import com.main.disk.file.transfer.upload2.TransferCallback;
import com.main.disk.file.transfer.upload3.UploadListStore;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadTarget;
import com.oblefen.androidclient.service.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TransferUploadBusiness {

    /**
     * Shared by every UploadSpeedThread: while false, the next progress update opens a new
     * one-second sampling window; it turns true when a window opens and false again when it
     * closes.
     */
    static boolean sampling = false; //true表示正在采样，false表示一次结束

    /**
     * Upload threads check this only before they begin their work, and cancelAll stops re-queuing
     * waiting items once it is set.
     */
    transient boolean stopped = false;

    /**
     * Speed threads keyed by task id; entries are added when an upload starts and removed only by
     * releaseTask or cancelAll.
     */
    private ConcurrentHashMap<String, UploadSpeedThread> activeTasks = new ConcurrentHashMap<String, UploadSpeedThread>();
    /**
     * Copy-on-write lists let the UI iterate while upload threads and callbacks add or remove
     * entries; the finished list keeps the newest item first.
     */
    private List<UploadFile> waitingTasks = new CopyOnWriteArrayList<UploadFile>();
    private List<UploadFile> finishedTasks = new CopyOnWriteArrayList<UploadFile>();
    UploadFacade uploadManager = new UploadFacade();//上传任务管理器
    UploadManager uploadApi = UploadManagerHolder.getInstance();//上传任务接口
    private UploadListStore database = new UploadListStore();//上传数据保存类

    /**
     * A failure while loading is logged with the shared queue size and swallowed, leaving the
     * lists as far as they had been filled.
     */
    public TransferUploadBusiness() {
        //初始化上传队列
        try {
            loadQueue();
        } catch (Exception e) {
            LogUtil.logExceptionWithMessage("TransferUploadBusiness initUploadQueue size:" + AppManager.uploadQueue.size(), e, TransferReportException.UPLOAD_TYPE);
            e.printStackTrace();
        }
    }

    /**
     * 开始上传
     *
     * @param task     上传任务
     * @param listener 回调接口
     */
    public void startUpload(final UploadFile task, final TransferCallback listener) {
        stopped = false;
        File file = new File(task.getPath());

        // A disk task that is not done and whose percent lies strictly between 0 and 1, for
        // example 0.4, goes to resumeUpload at the end; every other task, including any circle
        // task, begins a fresh upload here.
        if (!(task.getTarget() == UploadTarget.DISK && !task.isDone() && task.getPercent() > 0 && task.getPercent() < 1)) {
            final UploadSpeedThread speedThread = new UploadSpeedThread(this);
            speedThread.listener = listener;

            String cid = task.getCid();
            if (task.getTaskId() == null && TextUtils.isEmpty(cid)) {
                task.setCid("0");
            }

            // The thread is registered before the worker starts, so cancelUpload and pauseAll can
            // reach it while preparation is still running.
            activeTasks.put(task.getTaskId(), speedThread);

            new Thread() {
                @Override
                public void run() {
                    try {
                        // A pauseAll that lands between scheduling and running makes the worker
                        // quit without contacting the upload manager.
                        if (stopped) {
                            return;
                        }

                        UploadInfo tentacle;

                        int prepareUid = -1;
                        String cid = task.getCid();

                        String aid = task.getAid();

                        if (cid == null) {
                            cid = "0";//cid为null时默认为0
                        }
                        // The key joins the target code, aid and cid with underscores, for example
                        // code_aid_0 when cid was null.
                        String key = new StringBuffer().append(task.getTarget().getCode()).append("_")
                                .append(aid).append("_")
                                .append(cid).toString();
                        if (task.getTarget() == UploadTarget.DISK) {
                            prepareUid = uploadManager.initUpload(task, key, true);
                        } else if (task.getTarget() == UploadTarget.CIRCLE) {
                            // Circle uploads are limited to 15728640 bytes, which is 15 × 1024 ×
                            // 1024, so a larger file fails with event 12 before any request.
                            if (new File(task.getPath()).length() > 15728640L) {
                                task.setMessage("文件大于15MB");
                                listener.onEvent(12, task);
                                return;
                            }

                            tentacle = new UploadInfo();
                            prepareUid = uploadManager.resumableCheck(task, key, tentacle);
                        } else {
                            task.setMessage("target invalid!");
                            listener.onEvent(12, task);
                            return;
                        }

                        // Task and id are set before start so the sampling thread polls the right
                        // upload.
                        speedThread.task = task;//保存线程对应的task
                        speedThread.uploadId = prepareUid;//保存线程对应的id
                        speedThread.start();//开始记录速度

                        Logger.b("upload", "TransferUploadBusiness: prepareUid=" + prepareUid);
                        // Negative prepare results are status codes, not ids: -12 and -11 report
                        // disk space problems, -10 an instant completion, -101 a server failure
                        // and -102 returns without any event. The speed thread is already running,
                        // so every branch except -102 stops it before reporting.
                        if (prepareUid == -12) {
                            task.setMessage(getStringRes(R.string.photo_backup_disk_space_not_enough));
                            speedThread.stopSampling();
                            listener.onEvent(12, task);
                            return;
                        }
                        if (prepareUid == -102) {
                            return;
                        }
                        if (prepareUid == -11) {
                            speedThread.stopSampling();
                            task.setMessage(getStringRes(R.string.photo_backup_check_disk_space_fail));
                            listener.onEvent(12, task);
                            return;
                        }

                        //秒传成功
                        if (prepareUid == -10) {
                            // An instant completion is reported first as progress 1.0 with the
                            // rapid-upload text, then as event 11.
                            listener.onEvent(6, task, "1.0", getStringRes(R.string.upload_rapidly));
                            speedThread.stopSampling();
                            listener.onEvent(11, task);
                            return;
                        }
                        if (prepareUid == -101) {//请求服务器失败
                            // Only an empty message is replaced, so a message set during
                            // preparation is kept; a null message is also left as it is.
                            if ("".equals(task.getMessage())) {
                                task.setMessage(getStringRes(R.string.transfer_request_server_fail));
                            }

                            speedThread.stopSampling();
                            listener.onEvent(12, task);
                            // For a free user's task with priority 10005, one retry is set and the
                            // task is posted as a TaskEvent after the failure has been reported.
                            if ((task.getPriority() == 10005) && AccountManager2.isFreeUser()) {
                                task.setRetries(1);
                                TaskEvent.post(task);
                            }
                            return;
                        }

                        //开始轮训检查 status
                        tentacle = uploadManager.getTaskStatus(speedThread.uploadId);

                        task.setFileId(tentacle.getFileId());

                        int state = -1;
                        if (tentacle != null) {
                            state = tentacle.getResultCode();
                        }

                        speedThread.stopSampling();
                        Logger.b("upload", "TransferUploadBusiness: 正常上传返回结果state=" + state);
                        // Result codes: 0 is success, reported as event 7 with the upload id; -1
                        // is a failure whose message prefers the missing-file notice over the
                        // server error text; -2 is a full disk; any other code gives event 10 with
                        // the upload id.
                        if (state == 0) {
                            task.setMessage("");
                            listener.onEvent(7, task, speedThread.uploadId);
                        } else if (state == -1) {
                            //如果文件被删除，错误提示重新定义
                            if (!new File(task.getPath()).exists()) {
                                task.setMessage(getStringRes(R.string.transfer_upload_file_not_exist));
                            } else if (tentacle != null && !TextUtils.isEmpty(tentacle.getErrMsg())) {
                                task.setMessage(tentacle.getErrMsg());
                            }
                            listener.onEvent(12, task);
                        } else if (state == -2) {
                            task.setMessage(getStringRes(R.string.photo_backup_disk_space_not_enough));
                            listener.onEvent(12, task);
                        } else {
                            listener.onEvent(10, task, speedThread.uploadId);
                        }
                    } catch (Exception e) {
                        // Any exception becomes event 12, with a message mapped from the exception
                        // text, unless the file no longer exists, which takes precedence.
                        LogReportHelper.reportException(e);
                        Logger.b(" upload error...");
                        speedThread.stopSampling();
                        task.setMessage(getErrorMessage(e.getMessage()));

                        if (!new File(task.getPath()).exists()) {
                            task.setMessage(getStringRes(R.string.transfer_upload_file_not_exist));
                        }

                        listener.onEvent(12, task);
                    }
                }
            }.start();
        } else {
            // Interrupted disk tasks continue through resumeUpload instead of starting over.
            resumeUpload(task, listener);
        }
    }

    /**
     * 获取等待上传任务
     */
    public List<UploadFile> getWaitingTasks() {
        // The shared queue is rescanned only while the waiting list is shorter than it; because
        // done items are never counted as waiting, a queue holding any done item is rescanned on
        // every call. Selected items are skipped, done items go to the front of the finished list
        // and all others to the end of the waiting list, and the contains checks keep duplicates
        // out.
        if (!AppManager.uploadQueue.isEmpty() && waitingTasks.size() < AppManager.uploadQueue.size()) {
            for (UploadFile item : AppManager.uploadQueue) {
                if (TextUtils.isEmpty(item.getFileSize())) {
                    item.setFileSize(DiskFileUtils.formatFilePathSize(item.getPath()));
                }

                if (item.isSelected()) {
                    //ignore...
                } else if (item.isDone()) {
                    if (!finishedTasks.contains(item))
                        finishedTasks.add(0, item);
                } else {
                    if (!waitingTasks.contains(item))
                        waitingTasks.add(item);
                }
            }
        }
        return waitingTasks;
    }

    /**
     * 获取完成上传任务
     */
    public List<UploadFile> getFinishedTasks() {
        return finishedTasks;
    }

    /**
     * 重新加载上传队列
     */
    public void loadQueue() {
        //全局数据列表为空，或者等待和完成队列都为空时，重新加载
        if (AppManager.uploadQueue.size() != 0 && (waitingTasks.size() != 0 || finishedTasks.size() != 0))
            return;

        // Reached when the shared queue is empty or both lists are empty, so both lists are
        // rebuilt from scratch.
        finishedTasks.clear();
        waitingTasks.clear();

        // The database is read only when the shared queue is empty, and its result replaces the
        // shared queue.
        if (AppManager.uploadQueue.size() == 0)
            AppManager.uploadQueue = database.getInfos();

        // Unlike getWaitingTasks, done items are not put in the finished list here, so after a
        // load that list stays empty until getWaitingTasks or moveToFinished fills it.
        for (UploadFile item : AppManager.uploadQueue) {
            if (item.isSelected()) {
                //ignore
            } else if (item.isDone()) {
            } else {
                if (TextUtils.isEmpty(item.getFileSize())) {
                    item.setFileSize(DiskFileUtils.formatFilePathSize(item.getPath()));
                }

                if (!waitingTasks.contains(item))
                    waitingTasks.add(item);
            }
        }
    }

    /**
     * 是否设置同步
     *
     * @param sync true表示设置同步上传，false表示设置不同步
     */
    public void setSyncEnabled(boolean sync) {
        database.setCleaning(sync);
    }

    /**
     * 删除完成的任务
     */
    public void removeFinished(UploadFile item) {
        // Only items currently in the finished list are deleted from the database; any other item
        // is ignored.
        if (finishedTasks.contains(item)) {
            database.deleteInfo(item);
            finishedTasks.remove(item);
        }
    }

    /**
     * 任务入队
     *
     * @return true表示入队成功，false表示入队失败
     */
    public boolean enqueue(UploadFile task) {
        // isDuplicate returns true when no waiting task has the same id, so a new task is saved
        // and appended; a task whose id is already waiting is left alone and still counts as
        // success. False is returned only when saving fails.
        if (isDuplicate(task)) {
            //把上传任务保存数据库
            if (database.saveSingleTask(task)) {
                waitingTasks.add(task);
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Compares task ids only, and an empty waiting list always gives true.
     */
    private boolean isDuplicate(UploadFile task) {
        if (!waitingTasks.isEmpty()) {
            for (UploadFile t : waitingTasks) {
                if (t.getTaskId().equals(task.getTaskId()))
                    return false;
            }
        }
        return true;
    }

    /**
     * 取消上传
     */
    public void cancelUpload(String taskId) {
        // Only a task with a registered speed thread is cancelled; its latest state is saved
        // before sampling stops, and the entry stays in activeTasks.
        UploadSpeedThread thread = activeTasks.get(taskId);
        if (thread != null) {
            uploadApi.cancelUpload(thread.uploadId);

            if (thread.task != null) {
                database.saveInfo(thread.task);
            }

            thread.stopSampling();
        }
    }

    /**
     * 关闭所有采样线程
     */
    public void pauseAll() {
        // Setting stopped first makes workers that have not begun return at once; the loop then
        // cancels each registered upload by its id and stops its sampling, but leaves the entries
        // in activeTasks.
        stopped = true;
        for (Map.Entry<String, UploadSpeedThread> entry : activeTasks.entrySet()) {
            UploadSpeedThread ut = entry.getValue();
            if (ut != null) {
                uploadApi.cancelUpload(ut.uploadId);
                ut.stopSampling();
            }
        }
    }

    /**
     * 持久化到数据库
     */
    public void saveTask(UploadFile task) {
        database.saveInfo(task);
    }

    /**
     * 取消所有上传任务
     */
    public void cancelAll() {
        // Stops every speed thread and empties activeTasks without cancelling the uploads
        // themselves.
        for (Map.Entry<String, UploadSpeedThread> entry : activeTasks.entrySet()) {
            UploadSpeedThread st = entry.getValue();
            st.stopSampling();
        }

        activeTasks.clear();

        // Each waiting item that is not already queued gets state 2 and an empty cloud id and is
        // enqueued again, until the stopped flag is seen.
        for (UploadFile item : waitingTasks) {
            if (stopped) {
                break;
            }

            if (!item.isQueued()) {
                item.setState(2);
                item.setCloudId("");
                item.enqueue();
            }
        }
    }

    //when completed
    public void moveToFinished(UploadFile task) {

        task.setSize(System.currentTimeMillis());

        // State 5 is saved before the lists change, so the stored record matches the finished
        // list.
        task.setState(5);
        database.saveInfo(task);

        waitingTasks.remove(task);
        // The task goes to the front of the finished list, at most once.
        if (!finishedTasks.contains(task))
            finishedTasks.add(0, task);

        if (waitingTasks.contains(task)) {
            task.setState(5);
            waitingTasks.remove(task);
        }
    }

    /**
     * The item leaves the database, whichever list holds it and the shared queue, so a later
     * rescan in getWaitingTasks cannot bring it back.
     */
    public void deleteTask(UploadFile item) {
        database.deleteInfo(item);
        if (waitingTasks.contains(item)) {
            waitingTasks.remove(item);
        } else {
            finishedTasks.remove(item);
        }

        AppManager.uploadQueue.remove(item);
    }

    /**
     * 删除数据库中的所有记录
     */
    public void clearAllTasks() {
        // Clears the current user's table and the shared queue, but leaves the waiting and
        // finished lists as they are.
        database.cleanTable(AccountManager2.getUserId());
        AppManager.uploadQueue.clear();
    }

    /**
     * 删除上传的任务
     */
    public void deleteTasks(ArrayList<UploadFile> list) {
        ArrayList<UploadFile> waitings = new ArrayList<UploadFile>();
        ArrayList<UploadFile> finisheds = new ArrayList<UploadFile>();

        // Items are sorted into two lists first so that each copy-on-write list is changed by a
        // single removeAll; any item that is not waiting is treated as finished.
        for (UploadFile item : list) {
            database.deleteInfo(item);
            if (waitingTasks.contains(item)) {
                waitings.add(item);
            } else {
                finisheds.add(item);
            }
        }

        waitingTasks.removeAll(waitings);
        finishedTasks.removeAll(finisheds);
        AppManager.uploadQueue.removeAll(list);

        waitings.clear();
        finisheds.clear();

    }

    /**
     * 释放任务
     */
    public void releaseTask(UploadFile task) {
        final UploadSpeedThread thread = activeTasks.get(task.getTaskId());
        // The entry is removed only while its thread is still running; a thread that was already
        // stopped stays registered.
        if (thread != null && thread.running) {
            thread.stopSampling();
            activeTasks.remove(task.getTaskId());
        }
    }

    /**
     * 重新上传
     *
     * @param listener 监听返回
     */
    public void resumeUpload(final UploadFile task, final TransferCallback listener) {

        // Circle tasks restart through startUpload, whose resume test applies only to disk tasks,
        // so they always begin a fresh upload there.
        if (task.getTarget() == UploadTarget.CIRCLE) {
            startUpload(task, listener);
            return;
        }

        final UploadSpeedThread speedThread = new UploadSpeedThread(this);
        speedThread.listener = listener;

        activeTasks.put(task.getTaskId(), speedThread);

        new Thread() {

            @Override
            public void run() {
                try {
                    if (stopped) {
                        return;
                    }

                    UploadInfo tentacle;
                    // This key starts with U_ instead of the target code used by startUpload, and
                    // cid is appended as it is, so a null cid becomes the text null.
                    String key = new StringBuffer().append("U_").append(task.getAid()).append("_").append(task.getCid()).toString();
                    // The special results match startUpload: -10 instant completion, -101 server
                    // failure, -102 a silent return; there are no disk space codes and no
                    // free-user retry here.
                    int uploadId = uploadManager.resumeUpload(task, key);

                    speedThread.task = task;//保存线程对应的task
                    speedThread.uploadId = uploadId;//保存线程对应的id

                    speedThread.start();//开始记录速度

                    if (uploadId == -10) {
                        listener.onEvent(6, task, "1.0", getStringRes(R.string.upload_rapidly));
                        speedThread.stopSampling();
                        listener.onEvent(11, task);
                        return;
                    }

                    if (uploadId == -101) {
                        // Here both a null and an empty message are replaced with the server
                        // failure text.
                        if (TextUtils.isEmpty(task.getMessage())) {
                            task.setMessage(getStringRes(R.string.transfer_request_server_fail));
                        }
                        speedThread.stopSampling();
                        listener.onEvent(12, task);
                        return;
                    }
                    if (uploadId == -102) {
                        return;
                    }

                    //开始轮训检查 status
                    tentacle = uploadManager.getTaskStatusRange(speedThread.uploadId, task.getCount());

                    task.setFileId(tentacle.getFileId());

                    int state = -1;
                    if (tentacle != null) {
                        state = tentacle.getResultCode();
                    }
                    speedThread.stopSampling();
                    // Same result codes as startUpload, except that success leaves the task
                    // message unchanged.
                    if (state == 0) {
                        listener.onEvent(7, task, speedThread.uploadId);
                    } else if (state == -1) {
                        //如果文件被删除，错误提示重新定义
                        if (!new File(task.getPath()).exists()) {
                            task.setMessage(getStringRes(R.string.transfer_upload_file_not_exist));
                        } else if (tentacle != null && !TextUtils.isEmpty(tentacle.getErrMsg())) {
                            task.setMessage(tentacle.getErrMsg());
                        }
                        listener.onEvent(12, task);
                    } else if (state == -2) {
                        task.setMessage(getStringRes(R.string.photo_backup_disk_space_not_enough));
                        listener.onEvent(12, task);
                    } else {
                        listener.onEvent(10, task, speedThread.uploadId);
                    }
                } catch (Exception e) {
                    LogReportHelper.reportException(e);
                    Logger.b("continue upload error...");
                    speedThread.stopSampling();
                    task.setMessage(getErrorMessage(e.getMessage()));

                    if (!new File(task.getPath()).exists()) {
                        task.setMessage(getStringRes(R.string.transfer_upload_file_not_exist));
                    }

                    listener.onEvent(12, task);
                }
            }

        }.start();
    }

    /**
     * Package-visible so UploadSpeedThread can fetch its uploading label.
     */
    String getStringRes(int resId) {
        return DiskApplication.getInstance().getString(resId);
    }

    /**
     * Maps exception text to a user message: empty text gives unknown error, ENOSPC gives storage
     * full, text containing connect or host in any case gives a network error, and anything else a
     * generic upload failure. ENOSPC is checked before lowercasing, so only that exact case
     * matches; for example Failed to connect to host gives the network message.
     */
    private String getErrorMessage(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg))
            return getStringRes(R.string.unkown_error);

        if (errorMsg.contains("ENOSPC")) {
            return getStringRes(R.string.login_sd_space_not_enough);
        }

        errorMsg = errorMsg.toLowerCase();

        if (errorMsg.contains("connect") || errorMsg.contains("host")) {
            return getStringRes(R.string.download_network_exception);

        }

        return getStringRes(R.string.transfer_upload_fail);
    }
}
