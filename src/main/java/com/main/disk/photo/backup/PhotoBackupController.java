/*
 * Runs the photo backup upload loop. Files in PhotoBackupChecker.photoBackupFiles go to
 * PhotoUploadManager one at a time, and its callbacks come back through handleBackupEvent as
 * integer event codes. That method updates the shared static lists and the checker's status, shows
 * notifications, and passes each outcome to every registered listener and to the attached view.
 * After a success or a failure, startNextUpload runs while the checker's status is 4, so the loop
 * goes on until the list is empty. startAllUpload and pauseAllUpload cancel whatever holds the
 * single-slot uploadQueue before they restart or pause.
 */
package com.main.disk.photo.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.disk.file.file.model.DeviceInfoModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.transfer.upload2.TransferCallback;
import com.main.disk.photo.callback2.PhotoBackupStatusView;
import com.main.disk.photo.event.ClearEvent;
import com.main.disk.photo.event.FlagEvent;
import com.main.disk.photo.event.ReloadEvent;
import com.main.disk.photo.request.PhotoUploadManager;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.main.disk.photo.service.VideoFileFilter;
import com.main.disk.smartalbum.mediasync.MediaSyncManager;
import com.main.disk.smartalbum.mediasync.SmartAlbumNavigator;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.PhotoBackupDao;
import com.oblefen.androidclient.domain.UploadFile;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PhotoBackupController extends AlbumPresenter {

    private PhotoBackupChecker backupService;
    /**
     * Extra status views that get every callback in addition to the view attached to this
     * presenter.
     */
    private ArrayList<PhotoBackupStatusView> listeners = new ArrayList<>();
    private PhotoUploadManager uploader;
    /**
     * Works as a single upload slot: every path that starts an upload first checks size() < 1, and
     * any other file is only marked with state 3.
     */
    private ConcurrentLinkedQueue<UploadFile> uploadQueue;
    private Context context;
    private PhotoBackupDao uploadRecordStore;
    private String logTag;
    private final FilePresenter fileTaskManager;
    /**
     * Sends every uploader callback into handleBackupEvent, where args[0] must be the Integer
     * event code.
     */
    private TransferCallback uploadCallback = new TransferCallback() {
        @Override
        public void onEvent(Object... args) {
            handleBackupEvent(args);
        }
    };

    public PhotoBackupController() {
        logTag = "PhotoBackupController";
        context = DiskApplication.getInstance().getApplicationContext();
        uploadQueue = new ConcurrentLinkedQueue<>();
        uploader = new PhotoUploadManager();
        // The forwarder only calls the base behaviour. fileTaskManager is used only by
        // clearPendingFile to delete the pending file record.
        fileTaskManager = new FilePresenter(new FileActionForwarder() {
            @Override
            public void onFileEvent(DeviceInfoModel deviceInfo) {
                super.onFileEvent(deviceInfo);
            }
        }, new FileRemoteRepository(context));

        uploadRecordStore = new PhotoBackupDao(context);
    }

    public void addListener(PhotoBackupStatusView listener) {
        listeners.add(listener);
    }

    public void removeListener(PhotoBackupStatusView listener) {
        listeners.remove(listener);
    }

    /** Files being uploaded right now (at most the one in uploadQueue). */
    public int getUploadingCount() {
        return uploadQueue.size();
    }

    public boolean hasPendingFiles() {
        ArrayList<String> pendingFiles = uploadRecordStore.getPendingPaths();
        // Returns false both when the DAO returns null and when it returns an empty list.
        return pendingFiles != null && pendingFiles.size() != 0;
    }

    public void startBackupService() {
        DiskApplication.getInstance()
                .getPhotoBackupChecker().startBackup(false);
    }

    /**
     * 更新当前网络状态
     */
    public void updateNetworkState(boolean wifiChange, boolean networkChange) {
        // The checker is fetched again on each call, so the cached field always points at the
        // application's current instance.
        backupService = DiskApplication.getInstance().getPhotoBackupChecker();
        // After a Wi-Fi change, a waiting checker restarts only if auto backup is enabled. For any
        // other change, a waiting checker always restarts.
        if (wifiChange) {
            if (isBackupAllowed() && backupService.isWaiting()) {
                backupService.startBackup(false);
            }

        } else {
            if(backupService.isWaiting()){
                backupService.startBackup(false);
            }
        }
    }

    /**
     * 保存相册备份操作view的开关状态
     */
    public void saveBackupSwitch(boolean isChecked) {
        SharedPreferences.Editor edit = DiskApplication.getInstance().getDefaultPreferences().edit();
        // The key comes from the checker, so this value is stored under the same preference the
        // checker reads for its auto-backup state. apply() writes it asynchronously.
        edit.putBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getAutoBackupKey(), isChecked);
        edit.apply();
    }

    public void linkBackupQueue() {
        // Rebuilds the next chain in list order. For [a, b, c] it sets a.next=b, b.next=c,
        // c.next=null. An empty list changes nothing.
        UploadFile previous = null;
        for (UploadFile image : PhotoBackupChecker.photoBackupFiles) {
            if (previous != null) {
                previous.setNext(image);
            }
            previous = image;
        }
        if (previous != null) {
            previous.setNext(null);
        }
    }

    private boolean isBackupAllowed() {
        return DiskApplication.getInstance().getPhotoBackupChecker().isAutoBackupEnabled();
    }

    public void uploadByPath(String path) {
        // Every entry with a matching path is passed to startUpload. Only the first can take a
        // free slot, and any later match is set to state 3.
        for (UploadFile temp : PhotoBackupChecker.photoBackupFiles) {
            String filePath = temp.getPath();
            if (filePath.equals(path)) {
                startUpload(temp);
            }
        }
    }

    private void startUpload(UploadFile currentFile) {
        // State 1 marks the file handed to the uploader. State 3 marks a file left waiting because
        // the slot is taken.
        if (uploadQueue.size() < 1) {
            currentFile.setState(1);
            uploadQueue.add(currentFile);
            uploader.startUpload(getAppContext(), currentFile, uploadCallback);
        } else {
            currentFile.setState(3);
        }
    }

    public void handleBackupEvent(Object[] values) {
        PhotoBackupStatusView ui = null;
        // The instanceof check turns a view of another type into null, so every branch below
        // checks ui before using it.
        if (getPresenterAs() instanceof PhotoBackupStatusView) {
            ui = (PhotoBackupStatusView) getPresenterAs();
        }
        Message msg = new Message();
        // Codes: 3 status change, 14 progress, 1 success, 4 start, -101 and 2 failures, 7
        // finished, 5 paused. A break taken inside a nested if leaves the whole switch.
        switch ((Integer) values[0]) {
            case 3:
                // The file is optional here. Without it, listeners and the view receive null.
                if(values.length>1){
                    UploadFile item = (UploadFile) values[1];
                    for (PhotoBackupStatusView listener : listeners) {
                        listener.showBackupStatusChange(item);
                    }
                    if(ui==null) break;
                    ui.showBackupStatusChange(item);
                }else{
                    for (PhotoBackupStatusView listener : listeners) {
                        listener.showBackupStatusChange(null);
                    }
                    if(ui==null) break;
                    ui.showBackupStatusChange(null);
                }
                break;
            case 14:
                /**
                 *UI 进度提示
                 */
                UploadFile item = (UploadFile) values[1];
                String progress = (String) values[2];
                String speed = (String) values[3];
                if (item != null) {
                    // The progress string must parse as a double, or Double.parseDouble throws
                    // NumberFormatException.
                    item.setPercent(Double.parseDouble(progress));
                    Logger.log("2222==========upload========percent=2130969568  ========speed=" + speed + "file:" + item);
                    for (PhotoBackupStatusView listener : listeners) {
                        listener.showBackProgress(item, progress, speed);
                    }
                    if(ui==null) break;
                    ui.showBackProgress(item, progress, speed);
                }
                break;
            case 1:
                UploadFile success = (UploadFile) values[1];
                if (success != null) {
                    // values[2] is read only when values[1] is non-null. The else branch below
                    // reads it unconditionally, so a success event needs three elements.
                    int uploadType = (Integer) values[2];
                    uploader.removeUpload(success);
                    onUploadFinished(success, uploadType);
                }
                // onUploadFinished has already removed the file from the list, so an empty list
                // here means the whole backup has completed.
                if (PhotoBackupChecker.photoBackupFiles.size() == 0) {
                    clearPendingFile();
                    PhotoBackupChecker.setCurrentStatus(7);
                    DiskApplication.getInstance().getPhotoBackupChecker().showNotification(DiskApplication.getInstance().getString(R.string.photo_backup_success), true);
                    for (PhotoBackupStatusView listener : listeners) {
                        listener.showBackUpScanFinish();
                    }
                    if(ui==null) break;
                    ui.showBackUpScanFinish();

                } else {
                    UploadFile sync = null;
                    // The status-change notification is sent only when the upload type in
                    // values[2] is -10.
                    if (-10 == ((Integer) values[2])) {
                        sync = (UploadFile) values[1];
                        for (PhotoBackupStatusView listener : listeners) {
                            listener.showBackupStatusChange(sync);
                        }
                        if(ui==null) break;
                        ui.showBackupStatusChange(sync);
                    }
                }
                break;
            case 4:
                // The start notification shows the number of files still in the backup list. The
                // view is notified before the listeners, and neither is reached when no view is
                // attached.
                DiskApplication.getInstance().getPhotoBackupChecker().showNotification(DiskApplication.getInstance().getString(R.string.photo_backup_start_num, PhotoBackupChecker.photoBackupFiles.size()), true);
                if(ui==null) break;
                ui.showBackupStart();
                for (PhotoBackupStatusView listener : listeners) {
                    listener.showBackupStart();
                }
                break;
            case -101:
                clearPendingFile();
                UploadFile failure = (UploadFile) values[1];
                // Only failures of files still in the backup list are handled. The error is shown
                // once, while isErrorReported is false and notifications are enabled. Otherwise
                // the file goes to retryAfterDelay.
                if (failure != null && PhotoBackupChecker.containsPath(failure.getPath())) {
                    uploadQueue.clear();
                    if(!DiskApplication.getInstance().getPhotoBackupChecker().isErrorReported() && DiskApplication.getInstance().getPhotoBackupChecker().isNotifyEnabled()){
                        DiskApplication.getInstance().getPhotoBackupChecker().setErrorReported(true);
                        PhotoBackupChecker.setCurrentStatus(8);
                        for (PhotoBackupStatusView listener : listeners) {
                            listener.showBackupError(0, failure.getMessage());
                        }
                        if (ui == null) {
                            break;
                        }
                        ui.showBackupError(0, failure.getMessage());
                    }else {
                        retryAfterDelay(failure);
                    }

                }
                break;
            case 2:
            {
                /**
                 *
                 * 上传失败
                 */
                clearPendingFile();
                failure = (UploadFile) values[1];
                // Starts at 1, so the count includes the file reported in this event as well as
                // every list entry whose isFailed() is true.
                int errorNum = 1;
                if (failure != null) {
                    // If the file no longer exists on the device, it leaves the list for good
                    // instead of being retried.
                    if (!new File(failure.getPath()).exists()) {
                        /**
                         *手机上找不到这个文件了
                         */
                        if(PhotoBackupChecker.containsPath(failure.getPath())){
                            PhotoBackupChecker.photoBackupFiles.remove(failure);
                            if (PhotoBackupChecker.photoBackupFiles.size() == 0) {
                                clearPendingFile();
                                PhotoBackupChecker.setCurrentStatus(7);
                                DiskApplication.getInstance().getPhotoBackupChecker().showNotification(DiskApplication.getInstance().getString(R.string.photo_backup_success), true);
                                for (PhotoBackupStatusView listener : listeners) {
                                    listener.showBackUpScanFinish();
                                }
                                if(ui==null) break;
                                ui.showBackUpScanFinish();

                            } else {
                                for (PhotoBackupStatusView listener : listeners) {
                                    listener.showBackupStatusChange(failure);
                                }
                                if(ui!=null) {
                                    ui.showBackupStatusChange(failure);
                                    DiskApplication.getInstance().getPhotoBackupChecker().showNotification(DiskApplication.getInstance().getString(R.string.photo_backup_remain_num, PhotoBackupChecker.photoBackupFiles.size()), false);
                                }

                            }
                        }

                    }else {
                        if (PhotoBackupChecker.containsPath(failure.getPath())) {
                            for (UploadFile tmp : PhotoBackupChecker.photoBackupFiles) {
                                if (tmp.isFailed()) {
                                    errorNum++;
                                }
                            }
                            Logger.log("errorNum:" + errorNum);
                            // Example: with 3 files listed and 2 of them reporting isFailed(),
                            // errorNum is 3. All files then count as failed and the single error
                            // report is raised.
                            if (errorNum == PhotoBackupChecker.photoBackupFiles.size()) {
                                uploadQueue.clear();
                                if (!DiskApplication.getInstance().getPhotoBackupChecker().isErrorReported() && DiskApplication.getInstance().getPhotoBackupChecker().isNotifyEnabled()) {
                                    PhotoBackupChecker.setCurrentStatus(8);
                                    DiskApplication.getInstance().getPhotoBackupChecker().setErrorReported(true);
                                    for (PhotoBackupStatusView listener : listeners) {
                                        listener.showBackupError(errorNum, null);
                                    }
                                    if (ui == null) {
                                        break;
                                    }
                                    ui.showBackupError(errorNum, null);
                                }
                            } else {
                                // The successor is read before moveToPending takes the file out
                                // and linkBackupQueue relinks the list, so the UI is told about
                                // the file that follows.
                                UploadFile sync = failure.getNext();
                                moveToPending(failure);
                                linkBackupQueue();
                                for (PhotoBackupStatusView listener : listeners) {
                                    listener.showBackupStatusChange(sync);
                                }

                                if (ui != null) {
                                    ui.showBackupStatusChange(sync);
                                    DiskApplication.getInstance().getPhotoBackupChecker().showNotification(DiskApplication.getInstance().getString(R.string.photo_backup_remain_num, PhotoBackupChecker.photoBackupFiles.size()), false);
                                }

                            }
                        }
                    }
                }
                // Runs after either branch unless a break above has already left the switch. It
                // marks the file failed and may continue with the next upload.
                retryAfterDelay(failure);
                break;
            }
            case 7:
                clearPendingFile();
                PhotoBackupChecker.setCurrentStatus(7);
                DiskApplication.getInstance().getPhotoBackupChecker().showNotification(DiskApplication.getInstance().getString(R.string.photo_backup_success), true);
                // The smart album diff sync starts only when SmartAlbumNavigator reports the
                // feature as locked.
                if (SmartAlbumNavigator.isFeatureLocked()) {
                    MediaSyncManager.getInstance().startDiffSync();
                }
                for (PhotoBackupStatusView listener : listeners) {
                    listener.showBackupFinish();
                }
                if(ui==null) break;
                ui.showBackupFinish();

                break;
            case 5:
                DiskApplication.getInstance().getPhotoBackupChecker().showNotification(DiskApplication.getInstance().getString(R.string.photo_backup_has_paused), true);
                clearPendingFile();
                for (PhotoBackupStatusView listener : listeners) {
                    listener.showBackupPause();
                }
                if(ui==null) break;
                ui.showBackupPause();
                break;
            case 1050:
                msg.what = 1050;
                break;
            default:
                msg.what = 3;
                for (PhotoBackupStatusView listener : listeners) {
                    listener.showBackupStatusChange(null);
                }
                if(ui==null) break;
                ui.showBackupStatusChange(null);
                break;
        }
        if(msg.what==7){
            DiskApplication.getInstance().getPhotoBackupChecker().resetCounts();
        }
    }

    private void moveToPending(UploadFile current) {
        // The file always leaves the active list. It is added to scannedBackupFiles only if it is
        // not already in pendingBackupFiles or scannedBackupFiles, so neither list receives a
        // duplicate.
        PhotoBackupChecker.photoBackupFiles.remove(current);
        if (PhotoBackupChecker.pendingBackupFiles.contains(current)) {
            return;
        }
        if (!PhotoBackupChecker.scannedBackupFiles.contains(current)) {
            PhotoBackupChecker.scannedBackupFiles.add(current);
        }
    }

    private void clearPendingFile() {
        String pending = uploadRecordStore.getPendingFile();
        // TextUtils.isEmpty handles both null and "", so the delete runs only when the DAO
        // actually returns a path.
        if (!TextUtils.isEmpty(pending)) {
            fileTaskManager.deleteFile(pending);
        }
    }

    /**
     * Blocks the calling thread for one second and ignores an interrupt. The file is then marked
     * failed through onUploadFailed.
     */
    private void retryAfterDelay( UploadFile backupImage) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // ignore
        }
        onUploadFailed(backupImage);
    }

    /**
     * 启动上传队列
     */
    public void startAllUpload() {
        UploadFile temp = null;
        if (uploadQueue.size() > 0) {
            // poll() has already taken the file off the queue. The cancel stops the running upload
            // through its task id.
            temp = uploadQueue.poll();

            if (temp != null) {
                uploadQueue.remove(temp);
                uploader.cancelUpload(temp.getTaskId());
            }
        }
        uploadQueue.clear();
        // Done files are pruned first, so the size check below counts only work that is still
        // outstanding.
        removeFinishedTasks();
        int size = PhotoBackupChecker.photoBackupFiles.size();
        Logger.log(logTag, "开始上传 startAllUploadQueue，file size:" + size);
        if (size == 0) {
            PhotoBackupChecker.setCurrentStatus(7);
            // With nothing left, the finished path runs directly: status 7, pending file cleared,
            // success notification.
            handleBackupEvent(new Object[]{7});
        } else {
            for (UploadFile image : PhotoBackupChecker.photoBackupFiles) {
                // The first file takes the slot and starts uploading. Every later file is marked
                // as waiting (state 3).
                enqueueUpload(image);
            }
            handleBackupEvent(new Object[]{4});
        }
    }

    private void removeFinishedTasks() {
        for (UploadFile image : PhotoBackupChecker.photoBackupFiles) {
            if (image.isDone()) {
                // Removes entries while iterating the same collections, so this depends on those
                // static lists allowing modification during iteration.
                PhotoBackupChecker.photoBackupFiles.remove(image);
            }
        }
        for (UploadFile image : PhotoBackupChecker.pendingBackupFiles) {
            if (image.isDone()) {
                PhotoBackupChecker.pendingBackupFiles.remove(image);
            }
        }
        for (UploadFile image : PhotoBackupChecker.scannedBackupFiles) {
            if (image.isDone()) {
                PhotoBackupChecker.scannedBackupFiles.remove(image);
            }
        }
    }

    public void create(UploadFile destItem) {
        Logger.log(logTag, "暂停上传 pauseSingleUploadQueue，file size:" + PhotoBackupChecker.photoBackupFiles.size());
        if (uploadQueue.size() > 0) {
            // Cancels only the queued upload that equals destItem. It stops at the first match,
            // and an empty queue or a missing file changes nothing.
            for (UploadFile source : uploadQueue) {
                if (source.equals(destItem)) {
                    uploadQueue.remove(source);
                    uploader.cancelUpload(source.getTaskId());
                    break;
                }
            }
        }
    }

    public void pauseAllUpload() {
        Logger.log(logTag, "暂停上传 pauseAllUploadQueue，file size:" + PhotoBackupChecker.photoBackupFiles.size());
        UploadFile current = null;
        if (uploadQueue.size() > 0) {
            // The in-flight file is taken out and cancelled before the queue is cleared, so no
            // running upload keeps the slot after the pause.
            current = uploadQueue.poll();
            if (current != null) {
                uploadQueue.remove(current);
                uploader.cancelUpload(current.getTaskId());
            }
        }
        uploadQueue.clear();
        ClearEvent.post();
        // The pause event shows the paused notification, clears the pending file and notifies
        // views.
        handleBackupEvent(new Object[]{5});
        Logger.log(logTag, "暂停上传 pauseAllUploadQueue，file size:" + uploadQueue.size()+"==="+uploadQueue);
    }

    protected void onUploadFinished(UploadFile uploaded,int uploadtype) {
        if (uploaded != null) {
            Logger.log(logTag, "一张照片上传完成：" + uploaded.getPath());
            // The slot must be freed before startNextUpload, which only starts a file while the
            // queue is empty.
            uploadQueue.remove(uploaded);
            new ReloadEvent().post();
            DiskApplication.getInstance().getPhotoBackupChecker().incrementRemovedCount();
            try {
                // A file whose path is not in the backup list is still marked as no longer needing
                // backup in the DAO.
                if (PhotoBackupChecker.containsPath(uploaded.getPath())) {
                    PhotoBackupChecker.photoBackupFiles.remove(uploaded);
                    PhotoBackupChecker.pendingBackupFiles.remove(uploaded);
                    PhotoBackupChecker.scannedBackupFiles.remove(uploaded);
                    Logger.log(logTag, "从相册队列中移除：" + uploaded.getPath());
                }
                uploadRecordStore.saveNeedBackup(uploaded.getPath(), false);
                // Moves to the next file only while the checker's status is 4, after a one-second
                // pause. Exceptions here are caught and printed, so a failure does not reach the
                // uploader callback.
                if ((PhotoBackupChecker.getCurrentStatus()== 4)) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    startNextUpload();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void onUploadFailed(UploadFile uploadBackupImage) {
        // A null file, or one in pendingBackupFiles, keeps its state. The next upload still starts
        // if the status is 4.
        if (uploadBackupImage != null && !PhotoBackupChecker.pendingBackupFiles.contains(uploadBackupImage)) {
            Logger.log(logTag, "一张照片上传失败：" + uploadBackupImage.getPath());
            uploadBackupImage.setState(4);
        }
        if (PhotoBackupChecker.getCurrentStatus() == 4) {
            startNextUpload();
        }
    }

    private void startNextUpload() {
        Logger.log(logTag, "startNewUpload，file size:" + PhotoBackupChecker.photoBackupFiles.size());
        // An empty list posts an enabled FlagEvent. Without an attached view, this method itself
        // sets status 7 and shows the success notification.
        if (PhotoBackupChecker.photoBackupFiles.size() == 0) {
            FlagEvent event = new FlagEvent();
            event.setEnabled(true);
            EventBus.getDefault().post(event);
            PhotoBackupStatusView ui = (PhotoBackupStatusView) getPresenterAs();
            for (PhotoBackupStatusView listener : listeners) {
                listener.showBackupFinish();
            }
            if(ui==null){

                PhotoBackupChecker.setCurrentStatus(7);
                DiskApplication.getInstance().getPhotoBackupChecker().showNotification(DiskApplication.getInstance().getString(R.string.photo_backup_success), true);
                return;
            }
            ui.showBackupFinish();
        } else {
            try {
                for (UploadFile bri : PhotoBackupChecker.photoBackupFiles) {
                    // A failed file still holding the slot is cleared away. The first file that is
                    // not done then takes the free slot, and once it is queued the size check
                    // skips the remaining entries.
                    if (uploadQueue.peek() != null) {
                        if (uploadQueue.peek().isFailed()) {
                            uploadQueue.clear();
                        }
                    }
                    if ((uploadQueue.size() < 1) && !bri.isDone()) {
                            bri.setState(1);
                            uploadQueue.add(bri);
                            uploader.startUpload(getAppContext(), bri, uploadCallback);

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void enqueueUpload(UploadFile bri) {
        // Done files are skipped. The file already in the slot keeps its state, and only other
        // files are set to waiting.
        if (!bri.isDone()) {
            if (uploadQueue.size() < 1) {
                bri.setState(1);
                uploadQueue.add(bri);
                uploader.startUpload(getAppContext(), bri, uploadCallback);

            } else if (!bri.equals(uploadQueue.peek())) {
                bri.setState(3);
            }
        }
    }

    /**
     * 取消当前正在上传的视频任务
     */
    /** Takes the file out of the backup upload queue and stops its upload if it is running. */
    public void removeUpload(UploadFile file) {
        uploadQueue.remove(file);
        uploader.removeUpload(file);
    }

    public void cancelCurrentUpload() {
        UploadFile current = uploadQueue.peek();
        // Cancels only when the file in the slot passes VideoFileFilter for its path, with null
        // given as the directory argument.
        if (current != null && VideoFileFilter.getInstance().accept(null, current.getPath())) {
            uploadQueue.remove(current);
            uploader.cancelUpload(current.getTaskId());
        }
    }

    public void onBatteryChanged() {
        // Unlike handleBackupEvent, this casts the attached view without an instanceof check, so
        // the attached view must implement PhotoBackupStatusView.
        PhotoBackupStatusView ui = (PhotoBackupStatusView) getPresenterAs();
        for (PhotoBackupStatusView listener : listeners) {
            listener.showBatteryStatusChange();
        }
        if(ui==null) return;
        ui.showBatteryStatusChange();

    }

    public void onWifiChanged() {
        Logger.log("wifiStatusChange");
        PhotoBackupStatusView ui = (PhotoBackupStatusView) getPresenterAs();
        Logger.log("wifiStatusChange:ui:" + ui);
        for (PhotoBackupStatusView listener : listeners) {
            listener.showBWifiStatusChange();
        }
        if(ui==null) return;
        ui.showBWifiStatusChange();
    }

    public void onScanEvent(int event) {
        // Maps scan events to checker status: 10 to 10, 11 to 11, and 12 to 5.
        if (event == 10) {
            /**
             * 更改扫描状态
             */
            PhotoBackupChecker.setCurrentStatus(10);
        }
        if (event == 11) {
            /**
             * 更改扫描状态
             */
            PhotoBackupChecker.setCurrentStatus(11);
        }
        if (event == 12) {
    /**
             * 更改扫描状态
             */
            PhotoBackupChecker.setCurrentStatus(5);
        }

        PhotoBackupStatusView ui = (PhotoBackupStatusView) getPresenterAs();
        // The status is updated even when no view is attached, but the return here also skips the
        // listeners.
        if (ui == null) {
            return;
        }
        if (event == 10) {
            ui.showBackUpOpenScan();
            for (PhotoBackupStatusView listener : listeners) {
                listener.showBackUpOpenScan();
            }
        }
        if (event == 11) {
            ui.scanBackUpFolderIng();
            for (PhotoBackupStatusView listener : listeners) {
                listener.scanBackUpFolderIng();
            }
        }
        if (event == 12) {
            ui.scanBackUpFolderFinish();
            for (PhotoBackupStatusView listener : listeners) {
                listener.scanBackUpFolderFinish();
            }

            // Sets status 5 again after the scan-finish callbacks, so the status is 5 after they
            // return.
            PhotoBackupChecker.setCurrentStatus(5);

        }
    }
}
