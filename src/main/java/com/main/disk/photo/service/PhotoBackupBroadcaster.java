/*
 * Sends the photo backup receiver's commands as broadcasts that share one action string and differ
 * only in the int extra photo_backup_broadcast_flag: 5 for pause all, 4 for start all, 8 for a
 * wifi change and 9 for a status update. Receivers must match both the action and the flag value.
 */
package com.main.disk.photo.service;

import android.content.Context;
import android.content.Intent;

import com.common.log.Logger;

public class PhotoBackupBroadcaster {
    private static String TAG = "b";

    public static void sendPauseAllBroadcast(Context context) {
        Logger.debug(TAG, "wifi statu change, broadcastPhotoBackupPauseAll");
        // The action names the receiver class but no component or package is set, so any
        // registered receiver filtering on this action gets it.
        Intent intent = new Intent("com.main.disk.photo.receiver.PhotoBackupReceiver");
        intent.putExtra("photo_backup_broadcast_flag", 5);
        context.sendBroadcast(intent);
    }

    public static void sendStartAllBroadcast(Context context) {
        Logger.debug(TAG, "wifi statu change, broadcastPhotoBackupStartAll");
        Intent intent = new Intent("com.main.disk.photo.receiver.PhotoBackupReceiver");
        intent.putExtra("photo_backup_broadcast_flag", 4);
        context.sendBroadcast(intent);
    }

    public static void sendWifiChangeBroadcast(Context context) {
        Logger.debug(TAG, "wifi statu change, broadcastWifiStatusChange");
        Intent intent = new Intent("com.main.disk.photo.receiver.PhotoBackupReceiver");
        intent.putExtra("photo_backup_broadcast_flag", 8);
        context.sendBroadcast(intent);
    }

    public static void sendStatusBroadcast(Context context) {
        Intent intent = new Intent("com.main.disk.photo.receiver.PhotoBackupReceiver");
        intent.putExtra("photo_backup_broadcast_flag", 9);
        context.sendBroadcast(intent);
    }
}
