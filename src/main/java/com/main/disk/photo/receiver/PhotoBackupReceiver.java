/*
 * Routes photo-backup broadcasts to the application's shared PhotoBackupController, choosing the
 * action by an integer type extra. The handled actions are battery change, Wi-Fi change, uploading
 * one file by path, starting all uploads and pausing all uploads. Start and pause first record a
 * status in PhotoBackupChecker, then call the controller. Any other type, including a missing
 * extra, does nothing.
 */
package com.main.disk.photo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.log.Logger;
import com.main.disk.photo.backup.PhotoBackupController;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.oblefen.androidclient.DiskApplication;

public class PhotoBackupReceiver extends BroadcastReceiver {

    PhotoBackupController backupManager;
    private String tag = PhotoBackupReceiver.class.getSimpleName();

    public PhotoBackupReceiver() {
        // Fetched once per receiver instance from the application singleton, which must already
        // exist when the receiver is built.
        backupManager = DiskApplication.getInstance().getPhotoBackupController();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The -1 default matches no branch, so a broadcast without this extra is ignored.
        int type = intent.getIntExtra("photo_backup_broadcast_flag", -1);
        if (type == 9) {
            Logger.logTag(tag, "receiver type = BATTERY_STATUS_CHANGE");
            backupManager.onBatteryChanged();

        } else if (type == 8) {
            Logger.logTag(tag, "receiver type = WIFI_STATUS_CHANGE");
            Logger.logTag(tag, "wifi statu change, WIFI_STATUS_CHANGE");
            backupManager.onWifiChanged();

        } else if (type == 6) {
            // Passed on unchecked, so a broadcast lacking the path extra hands null to
            // uploadByPath.
            String filePath = intent.getStringExtra("photo_backup_file_path_flag");
            Logger.logTag(tag, "receiver type = PHOTO_BACKUP_FILE_START file path=" + filePath);
            backupManager.uploadByPath(filePath);

        } else if (type == 4) {
            Logger.logTag(tag, "receiver type = PHOTO_BACKUP_START_ALL");
            //控制栏更新状态，启动备份后，默认更新状态为正在备份中
            PhotoBackupChecker.setCurrentStatus(4);
            backupManager.startAllUpload();

        } else if (type == 5) {
            Logger.logTag(tag, "receiver type = PHOTO_BACKUP_PAUSE_ALL");
            //控制栏更新状态， 暂停备份后，默认更新为已暂停备份
            PhotoBackupChecker.setCurrentStatus(5);
            backupManager.pauseAllUpload();
        }
    }

}
