/*
 * Runs file uploads one at a time on a single-thread executor, tracking each pending upload by its
 * source path. submitUpload rejects a path already pending, registers an UploadProgressThread and
 * queues runUpload. runUpload may compress the file, prepares the transfer through UploadFacade
 * and reads the outcome, while the progress thread polls UploadManager. Every run ends in finally,
 * which stops progress, frees the path, sets state 5 for outcome 7 or state 4 otherwise, restores
 * the original path, calls the listener and removes the compressed copy.
 */
package com.main.world.circle.request2;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.upload.manager.UploadManager;
import com.main.common.component.upload.manager.info.UploadInfo;
import com.main.common.component.upload.UploadDomainHelper;
import com.main.common.component.upload.UploadFacade;
import com.main.common.component.upload.UploadManagerHolder;
import com.main.common.logreport.LogReportHelper;
import com.main.common.utils.FileHashUtils;
import com.main.common.utils.ImageUtils3;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.g.a.ResultCallback;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleUploadTaskExecutor {

    /**
     * With one thread, runUpload calls run one after another in submission order.
     */
    private ExecutorService uploadExecutor; //单并发
    /**
     * Keyed by the original path. The entry is added on submit and removed in runUpload's finally,
     * so a second submit of the same path is rejected until the first finishes.
     */
    private ConcurrentHashMap<String, UploadProgressThread> uploadTasks;

    /**
     * Package-private so UploadProgressThread can reach it through its owner.
     */
    UploadManager transferManager;
    private UploadFacade uploadPreparer;

    /**
     * Replaced by setListener. Progress threads copy the listener at submit time, while
     * runUpload's final callback reads this field when the run ends.
     */
    private ResultCallback listener;

    public SingleUploadTaskExecutor(ResultCallback listener) {
        this.uploadExecutor = Executors.newSingleThreadExecutor();
        this.uploadTasks = new ConcurrentHashMap<>();
        this.transferManager = UploadManagerHolder.getInstance();
        this.uploadPreparer = new UploadFacade();
        this.listener = listener;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void submitUpload(final UploadFile uploadTask) {
        File uploadFile = new File(uploadTask.getPath());
        if (uploadTasks.get(uploadTask.getPath()) != null) {
            Logger.debug("upload", "SignleUploadTaskExecutor:上传任务已存在" + "sourcePath=" + uploadTask.getPath());
            uploadTask.setMessage(getString(R.string.upload_file_exist));
            // A duplicate is reported at once on the caller's thread with state 4 and result 12,
            // the same values a failed run reports.
            uploadTask.setState(4);
            listener.dispalyResult(12, uploadTask);
            return;
        }
        final UploadProgressThread progressThread = new UploadProgressThread(this);
        progressThread.listener = listener;
        // Registered before queuing, so a repeat submit is caught even while the first is still
        // waiting in the queue.
        uploadTasks.put(uploadTask.getPath(), progressThread);
        uploadExecutor.submit(() -> runUpload(uploadTask, progressThread));
    }


    private void runUpload(UploadFile uploadTask, final UploadProgressThread progressThread) {
        Logger.debug("upload", "SignleUploadTaskExecutor:上传任务run===" + uploadTask.toString());
        // 12 is the default outcome. Only the two branches that set 7 count as success, so any
        // early return or exception reports 12.
        int resultcode = 12;
        String errormsg = "";
        String sourcePath = uploadTask.getPath();
        String compressedPath = null;
        uploadTask.setState(1);

        try {
            UploadInfo resultInfo = new UploadInfo();

            File uploadFile = new File(uploadTask.getPath());
            long size = uploadFile.length();
            // Compression applies only to non-original files that ImageUtils3 does not skip and
            // that exceed 150 * 1024 = 153,600 bytes. For example, a 200 KB non-original image is
            // compressed, while a 100 KB one is sent as is.
            if (!uploadTask.isOriginal() && !ImageUtils3.shouldSkipCompress(uploadFile) && size > 150 * 1024) {
                compressedPath = ImageUtils3.compress(uploadTask.getPath());
            }
            // The compressed path is used only for this upload. finally restores sourcePath before
            // the callback.
            if (compressedPath != null && !TextUtils.isEmpty(compressedPath)) {
                uploadTask.setPath(compressedPath);
            }
            Logger.debug("upload", "SignleUploadTaskExecutor:开始上传pre===" + uploadTask.toString());
            // Built from aid and cid, for example aid 3 and cid -1 give "U_3_-1".
            String uploadKey = "U_" + uploadTask.getAid() + "_" + uploadTask.getCid();
            int uploadTaskId = 0;

            // These three keys go through resumableCheck, which also receives resultInfo. Every
            // other key uses initUpload, which does not receive it.
            if (uploadKey.equals("U_3_-1") || uploadKey.equals("U_3_-2") || uploadKey.equals("U_3_-8")) {
                uploadTaskId = uploadPreparer.resumableCheck(uploadTask, uploadKey, resultInfo);
            } else {
                uploadTaskId = uploadPreparer.initUpload(uploadTask, uploadKey, false);
            }
            // Both fields must be set before start(), because reportProgress reads them on the
            // progress thread.
            progressThread.uploadTask = uploadTask;
            progressThread.prepareUid = uploadTaskId;

            // Started before the error ids are checked. Early returns still reach finally, where
            // stopReporting ends the loop and sends one last report.
            progressThread.start();
            Logger.debug("upload", "SignleUploadTaskExecutor: prepareUid=" + uploadTaskId);
            // Ids -12, -11 and -101 each end the run with outcome 12. The first two use fixed
            // messages, and -101 passes on whatever message the task already carries.
            if (uploadTaskId == -12) {
                errormsg = getString(R.string.photo_backup_disk_space_not_enough);
                resultcode = 12;
                return;
            }
            if (uploadTaskId == -11) {
                errormsg = getString(R.string.photo_backup_check_disk_space_fail);
                resultcode = 12;
                return;
            }
            if (uploadTaskId == -101) {
                errormsg = uploadTask.getMessage();
                resultcode = 12;
                return;
            }
            // Finishes without waiting on a transfer. It takes pick code, sha1 and size from
            // resultInfo, which only the resumableCheck path passes in, so other paths fall back
            // to local values.
            if (uploadTaskId == -10) {
                Logger.debug("upload", "SignleUploadTaskExecutor:秒传...");
                //秒传
                errormsg = getString(R.string.upload_rapidly);
                if (!TextUtils.isEmpty(resultInfo.getPickCode())) {
                    uploadTask.setPickCode(resultInfo.getPickCode());
                }
                // Sha1 precedence is resultInfo, then an existing task sha1, then a hash of the
                // current path, which may be the compressed copy.
                if (TextUtils.isEmpty(resultInfo.getSha1())) {
                    if (TextUtils.isEmpty(uploadTask.getSha1())) {
                        String sha1 = FileHashUtils.getFileSha1(uploadTask.getPath());
                        uploadTask.setSha1(sha1);
                    }
                } else {
                    uploadTask.setSha1(resultInfo.getSha1());
                }
                // A non-positive size from resultInfo falls back to the length of the file
                // actually uploaded, which may be the compressed copy.
                if (resultInfo.getFileSize() > 0) {
                    uploadTask.setFileSize(resultInfo.getFileSize() + "");
                } else {
                    uploadTask.setFileSize(new File(uploadTask.getPath()).length() + "");
                }
                resultcode = 7;

            } else {
                Logger.debug("upload", "SignleUploadTaskExecutor:开始上传...");
                // Reads the final status of the prepared task by its id.
                UploadInfo uploadInfo = uploadPreparer.getTaskStatus(progressThread.prepareUid);
                uploadTask.setCount(uploadInfo.getOssCode());
                // A missing status counts as -1, so it takes the failure branch.
                int respCode = uploadInfo != null ? uploadInfo.getResultCode() : -1;
                if (respCode != 0) {
                    // -2 is reported with the disk-space message. Any other non-zero code gets the
                    // network message when offline, or otherwise the server's error message.
                    if (respCode == -2) {
                        errormsg = getString(R.string.photo_backup_disk_space_not_enough);
                        resultcode = 12;
                        return;
                    } else {
                        if (uploadInfo != null) {
                            if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance())) {
                                errormsg = getString(R.string.network_exception_message);

                            } else {
                                errormsg = uploadInfo.getErrMsg();
                            }
                        }
                        resultcode = 12;
                        return;
                    }
                } else {
                    uploadTask.setPickCode(uploadInfo.getPickCode());
                    if (TextUtils.isEmpty(uploadInfo.getSha1())) {
                        if (TextUtils.isEmpty(uploadTask.getSha1())) {
                            String sha1 = FileHashUtils.getFileSha1(uploadTask.getPath());
                            uploadTask.setSha1(sha1);
                        }
                    } else {
                        uploadTask.setSha1(uploadInfo.getSha1());
                    }
                    // Unlike the -10 branch, the size is copied from the status even when it is
                    // zero.
                    uploadTask.setFileSize(uploadInfo.getFileSize() + "");
                    resultcode = 7;

                }
            }
        } catch (final Exception e) {
            // The message is chosen in this order: the current path no longer exists, then no
            // network, then a generic upload error. resultcode stays 12.
            LogReportHelper.reportException(e);
            Logger.e("upload", "SignleUploadTaskExecutor error:", e);
            if (!new File(uploadTask.getPath()).exists()) {
                errormsg = getString(R.string.transfer_upload_file_not_exist);
            } else if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance())) {
                errormsg = getString(R.string.network_exception_message);
            } else {
                errormsg = getString(R.string.upload_exception);
            }
        } finally {
            // finally also runs after every early return, so each run always stops progress and
            // frees its path.
            progressThread.stopReporting();
            uploadTasks.remove(sourcePath);

            if (resultcode == 7) {
                uploadTask.setState(5);
            } else {
                uploadTask.setState(4);
                // Every outcome other than 7 moves UploadDomainHelper to its next domain.
                UploadDomainHelper.switchNextDomain();
            }

            uploadTask.setMessage(errormsg);
            // Restored before the callback, so the listener sees the path that was submitted, not
            // the compressed one.
            uploadTask.setPath(sourcePath);
            Logger.debug("upload", "SignleUploadTaskExecutor:上传任务结束===回调===" + uploadTask.toString());

            //回调
            listener.dispalyResult(resultcode, uploadTask);
            // The compressed copy is deleted only when its path differs from the source.
            if (!TextUtils.equals(sourcePath, compressedPath)) {
                ImageUtils3.deleteFile(compressedPath);
            }
        }
    }

    /**
     * Strings come from the application instance, so the executor needs no Context of its own.
     */
    private String getString(int resid) {
        return DiskApplication.getInstance().getString(resid);
    }
}
