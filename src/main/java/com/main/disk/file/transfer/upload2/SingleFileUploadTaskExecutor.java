/*
 * Uploads local files one at a time on a background thread and, after a successful upload, builds
 * and sends a file message on the main thread. submitUpload checks the file, registers an
 * UploadProgressThread in uploadTasks under the file path and queues doUpload. doUpload asks
 * UploadFacade to prepare the upload, starts the progress thread, reads the final status and
 * reports finish or failure to FileTransferManager. The progress thread reads uploadManager,
 * userId and the speed fields through this executor. cancelTask only reaches uploads whose path is
 * still registered, and doUpload's finally block removes that entry.
 */
package com.main.disk.file.transfer.upload2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.upload.UploadFacade;
import com.main.common.component.upload.UploadManagerHolder;
import com.main.common.component.upload.manager.UploadManager;
import com.main.common.component.upload.manager.info.UploadInfo;
import com.main.common.utils.FileHashUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.disk.file.transfer.download2.FileTransferManager;
import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.pipeline.DirectMessageSender;
import com.main.partner.message.pipeline.FileMessageBuilder;
import com.main.partner.message.pipeline.MessageBuilder;
import com.main.partner.message.pipeline.MessageSender;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单文件上传执行器，只做上传相关，上传成功后发送文件消息
 */
public class SingleFileUploadTaskExecutor {
    /**
     * A single-thread executor, so queued doUpload calls run one after another in the order they
     * were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    String parentPath;
    String userId;
    Context context;
    private int uploadType;
    private int sourceType;
    /**
     * Text such as "12.5KB/s", rewritten by UploadProgressThread each time a one-second sample
     * window closes and copied onto the task.
     */
    String speed = "";
    /**
     * Keyed by local file path. An entry lives from submitUpload until doUpload's finally block,
     * which is how duplicate submits and cancelTask find a running upload.
     */
    private ConcurrentHashMap<String, UploadProgressThread> uploadTasks = new ConcurrentHashMap<>();
    UploadManager uploadManager = UploadManagerHolder.getInstance();
    private UploadFacade uploadPreparer = new UploadFacade();
    /**
     * Speed sample window kept by the progress thread: the start time, the byte count at that
     * moment, and start plus 1000 ms, after which speed is recomputed.
     */
    long startTime;
    long nextSpeedTime;
    double uploadedBytes;
    MessageBuilder messageBuilder;
    MessageSender messageSender;
    /**
     * Result of the latest upload, used for the finish notification and later read by sendMessage
     * on the main thread.
     */
    private UploadInfo uploadResult;

    /**
     * 构造函数
     */
    public SingleFileUploadTaskExecutor(String userId, String parentPath, int uploadType, Context context, int sourceType) {
        this.userId = userId;
        this.parentPath = parentPath;
        this.context = context;
        this.uploadType = uploadType;
        this.sourceType = sourceType;
    }


    /**
     * 取消单个任务
     */
    public void cancelTask(String path) {
        // Paths that were never submitted or have already finished are not in the map, so nothing
        // happens for them. Otherwise the manager cancels first, then stopTransfer pushes a last
        // progress update and drops the id.
        UploadProgressThread uploadProgressThread = uploadTasks.get(path);
        if (uploadProgressThread != null) {
            uploadManager.cancelUpload(uploadProgressThread.uploadId);
            uploadProgressThread.stopTransfer();
        }
    }

    /**
     * 上传文件
     */
    public void submitUpload(final UploadFile task) {
        File src = new File(task.getPath());
        // Missing or empty files fail at once with state 4 and never reach the executor. Image
        // files get the not-exist text, while other files get the generic upload error.
        if (!src.exists() || src.length() == 0) {
            task.setMessage(getString(FileTypeUtils.isImageFile(task.getFileName()) ? R.string.file_not_exit : R.string.upload_file_err));
            task.setState(4);
            FileTransferManager.notifyFail(task, userId);
            return;
        } else if (uploadTasks.get(task.getPath()) != null) {
            task.setMessage(getString(R.string.upload_file_exist));
            task.setState(4);
            FileTransferManager.notifyFail(task, userId);
            return;
        } else {
            final UploadProgressThread uploadProgressThread = new UploadProgressThread(this);
            uploadProgressThread.task = task;
            // Registered before queuing, so a duplicate submit or a cancel that arrives before
            // doUpload starts can still see it.
            uploadTasks.put(task.getPath(), uploadProgressThread);
            executor.submit(() -> doUpload(task, uploadProgressThread, src));
        }
    }

