/*
 * Runs photo-backup uploads one at a time on a single-thread executor and tracks each task by its
 * task id. startUpload registers an UploadSpeedMonitor and a queued Future under that id.
 * doUpload, running on the executor, starts the upload through UploadFacade, starts the monitor
 * thread for progress, waits on the task status and reports through TransferCallback events.
 * cancelUpload, cancelAllUploads and removeUpload stop monitors and cancel uploads through the
 * shared upload client, which the monitors also poll for byte counts.
 */
package com.main.disk.photo.request;

import android.content.Context;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.upload.UploadFacade;
import com.main.common.component.upload.UploadManagerHolder;
import com.main.common.component.upload.manager.info.UploadInfo;
import com.main.common.logreport.LogReportHelper;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.NetworkUtils;
import com.main.disk.contact.codec.ErrorLogger;
import com.main.disk.file.transfer.upload2.TransferCallback;
import com.main.disk.file.transfer.event.TaskEvent;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.CommonParams;
import com.oblefen.androidclient.domain.UploadFile;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PhotoUploadManager extends CommonParams {
    // shared by all monitors: whether a one-second speed window is currently open
    static boolean speedWindowOpen;
    /**
     * Shared with every UploadSpeedMonitor of this manager; monitors read current and total bytes
     * from it by handle, and cancellation goes through it.
     */
    com.main.common.component.upload.manager.UploadManager uploadClient = UploadManagerHolder.getInstance();
    private UploadFacade uploadRunner = new UploadFacade();
    private String tag = PhotoUploadManager.class.getSimpleName();

    /**
     * Keyed by file path. It holds the upload handle from just after the upload starts until its
     * status has been read or an exception occurs.
     */
    private HashMap<String, Integer> errorCodes = new HashMap<>();

    /**
     * Task id to monitor. Entries are added in startUpload and removed only by removeUpload, and
     * only while the monitor is still running.
     */
    private ConcurrentHashMap<String, UploadSpeedMonitor> uploadThreads = new ConcurrentHashMap<String, UploadSpeedMonitor>();
    private ExecutorService executor;
    /**
     * Task id to the executor Future; cancelUpload removes an entry when it cancels.
     */
    private ConcurrentHashMap<String, Future<?>> queuedUploads = new ConcurrentHashMap<String, Future<?>>();

    public PhotoUploadManager() {
        // With a single worker thread, uploads run strictly one after another in submission order.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Handles both a task that is still queued and one already uploading. A task that is neither
     * in the queue map nor the monitor map is ignored.
     */
    public void cancelUpload(String taskid) {

        Logger.debug(tag, "取消上传：16842794");
        if (TextUtils.isEmpty(taskid))
            return;
        Future<?> queued = queuedUploads.remove(taskid);
        if (queued != null) {
            // Passing false only prevents a doUpload that has not started; one already running is
            // not interrupted and is stopped through the client below.
            queued.cancel(false);
        }
        UploadSpeedMonitor moinitor = uploadThreads.get(taskid);
        if (moinitor != null) {
            // If doUpload has not yet stored the handle, the monitor still holds its initial
            // handle of 0.
            uploadClient.cancelUpload(moinitor.handle);
            UploadFile file = moinitor.file;
            moinitor.stopMonitoring();
        }
    }

    /**
     * Cancels through the client and stops every registered monitor. Neither map is cleared, and
     * queued Futures are not cancelled here.
     */
    public void cancelAllUploads() {
        if (uploadThreads == null) {
            return;
        }
        Iterator iter = uploadThreads.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            UploadSpeedMonitor moinitor = (UploadSpeedMonitor) entry.getValue();
            if (moinitor != null) {
                uploadClient.cancelUpload(moinitor.handle);
                UploadFile file = moinitor.file;
                moinitor.stopMonitoring();
            }
        }
    }

    /**
     * When Wi-Fi is off and backup is limited to Wi-Fi, this method cancels every upload, pauses
     * the backup controller and returns without registering the task. Otherwise it logs the
     * network state and queues the upload.
     */
    public void startUpload(Context context, final UploadFile uploadFile, final TransferCallback callback) {
        if (!NetworkUtils.isWifi() && DiskApplication.getInstance().getPhotoBackupChecker().isOnlyInWifi()) {
            Logger.debug(tag, "wifi statu change, cancelAllUpload? " + NetworkUtils.isWifi());
            Logger.debug(tag, "wifi statu change, isBackupOnlyInWiFi? " + DiskApplication.getInstance().getPhotoBackupChecker().isOnlyInWifi());
            cancelAllUploads();
            DiskApplication.getInstance().getPhotoBackupController().pauseAllUpload();
            return;
        } else {
            ErrorLogger.logMessage(context,"NetWorkUtils.isWifi:"+NetworkUtils.isWifi()+" "+
                    "isBackupOnlyInWiFi:"+DiskApplication.getInstance().getPhotoBackupChecker().isOnlyInWifi());
        }
        // The monitor is created now but its thread starts only inside doUpload, once a handle
        // exists.
        UploadSpeedMonitor monitor = new UploadSpeedMonitor(this);
        monitor.callback = callback;
        // Registered before submission so cancelUpload can find the monitor while the task is
        // still waiting in the queue.
        uploadThreads.put(uploadFile.getTaskId(), monitor);

        Logger.debug(tag, "开始上传：" + uploadFile.getPath());
        Future<?> queued = executor.submit(new Runnable() {
            @Override
            public void run() {
                doUpload(uploadFile, callback, monitor);
            }
        });
        // Put after submit returns, so a cancelUpload made between the two calls finds no Future
        // to cancel.
        queuedUploads.put(uploadFile.getTaskId(), queued);
    }

    /**
     * 异步执行上传任务
     */
    private void doUpload(final UploadFile uploadFile, final TransferCallback callback, UploadSpeedMonitor monitor) {
        try {
            Logger.debug(tag, "wifi statu change, 开始上传 ");
            String cid = uploadFile.getCid();
            String uid = uploadFile.getAid();
            // The cookie key has the form "U_<aid>_<cid>". For example, aid 7 and cid 42 give
            // "U_7_42".
            String user_cooike_key = new StringBuffer().append("U").append("_").append(uid)
                    .append("_").append(cid).toString();
            final File file = new File(uploadFile.getPath());
            // A missing or unreadable file fails with event 2 before any upload is started, so no
            // handle or monitor thread is involved.
            if (!file.exists()) {
                uploadFile.setMessage(getStringById(R.string.file_not_exist));
                callback.onEvent(2, uploadFile);
                return;
            }
            if (!file.canRead()) {
                uploadFile.setMessage(getStringById(R.string.no_opt_permission));
                callback.onEvent(2, uploadFile);
                return;
            }
            uploadFile.setFileSize(DiskFileUtils.formatSize(file.length()));
            // Negative handles are special results checked below. Any other value is a live upload
            // handle that the monitor polls.
            int handle = uploadRunner.initUpload(uploadFile, user_cooike_key, false);
            monitor.file = uploadFile;
            monitor.handle = handle;
            // The monitor thread starts before the handle checks, so each early return below that
            // stops monitoring ends its polling loop.
            monitor.start();
            // Sets the message from the photo_backup_disk_space_not_enough resource and fails with
            // event 2.
            if (handle == -12) {
                uploadFile.setMessage(DiskApplication.getInstance().getString(R.string.photo_backup_disk_space_not_enough));
                Logger.debug(tag, "网盘空间不足----------");
                monitor.stopMonitoring();
                callback.onEvent(2, uploadFile);
                return;
            }

            // nothing is reported for this handle
            if (handle == -102) {
                return;
            }

            // Sets the message from the photo_backup_check_disk_space_fail resource and fails with
            // event 2.
            if (handle == -11) {
                Logger.debug(tag, "检测网盘空间失败----------");
                monitor.stopMonitoring();
                uploadFile.setMessage(DiskApplication.getInstance().getString(R.string.photo_backup_check_disk_space_fail));
                callback.onEvent(2, uploadFile);
                return;
            }
            if (handle == -101)//上传过程操作产生失败了
            {
                Logger.debug(tag, "上传过程操作产生失败了----------");
                monitor.stopMonitoring();
                callback.onEvent(2, uploadFile);
                // After the failure event, an error code of 10005 for a free-tier account also
                // marks error type 2 and posts a TaskEvent.
                if (uploadFile.getErrorCode() == 10005) {
                    if (AccountManager2.isFreeUser()) {
                        uploadFile.setErrorType(2);
                        TaskEvent.post(uploadFile);
                    }
                }
                return;
            }
            // The upload completes at once: state 5, percent 1.0, a final progress event 14, then
            // completion event 1.
            if (handle == -10) {
                Logger.debug(tag, "秒传----------");
                uploadFile.setState(5);
                uploadFile.setMessage(getStringById(R.string.upload_rapidly));
                uploadFile.setPercent(1.0);
                callback.onEvent(14,
                        uploadFile,
                        1.0 + "",
                        getStringById(R.string.upload_rapidly));
                monitor.stopMonitoring();
                callback.onEvent(1, uploadFile, handle);
            } else {
                // Event 3 carries the live handle before the status is read.
                callback.onEvent(3, uploadFile, handle);
                errorCodes.put(uploadFile.getPath(), handle);
                UploadInfo uploadInfo = uploadRunner.getTaskStatus(handle);

                uploadFile.setCount(uploadInfo.getOssCode());
                int state = -1;
                // If no status is returned, state stays -1 and takes the -1 branch below.
                if (uploadInfo != null)
                    state = uploadInfo.getResultCode();
                monitor.stopMonitoring();
                Logger.debug(tag, "上传返回结果state[0为成功]:" + state);
                errorCodes.remove(uploadFile.getPath());
                // Result code 0 is success: state 5, cleared message, event 1.
                if (state == 0) {
                    uploadFile.setState(5);
                    uploadFile.setMessage("");
                    callback.onEvent(1, uploadFile, handle);
                } else {
                    Logger.error(tag, "上传失败 - State：" + state);
                    // Uses the transfer_upload_file_not_exist message only when the file is gone,
                    // then sets state 4 and fails with event 2.
                    if (state == -1) {
                        File oldfile = new File(uploadFile.getPath());
                        if (!oldfile.exists())
                            uploadFile.setMessage(DiskApplication.getInstance().getString(R.string.transfer_upload_file_not_exist));
                        uploadFile.setState(4);
                        callback.onEvent(2, uploadFile);
                    } else if (state == -2)//网盘空间不足
                    {
                        Logger.debug(tag, "上传失败:网盘空间不足");
                        uploadFile.setMessage(DiskApplication.getInstance().getString(R.string.photo_backup_disk_space_not_enough));
                        callback.onEvent(2, uploadFile);
                    } else if (state != -3
                            && (state != 1 || !DiskApplication.getInstance().getPhotoBackupChecker().isAutoBackupEnabled())
                            && PhotoBackupChecker.getCurrentStatus() != 5) {
                        // Reached only when state is not -3, not (state 1 with auto-backup
                        // enabled) and the checker status is not 5. For example, state 1 with
                        // auto-backup on reports no event at all.
                        Logger.debug(tag, "上传失败:其他原因");
                        callback.onEvent(2, uploadFile);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception ends the task as a failure: the monitor stops, the path is cleared
            // from errorCodes and event 2 is sent. The message is "unknown error", or "file not
            // exist" if the file is gone.
            LogReportHelper.reportException(ex);
            ex.printStackTrace();
            monitor.stopMonitoring();
            errorCodes.remove(uploadFile.getPath());
            uploadFile.setMessage(DiskApplication.getInstance().getString(R.string.unkown_error));
            File oldfile = new File(uploadFile.getPath());
            if (!oldfile.exists())
                uploadFile.setMessage(DiskApplication.getInstance().getString(R.string.transfer_upload_file_not_exist));
            callback.onEvent(2, uploadFile);
        }
    }

    /**
     * Removes the monitor from the map only while it is still running. A monitor already stopped
     * by doUpload or a cancel stays registered.
     */
    public void removeUpload(UploadFile file) {

        UploadSpeedMonitor moinitor = uploadThreads.get(file.getTaskId());
        if (moinitor != null && moinitor.running) {
            moinitor.stopMonitoring();
            uploadThreads.remove(file.getTaskId());
        }
    }
}
