/*
 * Handles backup broadcasts by reading the int extra "photo_backup_broadcast_flag" and forwarding
 * to the backup controller. Types 9 and 8 forward battery and Wi-Fi changes, and type 6 uploads
 * the single file path taken from a string extra. Types 4 and 5 first set the checker's static
 * current status to that same number, then start or pause all uploads. A missing extra reads as
 * -1, and any unlisted value is ignored.
 */
package com.melverel.photobackup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblefen.androidclient.DiskApplication;
import com.main.common.utils.LogUtils;
import com.main.disk.photo.backup.PhotoBackupController;
import com.main.disk.photo.service.PhotoBackupChecker;

public class PhotoBackupReceiver extends BroadcastReceiver {

    /**
     * Fetched from the application when each receiver instance is constructed, not on every
     * onReceive call.
     */
    PhotoBackupController controller = DiskApplication.getInstance().getPhotoBackupController();

    private String tag = PhotoBackupReceiver.class.getSimpleName();

    public PhotoBackupReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("photo_backup_broadcast_flag", -1);
        if (type == 9) {//实时备份判断电量
            LogUtils.log(tag, "receiver type = BATTERY_STATUS_CHANGE");
            controller.onBatteryChanged();
        } else if (type == 8) {
            LogUtils.log(tag, "receiver type = WIFI_STATUS_CHANGE");
            //监听网络状态变化
            LogUtils.log(tag, "wifi statu change, WIFI_STATUS_CHANGE");
            controller.onWifiChanged();
        } else if (type == 6) {
            // If the extra is absent this is null, and it is passed to uploadByPath unchanged.
            String filePath = intent.getStringExtra("photo_backup_file_path_flag");
            LogUtils.log(tag, "receiver type = PHOTO_BACKUP_FILE_START file path=" + filePath);
            //备份开始
            controller.uploadByPath(filePath);
        } else if (type == 4) {
            LogUtils.log(tag, "receiver type = PHOTO_BACKUP_START_ALL");
            PhotoBackupChecker.setCurrentStatus(4);
            controller.startAllUpload();
        } else if (type == 5) {
            LogUtils.log(tag, "receiver type = PHOTO_BACKUP_PAUSE_ALL");
            PhotoBackupChecker.setCurrentStatus(5);
            controller.pauseAllUpload();
        }

    }
}