    private void doUpload(UploadFile fileInfo, UploadProgressThread pt, File src) {
        Logger.d("upload", "SingleFileUploadTaskExecutor:上传任务run===" + fileInfo.toString());
        String path = fileInfo.getPath();
        // Stays -1 unless the upload completes (7). The finally block relies on this value to
        // choose between finish and fail.
        int state = -1;
        String errorMsg = "";
        //更新上传状态为准备上传
        fileInfo.setState(1);
        try {
            new File(fileInfo.getPath()).length();
            // Built from aid and cid: for example, aid 1 and cid 42 give "U_1_42".
            String target = "U_" + fileInfo.getAid() + "_" + fileInfo.getCid();
            Logger.d("upload", "SingleFileUploadTaskExecutor: target=" + target);
            //发送预处理请求
            int uploadId = uploadPreparer.initUpload(fileInfo, target, false);
            pt.task = fileInfo;
            pt.uploadId = uploadId;
            //开始更新状态
            pt.start();
            Logger.d("upload", "SingleFileUploadTaskExecutor: prepareUid=" + uploadId);
            if (uploadId == -101) {
                errorMsg = fileInfo.getMessage();
            } else if (uploadId == -10) {
                Logger.d("upload", "SingleFileUploadTaskExecutor:秒传...");
                errorMsg = getString(R.string.upload_rapidly);
                // 秒传成功，用本地文件信息生成上传结果
                uploadResult = new UploadInfo();
                uploadResult.setFileId(fileInfo.getFileId());
                uploadResult.setPickCode(fileInfo.getPickCode());
                uploadResult.setSha1(fileInfo.getSha1());
                uploadResult.setFileSize(src.length());
                uploadResult.setCid(fileInfo.getCid());
                uploadResult.setFileName(fileInfo.getFileName());
                fileInfo.setState(5);
                state = 7;
            } else {
                Logger.d("upload", "SingleFileUploadTaskExecutor:开始上传...");
                // Reads the final status for this id. Result code 0 means success, -1 an error, -2
                // not enough disk space, and any other code marks state 2.
                uploadResult = uploadPreparer.getTaskStatus(pt.uploadId);
                fileInfo.setFileId(uploadResult.getFileId());
                uploadResult.setCid(fileInfo.getCid());
                fileInfo.setPosition(uploadResult != null ? uploadResult.getStatusCode() : 0);
                int StateCode = uploadResult != null ? uploadResult.getResultCode() : -1;
                Logger.d("upload", "SingleFileUploadTaskExecutor: 正常上传返回结果state=" + StateCode);
                switch (StateCode) {
                    case 0:
                        fileInfo.setPickCode(uploadResult.getPickCode());
                        // The SHA1 is computed locally only when both the server and the file lack
                        // one. Otherwise the server's value is stored.
                        if (TextUtils.isEmpty(uploadResult.getSha1()) && TextUtils.isEmpty(fileInfo.getSha1())) {
                            fileInfo.setSha1(FileHashUtils.getFileSha1(fileInfo.getPath()));
                        } else {
                            fileInfo.setSha1(uploadResult.getSha1());
                        }
                        fileInfo.setFileSize("" + uploadResult.getFileSize());
                        fileInfo.setState(5);
                        state = 7;
                        break;

                    case -1:
                        if (!new File(fileInfo.getPath()).exists()) {
                            fileInfo.setMessage(getString(R.string.transfer_upload_file_not_exist));
                        } else if (uploadResult != null && !TextUtils.isEmpty(uploadResult.getErrMsg())) {
                            fileInfo.setMessage(uploadResult.getErrMsg());
                        }
                        errorMsg = uploadResult.getErrMsg();
                        fileInfo.setState(4);
                        break;
                    case -2:
                        errorMsg = uploadResult.getErrMsg();
                        fileInfo.setMessage(getString(R.string.photo_backup_disk_space_not_enough));
                        fileInfo.setState(4);

                        break;
                    default:
                        // state is left at -1, so the finally block still reports this upload as
                        // failed and resets it to 4.
                        fileInfo.setState(2);
                        break;
                }
            }
        } catch (Exception e) {
            Logger.e("upload", "SingleFileUploadTaskExecutor error:", e);
            // The failure text is chosen in order: missing file first, then no network, then a
            // generic upload exception.
            if (!new File(fileInfo.getPath()).exists()) {
                errorMsg = getString(R.string.transfer_upload_file_not_exist);
            } else if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance())) {
                errorMsg = getString(R.string.network_exception_message);
            } else {
                errorMsg = getString(R.string.upload_exception);
            }
        } finally {
            // Progress stops and the path is unregistered before any notification, so the final
            // progress update comes first and the same path can be submitted again.
            pt.stopTransfer();
            uploadTasks.remove(path);
            if (state == 7) {
                uploadResult.setAid(fileInfo.getAid());
                FileTransferManager.notifyFinish(fileInfo, uploadResult, userId);
                // The file message is sent only when FileTransferManager reports nothing else
                // running for this user. It is posted to the main looper.
                if (FileTransferManager.isNotRunning(userId)) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        sendMessage();
                    });
                }
            } else {
                fileInfo.setState(4);
                FileTransferManager.notifyFail(fileInfo, userId);
            }
            // Overwrites any message set in the try block. It is empty on a normal success, shows
            // the rapid-upload text on -10, and keeps the preparer's own message on -101.
            fileInfo.setMessage(errorMsg);
            fileInfo.setPath(path);
            fileInfo.setSize(System.currentTimeMillis());
            Logger.d("upload", "SingleFileUploadTaskExecutor:上传任务结束===回调===" + fileInfo.toString());
        }
    }

    private void sendMessage() {
        // Builds the message from uploadResult using this executor's user, upload type, parent
        // path and source type. It sends the message directly, then stores it through MessageDao.
        messageBuilder = new FileMessageBuilder(userId, uploadType, parentPath, sourceType);
        BaseMessage baseMessage = messageBuilder.build(uploadResult);
        messageSender = new DirectMessageSender(context);
        messageSender.send(baseMessage);
        Logger.d("upload", "SingleFileUploadTaskExecutor:发送" + uploadResult.toString());
        MessageDao.getInstance().saveMessage(baseMessage);
    }

    /**
     * Resolves the text through the application instance rather than the context field.
     */
    private String getString(int resId) {
        return DiskApplication.getInstance().getString(resId);
    }

}
