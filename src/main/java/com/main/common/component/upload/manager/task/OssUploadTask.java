/*
 * Uploads one file to OSS through the application's shared HTTP client and turns the server
 * callback reply into an UploadInfo. startUpload sends files up to 512 KiB as one put and larger
 * ones as a resumable multipart upload recorded in recordDir, and blocks the caller until the SDK
 * reports an outcome. A service status 203 leads to sendResumeRequest, which asks OSS to trigger
 * the callback for the stored object and parses that reply instead. Progress callbacks update byte
 * counters for polling, and cancel() sets a flag and aborts a running resumable task.
 */
package com.main.common.component.upload.manager.task;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.alibaba.sdk.android.oss.model.TriggerCallbackRequest;
import com.alibaba.sdk.android.oss.model.TriggerCallbackResult;
import com.common.log.Logger;
import com.main.common.component.base.a.TransferReportException;
import com.main.common.component.upload.manager.info.UploadFileInfo;
import com.main.common.component.upload.manager.info.UploadInfo;
import com.main.common.utils.LogUtil;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 服务端支持 上传阻塞文件 的 上传任务
 *
 */
public class OssUploadTask implements UploadTask {

    public static String LOG_TAG = "OSS---";

    UploadFileInfo fileInfo;

    /**
     * Built per instance from the external storage path. It is handed to ResumableUploadRequest as
     * the folder where upload progress is kept, so a later upload of the same file and object can
     * pick up parts already sent.
     */
    String recordDir = Environment.getExternalStorageDirectory() + File.separator + "examplecloud/oss_record/";
    //不超过此大小(512K)的文件直接上传，否则分片上传
    private int chunkSize = 1024 * 512;

    /**
     * Set by cancel() and never cleared for this task. Failure callbacks read it to report
     * resultCode 1 instead of -1.
     */
    boolean cancelled = false;
    /**
     * The result that startUpload and sendResumeRequest return. Success callbacks replace it with
     * a freshly parsed instance. Failure callbacks change fields on whatever instance is current,
     * so fields from an earlier result can survive a later failure.
     */
    UploadInfo uploadInfo;

    /**
     * Completion flag for the resumable path, which polls it instead of calling waitUntilFinished.
     * Each outcome in that callback sets it after uploadInfo is written.
     */
    final AtomicBoolean finished = new AtomicBoolean(false);

    private File file;

    /**
     * Overwritten by each progress callback and read through the getters; both stay 0 until the
     * first callback.
     */
    private long currentBytes;
    private long totalBytes;

    //阿里云oss上传任务对象
    OSSAsyncTask ossTask;

    /**
     * Creates recordDir if it is absent, before any resumable request needs it.
     */
    public OssUploadTask(File file, UploadFileInfo uploadFileInfo) {
        this.file = file;
        this.fileInfo = uploadFileInfo;
        File recordFolder = new File(recordDir);
        if (!recordFolder.exists()) {
            recordFolder.mkdirs();
        }
        uploadInfo = new UploadInfo();
    }

