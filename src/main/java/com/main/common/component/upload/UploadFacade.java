/*
 * Runs the client side of starting or resuming one file upload. It checks the local file, hashes
 * it, asks the server whether it already holds that content, and then either finishes at once or
 * passes an UploadFileInfo to UploadDispatcher.startUpload. initUpload and resumeUpload both go
 * through computeFileIds and sendUploadRequest. resumableCheck uses its own hash and
 * checkResumableUpload, and it switches the shared upload domain after each failed attempt.
 * Results are int codes: -10 when the server already has the file, -101 for failures (a message is
 * set on the UploadFile), -102 from the first two methods when hashing yields "-1" or the task is
 * no longer running, and otherwise whatever startUpload returns. All of this blocks the calling
 * thread on hashing, network calls and retry sleeps.
 */
package com.main.common.component.upload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.jni.ec115;
import com.common.log.Logger;
import com.main.common.component.base.a.TransferReportException;
import com.main.common.component.upload.dispatch.UploadDispatcher;
import com.main.common.component.upload.dispatch.model.RequestUploadServerResponse;
import com.main.common.component.upload.dispatch.model.ResumableCheckResponse;
import com.main.common.component.upload.manager.info.UploadFileInfo;
import com.main.common.component.upload.manager.info.UploadInfo;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.FileHashUtils;
import com.main.common.utils.LogUtil;
import com.main.common.cache.MemoryCache;
import com.main.common.utils.VipDialogBuilder;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.photo.model.ExifInfo;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.service.AppManager;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class UploadFacade {

    /**
     * One dispatcher, used by every method here, sends the server requests and runs the actual
     * transfer.
     */
    UploadDispatcher uploadClient = new UploadDispatcher();
    private ec115 tokenGenerator = new ec115();
    /**
     * Bound to the main looper so the quota-related broadcast and dialog run on the UI thread,
     * whatever thread the upload runs on.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Caps each retry loop at two attempts. A failure on attempt 1 pauses and retries; a failure
     * on attempt 2 returns. So the loop's tryTimes <= retryLimit condition never actually ends it.
     */
    final int retryLimit = 2;

    public UploadFacade() {
    }

    /**
     * Sends one request to the named server script. On status 400 it retries exactly once, but
     * only if refreshUploadKey reports success. A 410 response is still returned to the caller,
     * but first it schedules main-thread side effects on whichever activity was on top when the
     * response arrived.
     */
    private RequestUploadServerResponse sendUploadRequest(String interfaceName, UploadFile uploadFile,
            String target, String fileid, String quickid, String presha, String timeStamp,
            String token, boolean spaceName, String exif) throws IOException, JSONException {
        RequestUploadServerResponse response = uploadClient.requestUploadServer(interfaceName, uploadFile, target, fileid, quickid,
                presha, timeStamp, token, spaceName, exif);

        if (response.statusCode == 400 && uploadClient.refreshUploadKey()) {
            response = uploadClient.requestUploadServer(interfaceName, uploadFile, target, fileid, quickid,
                    presha, timeStamp, token, spaceName, exif);
        }

        if (response != null && response.statusCode == 410) {
            final String statusMsg = response.statusMsg;
            final Activity activity = AppManager.getTopActivity();
            if (activity != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // These steps run before the dialog, so uploads resume and backup state is
                        // updated even when the dialog is skipped or fails.
                        TransferManager.getInstance().getTransferController().resumeAllUploading();
                        MemoryCache.getInstance().put("backup_active", true);
                        Intent intent = new Intent("com.main.disk.photo.receiver.PhotoBackupReceiver");
                        intent.putExtra("photo_backup_broadcast_flag", 5);
                        activity.sendBroadcast(intent);
                        try {
                            // No dialog is shown while TransferActivity is on top. Exceptions from
                            // building or showing the dialog are swallowed; the broadcast above
                            // has already been sent.
                            if (!(activity instanceof TransferActivity))
                                new VipDialogBuilder(activity).setMessage(statusMsg).setSource("Android_kongjian").show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        return response;
    }

    /**
     * Resumes an earlier upload through resumeupload.php. Unlike initUpload, it does not check
     * readability and does not enqueue the task. It also rejects the file when the recomputed hash
     * differs from the SHA1 already stored on the UploadFile.
     */
    public int resumeUpload(UploadFile uploadFile, String target) {

        String filePath = uploadFile.getPath();
        File file = new File(filePath);

        if (!file.exists()) {
            uploadFile.setMessage(getResourceString(R.string.transfer_upload_file_not_exist));
            return -101;
        }

        long fileSize = getFileSize(filePath);

        int ret = -101;
        // 获取sha1 flag quickid up数据
        uploadFile.setCloudId(DiskApplication.getInstance().getString(R.string.transfer_ready_upload));
        String[] calcResult = computeFileIds(filePath, fileSize, uploadFile);
        String fileid = calcResult[0];
        String quickid = calcResult[1];
        String presha = calcResult[2];
        String timeSrting = calcResult[3];
        String token = calcResult[4];
        if (fileid.equals("-1") || !uploadFile.isRunning()) {
            return -102;
        }

        // A stored SHA1 that differs from the new hash means the file content changed after the
        // upload began, so the mismatch is logged and the task fails with -101. A null stored SHA1
        // skips this check.
        if (uploadFile.getSha1() != null && !fileid.equals(uploadFile.getSha1())) {
            LogUtil.logExceptionWithMessage(
                    "BlkUploadFileWrapper" + uploadFile.getPickCode() + "-"
                            + uploadFile.getFileName(),
                    new Exception(uploadFile.getSha1() + "!=" + fileid),
                    TransferReportException.UPLOAD_TYPE);
            uploadFile.setMessage(getResourceString(R.string.file_exception_message));
            return -101;
        }

        RequestUploadServerResponse res = null;
        int tryTimes = 0;
        // JSON parse failures and other exceptions each get one retry after a one-second pause. An
        // interrupted sleep is only printed, and the next attempt still runs.
        do {
            tryTimes++;
            try {
                res = sendUploadRequest("resumeupload.php", uploadFile, target, fileid, quickid, presha, timeSrting, token, false, "");
                break;
            } catch (JSONException e) {
                if (tryTimes < retryLimit) {
                    try {
                        TimeUnit.SECONDS.sleep(1);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    uploadFile.setMessage(getResourceString(R.string.music_data_parse_exception));
                    LogUtil.logExceptionWithMessage("TransferUploadFacade json" + uploadFile, e,
                            TransferReportException.UPLOAD_TYPE);
                    return -101;
                }
            } catch (Exception e) {
                if (tryTimes >= retryLimit) {
                    uploadFile.setMessage(getResourceString(R.string.network_exception_message));
                    return -101;
                }
                try {
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }

        } while (tryTimes <= retryLimit);

        // No bytes are sent in this case; only the pick code and hash are recorded, and -10 tells
        // the caller the task is already complete.
        if (res != null && res.status == 2) {
            // 秒传成功
            uploadFile.setPickCode(res.pickCode);
            uploadFile.setSha1(fileid);
            ret = -10;
        } else if (res != null && res.status == 1) {
            // 上传文件
            UploadFileInfo uploadFileInfo = new UploadFileInfo();
            uploadFileInfo.pickcode = res.pickCode;
            uploadFileInfo.uploadUrl = res.uploadUrl;
            uploadFileInfo.uploadKey = res.uploadKey;
            uploadFileInfo.uploadTime = res.uploadTime;
            uploadFileInfo.target = res.target;
            uploadFileInfo.version = res.version;
            uploadFileInfo.upsSha1 = fileid;
            uploadFileInfo.quickId = quickid;
            uploadFileInfo.upsFilename = uploadFile.getFileName();
            uploadFileInfo.fileId = fileid;
            uploadFileInfo.fileSize = fileSize;
            uploadFileInfo.filePath = filePath;
            uploadFileInfo.bucket = res.bucket;
            uploadFileInfo.callback = res.callback;
            uploadFileInfo.objectName = res.objectKey;
            // When the server names no target, the caller's target is used for the transfer.
            if (res.target == null || "".equals(res.target)) {
                uploadFileInfo.target = target;
            }
            ret = uploadClient.startUpload(uploadFileInfo, false);
        } else {

            // A null response leaves the task's existing message unchanged.
            if (res != null) {
                uploadFile.setMessage(res.statusMsg == null ? "" : res.statusMsg);
            }

            return -101;
        }

        return ret;
    }

    /**
     * File.length returns 0 for a missing file; every caller checks that the file exists before
     * calling this.
     */
    private long getFileSize(String filePath) {
        File file = new File(filePath);
        return file.length();
    }

    /**
     * Starts a new upload through initupload.php. Existence and readability are checked before
     * hashing. The SHA1 is stored on the UploadFile before the optional enqueue, and the
     * special-target lookup is done before the request is sent. isTransfer only decides whether
     * the task is enqueued.
     */
    public int initUpload(UploadFile uploadFile, String target, boolean isTransfer) {
        String filePath = uploadFile.getPath();
        final File file = new File(filePath);

        if (!file.exists()) {
            uploadFile.setMessage(getResourceString(R.string.file_not_exist));
            return -101;
        }

        if (!file.canRead()) {
            uploadFile.setMessage(getResourceString(R.string.no_opt_permission));
            return -101;
        }

        long fileSize = getFileSize(filePath);

        int ret = -101;
        // 获取sha1 flag quickid up数据
        uploadFile.setCloudId(DiskApplication.getInstance().getString(R.string.transfer_ready_upload));
        String[] calcResult = computeFileIds(filePath, fileSize, uploadFile);
        String fileid = calcResult[0];
        String quickid = calcResult[1];
        String presha = calcResult[2];
        String timeSrting = calcResult[3];
        String token = calcResult[4];

        if (fileid.equals("-1") || !uploadFile.isRunning()) {
            return -102;
        }

        // 添加至上传队列
        uploadFile.setSha1(fileid);
        if (isTransfer) {
            uploadFile.enqueue();
        }


        // The literal target U_3_-7 is handled per folder: files from the same local directory
        // reuse the server target returned for an earlier file. For example, /sdcard/DCIM/a.jpg
        // and /sdcard/DCIM/b.jpg share the key /sdcard/DCIM.
        boolean isSpecialTarget = "U_3_-7".equals(target);
        boolean isSpecialSpace = false;
        String exif = "";

        if (isSpecialTarget) {
            isSpecialSpace = true;
            // 该目录已缓存过目标时，直接使用缓存的目标
            String cachedTarget = (String) MemoryCache.getInstance().get(filePath.substring(0, filePath.lastIndexOf("/")));
            // On a cache hit, the request goes to the cached target with spaceName false. On a
            // miss, spaceName is true, and the target the server returns is cached once the
            // response succeeds.
            if (cachedTarget != null) {
                target = cachedTarget;
                isSpecialSpace = false;
            }

            // Videos send only a date-time JSON built from the file's last-modified time; other
            // files send their EXIF tags. Any failure leaves exif as the empty string, and the
            // request goes ahead without it.
            if (DiskFileUtils.isVideoFile(null, uploadFile.getFileName())) {
                try {
                    exif = new ExifInfo().toDateTimeJson(file.lastModified());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    ExifInterface exifInterface = new ExifInterface(filePath);
                    exif = new ExifInfo().toJson(exifInterface, uploadFile.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }

        RequestUploadServerResponse res = null;
        int tryTimes = 0;
        do {
            tryTimes++;
            try {
                res = sendUploadRequest("initupload.php", uploadFile, target, fileid, quickid, presha, timeSrting, token, isSpecialSpace, exif);
                break;
            } catch (JSONException e) {
                if (tryTimes < retryLimit) {
                    try {
                        TimeUnit.SECONDS.sleep(1);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    uploadFile.setMessage(getResourceString(R.string.music_data_parse_exception));
                    LogUtil.logExceptionWithMessage("TransferUploadFacade json" + uploadFile, e,
                            TransferReportException.UPLOAD_TYPE);
                    // ret is still -101 at this point, so both give-up paths report a failure.
                    return ret;
                }
            } catch (Exception e) {
                if (tryTimes >= retryLimit) {
                    uploadFile.setMessage(getResourceString(R.string.network_exception_message));
                    return ret;
                }
                try {
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }

        } while (tryTimes <= retryLimit);

        if (res != null && res.status == 2) {
            // 秒传成功
            uploadFile.setPickCode(res.pickCode);
            uploadFile.setSha1(fileid);
            // Both branches store the key as the file's full directory path, matching the lookup.
            if (isSpecialTarget) {
                String key = uploadFile.getPath().substring(0, uploadFile.getPath().lastIndexOf("/"));
                MemoryCache.getInstance().put(key, res.target);
            }
            ret = -10;
        } else if (res != null && res.status == 1) {
            // 上传文件
            String pickcode = res.pickCode;
            if (!isSpecialTarget) {
                uploadClient.saveUploadFile(uploadFile, pickcode, fileid);
            }

            UploadFileInfo uploadFileInfo = new UploadFileInfo();
            uploadFileInfo.pickcode = res.pickCode;
            uploadFileInfo.uploadUrl = res.uploadUrl;
            uploadFileInfo.uploadKey = res.uploadKey;
            uploadFileInfo.uploadTime = res.uploadTime;
            uploadFileInfo.target = res.target;
            uploadFileInfo.version = res.version;
            uploadFileInfo.upsSha1 = fileid;
            uploadFileInfo.quickId = quickid;
            uploadFileInfo.upsFilename = uploadFile.getFileName();
            uploadFileInfo.fileId = fileid;
            uploadFileInfo.fileSize = fileSize;
            // A fresh upload always starts from byte 0.
            uploadFileInfo.uploadOffset = 0;
            uploadFileInfo.filePath = filePath;
            uploadFileInfo.bucket = res.bucket;
            uploadFileInfo.callback = res.callback;
            uploadFileInfo.objectName = res.objectKey;

            if (isSpecialTarget) {
                String key = uploadFile.getPath().substring(0, uploadFile.getPath().lastIndexOf("/"));
                MemoryCache.getInstance().put(key, res.target);
            }


            if (res.target == null || "".equals(res.target)) {
                uploadFileInfo.target = target;
            }
            ret = uploadClient.startUpload(uploadFileInfo, false);
        } else {
            if (res != null) {
                String statusMsg = TextUtils.isEmpty(res.statusMsg) ? "" : res.statusMsg;
                // For a 410 the message gets a failure prefix. In every failure case the raw
                // status code is copied into the task's priority field.
                uploadFile.setMessage(res.statusCode == 410 ? "上传失败:" + statusMsg : statusMsg);
                uploadFile.setPriority(res.statusCode);
            }

            return -101;
        }

        return ret;
    }

    /**
     * Passes the call straight to the dispatcher and lets InterruptedException and JSONException
     * reach the caller.
     */
    public UploadInfo getTaskStatus(int actionType) throws InterruptedException, JSONException {
        return uploadClient.queryUploadStatus(actionType);
    }

    /**
     * Hands the start and end values unchanged to UploadDispatcher.continueUpload.
     */
    public UploadInfo getTaskStatusRange(int start, int end) {
        return uploadClient.continueUpload(start, end);
    }

    /**
     * Returns {fileid, quickid, presha, timestamp, token}, and the callers send all five values
     * unchanged in the same request. fileid and quickid are the same upper-case SHA1 of the whole
     * file. The token is signed over the user id, the timestamp, fileid, the size and presha.
     */
    private String[] computeFileIds(String path, long fileSize, UploadFile uploadFile) {

        int rangeSize = 128 * 1024;

        String fileid = FileHashUtils.computeSha1(path, uploadFile).toUpperCase();
        String presha = "";
        // Files under 131072 bytes hash fully for presha as well, so a 50000-byte file gets presha
        // equal to fileid. Larger files hash only their first 128 KiB.
        if (fileSize < rangeSize) {
            presha = FileHashUtils.computeSha1(path, uploadFile).toUpperCase();
        } else {
            presha = FileHashUtils.computeSha1Prefix(path, rangeSize).toUpperCase();
        }

        // The timestamp is in whole Unix seconds, and its decimal string goes into result[3].
        long timeStamp = System.currentTimeMillis() / 1000;

        String token = new String(tokenGenerator.GetToken(DiskApplication.getInstance(),
                Integer.valueOf(AccountManager2.getUserId()), timeStamp, fileid,
                fileSize, presha));
        Logger.debug("calcFileidAndQuickid timeStamp=" + timeStamp);

        String[] result = new String[5];
        result[0] = fileid;
        Logger.debug("fileid:" + fileid);
        result[1] = fileid;
        result[2] = presha;
        result[3] = timeStamp + "";
        result[4] = token;

        return result;
    }

    /**
     * A separate check-then-upload path. It reads the image dimensions, hashes the file without
     * the UploadFile, and calls checkResumableUpload with the size as a decimal string. Only
     * existence is checked first, and this path never returns -102.
     */
    public int resumableCheck(UploadFile uploadFile, String target, UploadInfo uploadInfo) {

        String filePath = uploadFile.getPath();
        File file = new File(filePath);

        if (!file.exists()) {
            uploadFile.setMessage(getResourceString(R.string.transfer_upload_file_not_exist));
            return -101;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // decodeFile returns null when the file cannot be decoded as an image, leaving width and
        // height at 0.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        int width = 0;
        int heigth = 0;
        if (bitmap != null) {
            heigth = bitmap.getHeight();
            width = bitmap.getWidth();
        }

        long fileSize = getFileSize(filePath);

        int ret = -101;

        String fileid = FileHashUtils.computeSha1(filePath).toUpperCase();

        ResumableCheckResponse res = null;
        int tryTimes = 0;
        do {

            tryTimes++;
            try {
                res = uploadClient.checkResumableUpload(String.valueOf(fileSize), fileid, target, width, heigth);
                break;
            } catch (JSONException e) {
                // Every failed attempt moves UploadDomainHelper to the next domain before pausing
                // 200 ms, so the shared current domain has changed by the time the retry runs.
                UploadDomainHelper.switchNextDomain();
                if (tryTimes < retryLimit) {

                    try {
                        TimeUnit.MILLISECONDS.sleep(200);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    e.printStackTrace();
                    uploadFile.setMessage(getResourceString(R.string.music_data_parse_exception));
                    LogUtil.logExceptionWithMessage("TransferUploadFacade json" + uploadFile, e,
                            TransferReportException.UPLOAD_TYPE);
                    return ret;
                }
            } catch (Exception e) {
                e.printStackTrace();
                UploadDomainHelper.switchNextDomain();
                if (tryTimes >= retryLimit) {
                    uploadFile.setMessage(getResourceString(R.string.network_exception_message));
                    return ret;
                }
                try {
                    TimeUnit.MILLISECONDS.sleep(200);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }

        } while (tryTimes <= retryLimit);
        Logger.debug("upload", "=====resumableCheck====tryTimes=" + tryTimes);

        // state true with sliceMode 1 means the content is already stored. The SHA1 the server
        // sends back is recorded, not the local fileid.
        if (res != null && res.state && res.sliceMode == 1) {
            // 秒传成功
            uploadFile.setSha1(res.sha1);
            ret = -10;
        } else if (res != null && res.state) {
            // 上传文件
            UploadFileInfo uploadFileInfo = new UploadFileInfo();

            // This response supplies no pick code, upload key or URL. The caller's target and the
            // one-argument startUpload overload are used instead.
            uploadFileInfo.uploadUrl = "";
            uploadFileInfo.target = target;
            uploadFileInfo.upsSha1 = fileid;
            uploadFileInfo.upsFilename = uploadFile.getFileName();
            uploadFileInfo.fileId = fileid;
            uploadFileInfo.fileSize = fileSize;
            uploadFileInfo.filePath = filePath;
            uploadFileInfo.uploadOffset = 0;
            uploadFileInfo.bucket = res.bucket;
            uploadFileInfo.callback = res.callback;
            uploadFileInfo.objectName = res.objectKey;
            ret = uploadClient.startUpload(uploadFileInfo);

        } else {
            // With no response, or an empty server message, the task gets the generic network
            // error text.
            if (res != null && !TextUtils.isEmpty(res.message)) {
                uploadFile.setMessage(res.message);
            } else {
                uploadFile.setMessage(getResourceString(R.string.network_exception));
            }

            return -101;
        }

        return ret;
    }

    /**
     * Reads the string through the application instance, so no Activity is needed.
     */
    private String getResourceString(int id) {
        return DiskApplication.getInstance().getString(id);
    }

}
