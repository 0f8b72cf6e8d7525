/*
 * Performs one file upload on its own thread and reports the outcome. It starts the upload through
 * the executor's UploadFacade and runs the progress thread alongside it. The returned id or final
 * result code is mapped to a task state and to one of three outcomes held in callbackWhat. The
 * finally block stops the progress thread, then either finishes the task (first attaching it to a
 * note when a note id is set) or reports failure. Last, it may call TransferTaskStore.startNext
 * and drops the path from the executor's map.
 */
package com.main.disk.file.transfer.upload2;

import android.text.TextUtils;

import com.main.common.component.upload.manager.info.UploadInfo;
import com.main.common.component.upload.UploadDomainHelper;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileHashUtils;
import com.main.common.utils.NetworkUtils;
import com.main.disk.file.transfer.download2.TransferTaskStore;
import com.main.life.note.event.TaskInfoEvent;
import com.main.life.note.request.EditAttachesRequest;
import com.common.log.Logger;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.melverel.net.model.RequestParams;

import java.io.File;

class UploadRunnable implements Runnable {
    final SingleTaskUploadTaskExecutor executor;
    final UploadFile task;
    final UploadProgressThread2 progressThread;
    final File file;
    UploadRunnable(SingleTaskUploadTaskExecutor executor, UploadFile task, UploadProgressThread2 progressThread, File file) {
        this.executor = executor;
        this.task = task;
        this.progressThread = progressThread;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger.debug("upload", "SingleTaskUploadTaskExecutor:上传任务run===" + task.toString());
        String pk = task.getPath();
        int state;
        String errorMsg = "";
        // 7: succeeded, 10: paused, 12: failed
        int callbackWhat = 12;
        // State 1 marks the task running; the branches below move it to 5 (done), 4 (failed) or 2
        // (paused).
        task.setState(1);
        try {
            new File(task.getPath()).length();

            // The target name joins the user id, aid and cid with underscores; for example, user
            // 7, aid 1 and cid 0 give "7_1_0".
            String fileUniqName = AccountManager2.getUserId() + "_" + task.getAid() + "_" + task.getCid();
            Logger.debug("upload", "SingleTaskUploadTaskExecutor: target=" + fileUniqName);
            // A negative id is a status rather than an upload. -101 means init failed and its text
            // is already on the task. -10 is the rapid-upload case, where the result is built from
            // the task's own fields.
            int uploadId = executor.uploadSession.initUpload(task, fileUniqName, false);

            progressThread.task = task;
            progressThread.uploadId = uploadId;
            // The progress thread is started for every id, including negative ones; the finally
            // block always stops it.
            progressThread.start();

            Logger.debug("upload", "SingleTaskUploadTaskExecutor: prepareUid=" + uploadId);

            if (uploadId == -101) {
                errorMsg = task.getMessage();
            } else if (uploadId == -10) {
                Logger.debug("upload", "SingleTaskUploadTaskExecutor:秒传...");
                callbackWhat = 7;
                errorMsg = executor.getResString(R.string.upload_rapidly);
                executor.uploadResult = new UploadInfo();
                executor.uploadResult.setPickCode(task.getPickCode());
                executor.uploadResult.setFileId(task.getFileId());
                executor.uploadResult.setSha1(task.getSha1());
                executor.uploadResult.setFileSize(file.length());
                executor.uploadResult.setCid(task.getCid());
                executor.uploadResult.setFileName(task.getFileName());
                task.setState(5);
            } else {
                Logger.debug("upload", "SingleTaskUploadTaskExecutor:开始上传...");
                // The result code decides the outcome: 0 is success, -1 is an error carrying the
                // server message, -2 is out of disk space, and any other value is treated as
                // paused.
                executor.uploadResult = executor.uploadSession.getTaskStatus(progressThread.uploadId);
                executor.uploadResult.setCid(task.getCid());
                int progressState = executor.uploadResult != null ? executor.uploadResult.getStatusCode() : 0;
                task.setStatusCode(progressState);

                state = executor.uploadResult != null ? executor.uploadResult.getResultCode() : -1;
                Logger.debug("upload", "SingleTaskUploadTaskExecutor: " + "正常上传返回结果state=" + state);
                if (state == 0) {
                    //上传成功
                    callbackWhat = 7;
                    task.setPickCode(executor.uploadResult.getPickCode());
                    // A SHA-1 from the server is used when present. When both the server value and
                    // the task value are empty, the hash is computed from the local file.
                    if (TextUtils.isEmpty(executor.uploadResult.getSha1())) {
                        if (TextUtils.isEmpty(task.getSha1())) {
                            task.setSha1(FileHashUtils.getFileSha1(task.getPath()));
                        } else {
                            task.setSha1(executor.uploadResult.getSha1());
                        }
                    } else {
                        task.setSha1(executor.uploadResult.getSha1());
                    }
                    // The size is only filled in when the task has none, formatted from the
                    // server's byte count.
                    if (TextUtils.isEmpty(task.getFileSize())) {
                        task.setFileSize(CommonUtils.formatSize(executor.uploadResult.getFileSize()));
                    }
                    task.setState(5);
                } else if (state == -1) {
                    if (!new File(task.getPath()).exists()) {
                        task.setMessage(executor.getResString(R.string.transfer_upload_file_not_exist));
                    } else if (executor.uploadResult != null && !TextUtils.isEmpty(executor.uploadResult.getErrMsg())) {
                        task.setMessage(executor.uploadResult.getErrMsg());
                    }
                    errorMsg = executor.uploadResult.getErrMsg();
                    task.setState(4);
                } else if (state == -2) {
                    task.setMessage(executor.getResString(R.string.photo_backup_disk_space_not_enough));
                    errorMsg = executor.uploadResult.getErrMsg();
                    task.setState(4);
                } else {
                    task.setState(2);
                    callbackWhat = 10;
                }

            }

        } catch (Exception e) {
            // Any exception counts as a failure. The message follows the first cause that matches:
            // the file is gone, then no network, then the generic upload error.
            callbackWhat = 12;
            Logger.error("upload", "SingleTaskUploadTaskExecutor error:", e);
            if (!new File(task.getPath()).exists()) {
                errorMsg = executor.getResString(R.string.transfer_upload_file_not_exist);
            } else if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance())) {
                errorMsg = executor.getResString(R.string.network_exception_message);
            } else {
                errorMsg = executor.getResString(R.string.upload_exception);
            }

        } finally {
            // Stopping first sends a final progress update and removes the manager task, before
            // any outcome is reported.
            progressThread.stopTask();

            Logger.debug("upload", "SingleTaskUploadTaskExecutor:callbackWhat..." + callbackWhat);
            if (callbackWhat == 7) {
                executor.uploadResult.setAid(task.getAid());
                Logger.debug("upload", "SingleTaskUploadTaskExecutor:info..." + executor.uploadResult);
                String filePicodes = "";
                // filePicodes starts empty, so it always ends up as the pick code plus a trailing
                // comma, for example "abc,".
                if (filePicodes.length() > 0 && !filePicodes.endsWith(",")) {
                    filePicodes += ",";
                }
                filePicodes += task.getPickCode() + ",";

                Logger.debug("upload", "SingleTaskUploadTaskExecutor:filePicodes..." + task.getPickCode());
                Logger.debug("upload", "SingleTaskUploadTaskExecutor:filePicodes..." + filePicodes);
                Logger.debug("upload", "SingleTaskUploadTaskExecutor:schType..." + executor.schType);

                // The note attach runs only when a note id is set and the path is still
                // registered, meaning removeUploadTask has not run. AttachResultCallback then
                // reports finish or failure.
                if (!TextUtils.isEmpty(executor.noteId) && executor.uploadThreads.containsKey(pk)) {
                    RequestParams params = new RequestParams();
                    params.put("nid", executor.noteId);
                    params.put("pickcodes", filePicodes);
                    params.put("action", "add");
                    params.put("ct", "note");
                    params.put("ac", "edit_attaches");
                    params.put("pickcodes", filePicodes);
                    EditAttachesRequest request = new EditAttachesRequest(executor.context == null ? DiskApplication.getInstance() : executor.context, params);
                    request.createObservable().subscribe(new AttachResultCallback(this));
                } else {
                    TransferTaskStore.notifyFinish(task, executor.uploadResult, executor.cid);
                    TaskInfoEvent.Companion.postTaskInfo(task, executor.cid);
                    // A finished task leaves its cid list, except under the shared task tag and
                    // the note-schedule tag.
                    if (!executor.cid.equals(TransferTaskStore.taskTag) && !executor.cid.equals(TransferTaskStore.schNoteTag)) {
                        if (TransferTaskStore.taskLists.containsKey(executor.cid)) {
                            TransferTaskStore.taskLists.get(executor.cid).remove(task);
                        }
                    }
                }
            } else if (callbackWhat != 10) {
                task.setState(4);
                UploadDomainHelper.switchNextDomain();
                TransferTaskStore.notifyFail(task, executor.cid);
            }
            // This runs after every branch, so the task always ends with errorMsg as its message,
            // whatever text the branches above set.
            task.setMessage(errorMsg);
            task.setPath(pk);
            // startNext is called only if this path was still registered, so a task cancelled
            // through removeUploadTask does not trigger the next one.
            if (executor.uploadThreads.containsKey(pk)) {
                TransferTaskStore.startNext(executor.cid);
            }
            executor.uploadThreads.remove(pk);
            task.setFinishTime(System.currentTimeMillis());

            Logger.debug("upload", "SingleTaskUploadTaskExecutor:上传任务结束===回调===" + task.toString());
        }
    }



}