    @Override
    public UploadInfo startUpload() throws InterruptedException, JSONException {
        String object = fileInfo.upsFilename;
        ObjectMetadata objectMeta = new ObjectMetadata();
        objectMeta.setSHA1(fileInfo.upsSha1);
        // Sizes up to chunkSize take the single-put branch: a 524288-byte file is sent as one put,
        // and a 524289-byte file goes multipart.
        if (fileInfo.fileSize <= chunkSize) {
            final PutObjectRequest put = new PutObjectRequest(fileInfo.bucket, fileInfo.objectName, fileInfo.filePath);

            put.setMetadata(objectMeta);
            // 设置进度回调
            put.setProgressCallback((request, currentSize, totalSize) -> OssUploadTask.this.onUploadProgress(request, currentSize, totalSize));
            // 设置完成回调
            put.setCallbackVars(buildCallbackVars());
            // Both maps come from fileInfo.callback. An empty callback gives empty maps, while
            // malformed JSON throws JSONException out of startUpload before anything is sent.
            put.setCallbackParam(buildCallbackParams());
            DiskApplication.getInstance().getHttpClient().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    String res = result.getServerCallbackReturnBody();
                    // resultCode becomes 0 only if the reply has state true and a data object;
                    // otherwise the fresh instance keeps its failure defaults.
                    uploadInfo = parseUploadInfo(result.getServerCallbackReturnBody());
                    Logger.b(LOG_TAG + "onSuccess:" + res);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    if (serviceException != null && 203 == serviceException.getStatusCode()) {
                        // Instead of failing, fetches the callback reply with a separate request
                        // and uses that result.
                        uploadInfo = sendResumeRequest();
                    } else {
                        // A lost network reports resultCode 1 and returns early, skipping the
                        // cancel and exception checks and the failure log.
                        if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance())) {
                            //网络不可用
                            //fail
                            uploadInfo.setResultCode(1);
                            uploadInfo.setOssCode(0);
                            return;
                        }
                        if (clientException != null && !cancelled) {
                            // 本地异常如网络异常等
                            uploadInfo.setResultCode(-1);
                            uploadInfo.setErrMsg(clientException.getMessage());
                        }
                        if (serviceException != null) {
                            // 服务异常
                            uploadInfo.setResultCode(-1);
                            uploadInfo.setErrMsg(serviceException.getMessage());
                        }

                        // Checked last, so cancellation wins. A cancelled task that also has a
                        // service exception ends with resultCode 1 but keeps the service's message
                        // in errMsg.
                        if (cancelled) {
                            uploadInfo.setResultCode(1);
                        }

                        uploadInfo.setOssCode(0);
                    }
                    Logger.b(LOG_TAG + "onFailure:" + uploadInfo);
                }
            }).waitUntilFinished();
        } else {
            final ResumableUploadRequest multipartUpload = new ResumableUploadRequest(fileInfo.bucket, fileInfo.objectName, fileInfo.filePath, recordDir);
            // Keeps the uploaded parts and the record when the task is cancelled, so a retry
            // through startUpload can resume instead of starting over.
            multipartUpload.setDeleteUploadOnCancelling(Boolean.FALSE);
            // Reset because retryUpload may call startUpload again on this same task, and a
            // leftover true would end the wait loop at once.
            finished.set(false);
            // Files of 1073741824 bytes (1 GiB) or more use 2097152-byte parts; smaller ones keep
            // the SDK default part size.
            if (fileInfo.fileSize >= 1024 * 1024 * 1024) {
                multipartUpload.setPartSize(1024 * 1024 * 2L);
            }
            // 设置进度回调
            multipartUpload.setProgressCallback((request, currentSize, totalSize) -> OssUploadTask.this.onUploadProgress((ResumableUploadRequest) request, currentSize, totalSize));
            // 回调
            multipartUpload.setCallbackVars(buildCallbackVars());
            multipartUpload.setCallbackParam(buildCallbackParams());

            multipartUpload.setMetadata(objectMeta);
            // Stored so cancel() can abort this multipart upload while the loop below waits.
            ossTask = DiskApplication.getInstance().getHttpClient().asyncResumableUpload(multipartUpload, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                @Override
                public void onSuccess(ResumableUploadRequest request, final ResumableUploadResult result) {
                    result.getServerCallbackReturnBody();
                    uploadInfo = OssUploadTask.this.parseUploadInfo(result.getServerCallbackReturnBody());
                    Logger.b(LOG_TAG + "onSuccess:" + uploadInfo);
                    // Set only after uploadInfo is assigned, so the waiting loop never returns a
                    // stale result.
                    OssUploadTask.this.finished.set(true);
                }

                @Override
                public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                    // 请求异常
                    if (serviceException != null && 203 == serviceException.getStatusCode()) {
                        // Reports the 203 case with the file details; toString masks the secret
                        // and token.
                        LogUtil.logExceptionWithMessage("OSSUpload-" + fileInfo.toString(), new Exception(serviceException.toString()), TransferReportException.UPLOAD_TYPE);
                        uploadInfo = sendResumeRequest();
                        // sendResumeRequest blocks until its own request ends, so the flag flips
                        // only once that result is in uploadInfo.
                        OssUploadTask.this.finished.set(true);
                    } else {
                        if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance())) {
                            //网络不可用
                            //fail
                            uploadInfo.setResultCode(1);
                            uploadInfo.setOssCode(0);
                            OssUploadTask.this.finished.set(true);
                            return;
                        }
                        if (clientException != null && !cancelled) {
                            // 本地异常如网络异常等
                            uploadInfo.setResultCode(-1);
                            uploadInfo.setErrMsg(clientException.getMessage());
                        }
                        if (serviceException != null) {
                            // 服务异常
                            uploadInfo.setResultCode(-1);
                            uploadInfo.setErrMsg(serviceException.getMessage());
                        }

                        if (cancelled) {
                            uploadInfo.setResultCode(1);
                        }
                        uploadInfo.setOssCode(0);

                        Logger.b(LOG_TAG + "onFailure:" + uploadInfo);
                        OssUploadTask.this.finished.set(true);
                    }

                }
            });
            // Polls every 500 ms, so the result can be returned up to half a second after it
            // arrives. An interrupt ends the wait by throwing InterruptedException out of
            // startUpload.
            while (!finished.get()) {
                Thread.sleep(500);
            }
            // Cleared so a later cancel() does not target a finished task.
            ossTask = null;
            Logger.b(LOG_TAG + "return:" + uploadInfo);
        }
        return uploadInfo;
    }

    /**
     * The two overloads match the request types of the two branches and both just record the
     * latest counts. totalSize is the SDK's figure, not fileInfo.fileSize.
     */
    private void onUploadProgress(PutObjectRequest uploadFileRequest, long currentSize, long totalSize) {
        currentBytes = currentSize;
        totalBytes = totalSize;

        Logger.b(LOG_TAG + "currentBytesWritten:" + currentBytes);
        Logger.b(LOG_TAG + "totalBytesWritten:" + totalBytes);
    }

    private void onUploadProgress(ResumableUploadRequest resumableUploadRequest, long currentSize, long totalSize) {
        currentBytes = currentSize;
        totalBytes = totalSize;

        Logger.b(LOG_TAG + "currentBytesWritten:" + currentBytes);
        Logger.b(LOG_TAG + "totalBytesWritten:" + totalBytes);
    }

    /**
     * Always returns true. On the single-put path no task is stored, so only the flag changes, and
     * it affects the result code only if that put fails.
     */
    @Override
    public boolean cancel() {
        cancelled = true;
        if (ossTask != null) {
            ossTask.cancel();
        }
        return true;
    }

    @Override
    public UploadInfo retryUpload(int continueUpload) throws InterruptedException, JSONException {
        // 203 only requests the callback again for the already stored object and uploads nothing.
        // Any other value runs the whole upload again, which for large files can reuse the record
        // in recordDir.
        if (continueUpload == 203) {
            LogUtil.logExceptionWithMessage("OSSUpload-" + fileInfo.toString(), new Exception("continueUpload:" + continueUpload), TransferReportException.UPLOAD_TYPE);
            return sendResumeRequest();
        } else {
            return startUpload();
        }
    }

    @Override
    public long getTotalBytesWritten() {
        return this.totalBytes;
    }

    @Override
    public long getCurrentBytesWritten() {
        return this.currentBytes;
    }

    /**
     * 解析出上传回调body
     *
     * @return
     * @throws JSONException
     */
    private Map<String, String> buildCallbackVars() throws JSONException {
        // Returns an empty map when callback is empty or has no callback_var. callback_var may be
        // a JSON object or a string holding one, since optString yields its text either way; for
        // example, {"callback_var":{"x:a":"1"}} gives {x:a=1}.
        Map<String, String> callbackMap = new HashMap<>();
        if (!TextUtils.isEmpty(fileInfo.callback)) {
            JSONObject callbackJson = new JSONObject(fileInfo.callback);
            if (!callbackJson.isNull("callback_var")) {
                JSONObject callbackVarJson = new JSONObject(callbackJson.optString("callback_var"));
                Iterator iterator = callbackVarJson.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String varItem = callbackVarJson.getString(key);
                    callbackMap.put(key, varItem);
                }
            }
        }
        return callbackMap;
    }

    /**
     * 解析出上传回调参数
     *
     * @return
     * @throws JSONException
     */
    private Map<String, String> buildCallbackParams() throws JSONException {
        Map<String, String> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(fileInfo.callback)) {
            JSONObject callbackJson = new JSONObject(fileInfo.callback);
            // A nested "callback" object wins; otherwise the two keys are read from the top level.
            // Missing keys become empty strings through optString, so both keys are present
            // whenever callback is non-empty and parses.
            if (!callbackJson.isNull("callback")) {
                JSONObject runJson = new JSONObject(callbackJson.optString("callback"));
                paramsMap.put("callbackUrl", runJson.optString("callbackUrl"));
                paramsMap.put("callbackBody", runJson.optString("callbackBody"));
            } else {
                paramsMap.put("callbackUrl", callbackJson.optString("callbackUrl"));
                paramsMap.put("callbackBody", callbackJson.optString("callbackBody"));
            }
        }
        return paramsMap;
    }

    /**
     * 解析返回callback信息
     *
     * @param run
     * @return
     */
    private UploadInfo parseUploadInfo(String run) {
        // Always returns a new instance, so ossCode and any earlier fields are dropped. A null
        // body is parsed as empty text, which throws, so it ends like malformed JSON: errMsg
        // becomes the network-error string and resultCode stays -1.
        UploadInfo hand = new UploadInfo();
        try {
            JSONObject backJson = new JSONObject(run == null ? "" : run);
            boolean state = backJson.optBoolean("state");
            if (state) {
                JSONObject datajson = backJson.optJSONObject("data");
                if (datajson != null) {
                    hand.setPickCode(datajson.optString("pick_code"));
                    hand.setSha1(datajson.optString("sha1"));
                    hand.setFileId(datajson.optString("file_id"));
                    hand.setFileName(datajson.optString("file_name"));
                    hand.setFileSize(datajson.optLong("file_size"));
                    hand.setFileStatus(datajson.optInt("file_status"));
                    hand.setFilePtime(datajson.optLong("file_ptime"));
                    hand.setThumbUrl(datajson.optString("thumb_url"));
                    hand.setAid(datajson.optString("aid"));
                    hand.setCid(datajson.optString("cid"));
                    hand.setResultCode(0);
                    Logger.b("upload", hand.toString());
                }
            }
        } catch (JSONException json) {
            json.printStackTrace();
            hand.setErrMsg(getStringRes(R.string.network_exception_message));
            LogUtil.logException("OSSUpload json-" + fileInfo.upsFilename, new Exception(run));
            Logger.e("common_upload", "getOffsetFromJson(): JSONException: ", json);
        }
        return hand;
    }

    /**
     * 向oss获取返回上传信息
     */
    final UploadInfo sendResumeRequest() {
        try {
            // Names the same bucket and object as the upload, with params and vars built exactly
            // as for the upload; waitUntilFinished keeps this call blocking.
            final TriggerCallbackRequest listParts = new TriggerCallbackRequest(fileInfo.bucket, fileInfo.objectName, buildCallbackParams(), buildCallbackVars());
            DiskApplication.getInstance().getHttpClient().asyncTriggerCallback(listParts,
                    new OSSCompletedCallback<TriggerCallbackRequest, TriggerCallbackResult>() {
                        @Override
                        public void onSuccess(TriggerCallbackRequest request, TriggerCallbackResult result) {
                            String backInfo = result.getServerCallbackReturnBody();
                            uploadInfo = parseUploadInfo(result.getServerCallbackReturnBody());
                            uploadInfo.setOssCode(0);
                            Logger.b(LOG_TAG + "onSuccess:" + uploadInfo);
                        }

                        @Override
                        public void onFailure(TriggerCallbackRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            if (clientExcepion != null) {
                                uploadInfo.setResultCode(-1);
                                uploadInfo.setOssCode(0);
                                uploadInfo.setErrMsg(clientExcepion.getMessage());
                            }
                            // Checked after the client case, so when both are present the
                            // service's status code and message win.
                            if (serviceException != null) {
                                uploadInfo.setResultCode(-1);
                                uploadInfo.setOssCode(serviceException.getStatusCode());
                                uploadInfo.setErrMsg(serviceException.getMessage());
                            }
                        }
                    }).waitUntilFinished();
        } catch (JSONException json) {
            // Bad callback JSON skips the request and returns the current uploadInfo with only
            // errMsg changed.
            json.printStackTrace();
            uploadInfo.setErrMsg(getStringRes(R.string.network_exception_message));
            LogUtil.logException("OSSUpload json-" + fileInfo.upsFilename, new Exception(uploadInfo.getErrMsg()));
            Logger.e("common_upload", "getOffsetFromJson(): JSONException: ", json);
        }
        return uploadInfo;
    }

    private String getStringRes(int id) {
        return DiskApplication.getInstance().getString(id);
    }

}
