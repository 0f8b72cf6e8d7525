/*
 * Routes backup broadcasts to the application's PhotoBackupController by the integer in the
 * photo_backup_broadcast_flag extra. The values are 9 for a battery change, 8 for a Wi-Fi change,
 * 6 to upload one file path, 4 to start all uploads and 5 to pause all uploads. Start and pause
 * also record the status in PhotoBackupChecker before calling the controller.
 */
package com.main.disk.photo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.log.Logger;
import com.main.disk.photo.backup.PhotoBackupController;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.oblefen.androidclient.DiskApplication;

public class BackupBroadcastReceiver extends BroadcastReceiver {
    /**
     * Read from the application singleton when the receiver is constructed.
     */
    PhotoBackupController backupManager  = DiskApplication.getInstance().getPhotoBackupController();
    private String logTag = BackupBroadcastReceiver.class.getSimpleName();
    public BackupBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields -1. Any value other than 4, 5, 6, 8 or 9 falls through every
        // branch and is ignored.
        int type = intent.getIntExtra("photo_backup_broadcast_flag", -1);
        if (type == 9) {
            Logger.log(logTag,"receiver type = BATTERY_STATUS_CHANGE");
            backupManager.onBatteryChanged();
        } else if (type == 8) {
            Logger.log(logTag,"receiver type = WIFI_STATUS_CHANGE");
            Logger.log(logTag,"wifi statu change, WIFI_STATUS_CHANGE");
            backupManager.onWifiChanged();
        } else if (type == 6) {
            // getStringExtra returns null when the path extra is absent, and that null is passed
            // on unchanged.
            String path = intent.getStringExtra("photo_backup_file_path_flag");
            Logger.log(logTag,"receiver type = PHOTO_BACKUP_FILE_START file path="+path);
            backupManager.uploadByPath(path);
        } else if (type == 4) {
            Logger.log(logTag,"receiver type = PHOTO_BACKUP_START_ALL");
            // The status is recorded before the controller call, using the same code as the
            // broadcast type.
            PhotoBackupChecker.setCurrentStatus(4);
            backupManager.startAllUpload();
        } else if (type == 5) {
            Logger.log(logTag,"receiver type = PHOTO_BACKUP_PAUSE_ALL");
            PhotoBackupChecker.setCurrentStatus(5);
            backupManager.pauseAllUpload();
        }
    }
}
