/*
 * Callbacks a backup status screen receives. They cover backup start, pause and finish, and errors
 * with a status code and message. They also cover Wi-Fi and battery changes, the scan phases, and
 * per-file status and progress carrying the file's MD5.
 */
package com.main.disk.photo.callback2;

import com.oblefen.androidclient.domain.UploadFile;

public interface PhotoBackupStatusView extends PhotoBaseView {

    void showBackupFinish();

    void showBackupError(int statusCode, String message);

    void showBWifiStatusChange();

    void showBatteryStatusChange();

    void showBackupStatusChange(UploadFile file);

    void showBackupStart();

    void showBackupPause();

    void showBackUpOpenScan();

    void showBackUpScanFinish();

    void scanBackUpFolderIng();

    void scanBackUpFolderFinish();

    void showBackProgress(UploadFile item,String progress, String fileMd5);
}
