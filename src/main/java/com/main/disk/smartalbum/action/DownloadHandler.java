/*
 * Turns a photo selection into download tasks for the application's download manager. On mobile
 * data a dialog showing the total cloud size comes first, and its choices set the mode: 1 for
 * download anyway, 0 otherwise. On Wi-Fi, mode 0 is used at once. The mode is stored before the
 * overlay-permission check, and download() reads that stored mode, so it uses whatever the last
 * startDownload set, or 0 if none has run. Each new task also goes into the shared selected-item
 * store, and the floating progress window is shown.
 */
package com.main.disk.smartalbum.action;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.photo.utils.PhotoDownloadFloatWindowUtils;
import com.main.disk.smartalbum.contract.DownloadContract;
import com.main.disk.smartalbum.dialog.DownloadPhotoDialog;
import com.main.disk.smartalbum.mediasync.SelectedItemStore;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.TransferFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadHandler implements DownloadContract {

    /**
     * Mode set by the last startDownload; 0 until one runs. download() passes it on unchanged.
     */
    private int downloadMode;

    @Override
    public void confirmAndDownload(Context context, List<SmartAlbumPhotoModel> selectedItems) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }

        // Only cloud items count toward the size shown in the dialog. Example: cloud items of 2 MB
        // and 3 MB plus one local item give 5 MB.
        if (!NetworkUtils.isWifiConnected()) {
            long totalSize = 0;
            for (SmartAlbumPhotoModel data : selectedItems) {
                if (data.isCloud()) {
                    totalSize += data.getFileSize();
                }
            }
            
            DownloadPhotoDialog downloadDialog = new DownloadPhotoDialog(context, totalSize);
            downloadDialog.createDialog(
                (d, w) -> onDownloadAnyway(context, selectedItems, d, w),
                (d, w) -> onWaitForWifi(context, selectedItems, d, w)
            );
            // The dialog's callback is a third path; like waiting for Wi-Fi it starts with mode 0,
            // but without the toast.
            downloadDialog.setCallback(() -> onStartDownloadNow(context, selectedItems));
            downloadDialog.show();
        } else {
            startDownload(context, selectedItems, 0);
        }
    }

    private void onDownloadAnyway(Context context, List<SmartAlbumPhotoModel> selectedItems,
                                  DialogInterface dialog, int which) {
        startDownload(context, selectedItems, 1);
    }

    private void onWaitForWifi(Context context, List<SmartAlbumPhotoModel> selectedItems,
                               DialogInterface dialog, int which) {
        // The tasks are still queued right away, with mode 0, after the waiting-for-Wi-Fi toast.
        ToastUtils.show(context, context.getString(R.string.waiting_wifi), 3);
        startDownload(context, selectedItems, 0);
    }

    private void onStartDownloadNow(Context context, List<SmartAlbumPhotoModel> selectedItems) {
        startDownload(context, selectedItems, 0);
    }

    private void startDownload(Context context, List<SmartAlbumPhotoModel> selectedItems, int mode) {
        downloadMode = mode;
        // When this check fails nothing is queued here, but the mode is already stored for a later
        // download() call.
        if (PhotoDownloadFloatWindowUtils.getInstance().checkOverlayPermission(context)) {
            downloadFiles(context, selectedItems, mode);
        }
    }

    @Override
    public void download(Context context, List<SmartAlbumPhotoModel> selectedItems) {
        downloadFiles(context, selectedItems, downloadMode);
    }

    private void downloadFiles(Context context, List<SmartAlbumPhotoModel> selectedItems, int downloadType) {
        String downloadPath = CommonUtils.getDefaultDownloadDir();
        File downloadDir = new File(downloadPath);
        // The toast and early return happen only when checking for or creating the directory
        // throws.
        try {
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
        } catch (Exception e) {
            ToastUtils.show(context, context.getString(R.string.can_not_create_download_dir, downloadPath), 2);
            return;
        }

        List<TransferFile> newTasks = new ArrayList<>();
        List<TransferFile> selectedItemsList = SelectedItemStore.getInstance().getItems();
        List<TransferFile> transferFiles = DiskApplication.getInstance().getDownloadManager().getItems();
        
        for (SmartAlbumPhotoModel data : selectedItems) {
            if (data.isCloud()) {
                String fileId = data.getFileId();
                
                boolean exists = false;
                // A cloud item is skipped when the download manager already holds a task with the
                // same file id; TextUtils.equals counts two nulls as equal.
                for (TransferFile tf : transferFiles) {
                    if (TextUtils.equals(tf.getFileId(), fileId)) {
                        exists = true;
                        break;
                    }
                }
                
                if (!exists) {
                    // Each task carries the "down_smart_album" tag and the chosen downloadType
                    // into the download manager.
                    TransferFile file = new TransferFile(
                        fileId, data.getFileName(), "down_smart_album",
                        data.getFileSize(), data.getPickCode(),
                        downloadDir.getAbsolutePath(), data.getIco(),
                        downloadType
                    );
                    newTasks.add(file);
                    
                    exists = false;
                    // The task is added to the store only if no stored item has this file id, so
                    // an id already there is not added twice.
                    for (TransferFile tf : selectedItemsList) {
                        if (TextUtils.equals(tf.getFileId(), fileId)) {
                            exists = true;
                            break;
                        }
                    }
                    
                    if (!exists) {
                        SelectedItemStore.getInstance().addItem(file);
                    }
                }
            }
        }

        // The floating window shows even when nothing new is queued; in that case the
        // already-exists toast follows instead of new tasks.
        PhotoDownloadFloatWindowUtils.getInstance().show(context);

        if (!newTasks.isEmpty()) {
            addDownloadTasks(newTasks);
        } else {
            ToastUtils.show(context, context.getString(R.string.file_download_exist));
        }
    }

    private void addDownloadTasks(List<TransferFile> files) {
        DiskApplication.getInstance().getDownloadManager().addFiles(files);
    }
}
